/*
 * Runs Robolectric tests of the widget library's views, dialogs and utilities, each building the
 * object directly against the application context or a set-up activity and then checking its
 * visible state. Views are driven by hand: draw() measures, lays out and draws a view at a given
 * width, touch events are fed straight into onTouchEvent, global layout is dispatched on a view
 * tree observer, and animations are advanced by idling the main looper. The tests are independent
 * of each other, and the one static listener registration is undone in a finally block.
 */
package com.dramerix.androidwidget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dramerix.androidwidget.cropimage.CustomProgressDialog;
import com.dramerix.androidwidget.endlessrecyclerview.EndlessLoadingFooter;
import com.dramerix.androidwidget.rangebar.MeasureSpecMode;
import com.dramerix.androidwidget.slidedetailslayout.ItemRecyclerView;
import com.dramerix.androidwidget.utils.FileUtil;
import com.dramerix.androidwidget.utils.MyAnimationUtils;
import com.dramerix.androidwidget.utils.SoftKeyboardStateHelper;
import com.dramerix.androidwidget.utils.TimeUtil;
import com.dramerix.androidwidget.utils.VibratorUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static android.view.View.GONE;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static android.view.View.VISIBLE;
import static com.dramerix.androidwidget.utils.FileUtil.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The widget library's views, dialogs and utilities, each doing its job when called. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    /**
     * Application context for the tests that need no activity or window.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void myTextViewWrapsAtParentWidthAndFitsHeightToLines() {
        LinearLayout parent = new LinearLayout(ctx);
        MyTextView tv = new MyTextView(ctx);
        parent.addView(tv, new LinearLayout.LayoutParams(-1, -2));
        int ts = (int) tv.getTextSize();
        tv.setText("ab\ncd");
        draw(parent, 500);
        assertEquals(ts * 2 * 2 + 10, tv.getMinHeight());
        tv.setText("abc"); // no room: every character wraps
        draw(parent, 0);
        assertEquals(ts * 4 * 2 + 10, tv.getMinHeight());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myTextViewDrawsOnItsOwnCanvas() {
        LinearLayout parent = new LinearLayout(ctx);
        MyTextView tv = new MyTextView(ctx);
        parent.addView(tv, new LinearLayout.LayoutParams(-1, -2));
        tv.setText("ab");
        draw(parent, 500);
        tv.draw(new Canvas(Bitmap.createBitmap(500, 400, Bitmap.Config.ARGB_8888))); // as a snapshot of the view does
    }

    private static void draw(View v, int width) {
        // Measures with an exact width and a fixed 400 px height, then lays out to the same box.
        v.measure(makeMeasureSpec(width, EXACTLY), makeMeasureSpec(400, EXACTLY));
        v.layout(0, 0, width, 400);
        // The bitmap is at least 10 px wide because Bitmap.createBitmap rejects a width of 0,
        // which the wrap case uses.
        v.draw(new Canvas(Bitmap.createBitmap(Math.max(width, 10), 400, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void zoomControlDisablesZoomOutAtMinimumAndToastsOnce() {
        BaiduMapZoomControlView v = new BaiduMapZoomControlView(ctx, null);
        v.refreshZoomButtonStatus(3);
        v.refreshZoomButtonStatus(0);
        v.refreshZoomButtonStatus(0);
        assertFalse(v.findViewById(R.id.baidumap_zoom_controls_zoom_out).isEnabled());
        assertTrue(v.findViewById(R.id.baidumap_zoom_controls_zoom_in).isEnabled());
        assertEquals("已缩小至最低级别", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void customProgressDialogShowsMessageCentredFullWidth() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        CustomProgressDialog d = new CustomProgressDialog(a);
        d.showDialog("裁剪中", false);
        assertTrue(d.isShow());
        assertEquals("裁剪中", ((TextView) d.findViewById(R.id.cropimage_progress_dialog_tv_message)).getText().toString());
        assertEquals(a.getResources().getDisplayMetrics().widthPixels, d.getWindow().getAttributes().width);
        assertFalse(shadowOf(d).isCancelable());
        d.hideDialog();
        assertFalse(d.isShow());
    }

    @Test
    public void endlessFooterShowsItsFourStates() {
        EndlessLoadingFooter f = new EndlessLoadingFooter(ctx);
        View bar = f.findViewById(R.id.endless_loading_foot_progressbar), err = f.findViewById(R.id.endless_loading_foot_iv_error);
        TextView text = f.findViewById(R.id.endless_loading_foot_tv_text);
        Object[][] cases = {
                {EndlessLoadingFooter.State.Loading, VISIBLE, GONE, R.string.endless_recycler_view_footer_loading},
                {EndlessLoadingFooter.State.TheEnd, GONE, GONE, R.string.endless_recycler_view_footer_end},
                {EndlessLoadingFooter.State.NetWorkError, GONE, VISIBLE, R.string.endless_recycler_view_footer_network_error},
                {EndlessLoadingFooter.State.Normal, GONE, GONE, R.string.endless_recycler_view_footer_normal}};
        // The rows are applied in order, so each one also checks the switch away from the previous
        // state.
        for (Object[] c : cases) {
            f.setState((EndlessLoadingFooter.State) c[0]);
            assertEquals(c[0], f.getState());
            assertEquals(c[1], bar.getVisibility());
            assertEquals(c[2], err.getVisibility());
            assertEquals(ctx.getString((Integer) c[3]), text.getText().toString());
        }
    }

    @Test
    public void itemRecyclerViewHandsPullDownAtTopToGrandparent() {
        final List<Boolean> disallow = new ArrayList<>();
        FrameLayout grand = new FrameLayout(ctx) {
            @Override public void requestDisallowInterceptTouchEvent(boolean b) { disallow.add(b); }
        };
        FrameLayout parent = new FrameLayout(ctx);
        grand.addView(parent);
        ItemRecyclerView rv = new ItemRecyclerView(ctx);
        rv.setLayoutManager(new LinearLayoutManager(ctx));
        parent.addView(rv);
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state; only y
        // changes between the events: 10, 5, 60, 60.
        rv.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        rv.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 5, 0)); // up: list keeps it
        rv.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, 60, 0)); // down at top
        rv.onTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 10, 60, 0));
        assertEquals(Arrays.asList(true, false, true), disallow);
    }

    @Test
    public void softKeyboardHelperReportsOpenAndClose() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final Rect visible = new Rect(0, 0, 100, 2000);
        View root = new View(a) {
            @Override public void getWindowVisibleDisplayFrame(Rect r) { r.set(visible); }
        };
        root.layout(0, 0, 100, 2000);
        final List<String> events = new ArrayList<>();
        SoftKeyboardStateHelper.SoftKeyboardStateListener l = new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override public void onSoftKeyboardOpened(int h) { events.add("open " + h); }
            @Override public void onSoftKeyboardClosed() { events.add("closed"); }
        };
        // The listener list is static, so the finally block removes the listener even when a
        // dispatch throws.
        SoftKeyboardStateHelper.addSoftKeyboardStateListener(l);
        try {
            SoftKeyboardStateHelper.initSoftKeyboardStateHelper(a, root);
            root.getViewTreeObserver().dispatchOnGlobalLayout();
            visible.bottom = 1200;
            root.getViewTreeObserver().dispatchOnGlobalLayout();
            root.getViewTreeObserver().dispatchOnGlobalLayout();
            visible.bottom = 2000;
            root.getViewTreeObserver().dispatchOnGlobalLayout();
        } finally {
            SoftKeyboardStateHelper.removeSoftKeyboardStateListener(l);
        }
        assertEquals(Arrays.asList("open 800", "closed"), events);
        assertEquals(800, SoftKeyboardStateHelper.getLastSoftKeyboardHeightInPx());
    }

    @Test
    public void animationUtilsFadeSlideShakeAndCollapse() {
        View v = new View(ctx);
        v.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
        MyAnimationUtils.alphaHideLayout(v);
        assertEquals(GONE, v.getVisibility());
        assertTrue(v.getAnimation() instanceof AlphaAnimation);
        MyAnimationUtils.translateShowLayout(v, MyAnimationUtils.TRANSLATE_DIRECTION_BOTTOM);
        assertEquals(VISIBLE, v.getVisibility());
        assertTrue(v.getAnimation() instanceof TranslateAnimation);
        assertEquals(MyAnimationUtils.TRANSLATE_ANIMATION_DURATION_LONG, v.getAnimation().getDuration());
        MyAnimationUtils.shakeViewX(ctx, v);
        assertEquals(300, v.getAnimation().getDuration());
        // The collapse from 100 to 0 runs on the main looper, so idling for one second must leave
        // a height of 0 and the view GONE.
        MyAnimationUtils.ExpandCollapseHelper.animateCollapsing(v, 100, 0, MyAnimationUtils.ExpandCollapseHelper.SLIDE_VERTICAL);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, v.getLayoutParams().height);
        assertEquals(GONE, v.getVisibility());
    }

    @Test
    public void fileUtilWritesAppendsAndSizesFiles() throws Exception {
        File f = new File(ctx.getCacheDir(), "w.txt");
        assertEquals(FILE_UTIL_STATUS_FILE_NOT_EXIST, checkFileExist(f.getPath()));
        assertEquals(FILE_UTIL_STATUS_SUCCESS, append2File(f, "abc"));
        assertEquals(FILE_UTIL_STATUS_FILE_EXIST, append2File(f, "d"));
        assertEquals(FILE_UTIL_STATUS_SUCCESS, appendContent2File(f, "de"));
        assertEquals(5, getFileSizes(f.getPath()));
        assertEquals(FILE_UTIL_STATUS_SUCCESS, append2File(f.getPath(), "xy")); // replaced, 2-byte length prefix
        assertEquals(4, FileUtil.getFileSizes(f.getPath()));
        // An empty string is refused with the content-null status.
        assertEquals(FILE_UTIL_STATUS_CONTENT_NULL, append2File(f.getPath(), ""));
    }

    @Test
    public void vibratorUtilVibratesForTimeAndPattern() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowVibrator sv = shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE));
        VibratorUtil.VibrateShort(a);
        assertEquals(100, sv.getMilliseconds());
        long[] pattern = {0, 50, 50};
        VibratorUtil.Vibrate(a, pattern, true);
        assertArrayEquals(pattern, sv.getPattern());
        assertEquals(1, sv.getRepeat());
    }

    @Test
    public void timeUtilReformatsTimesAndCountsMinutes() {
        assertEquals("2021年03月05日 08:09", TimeUtil.transformTimeFormat("2021-03-05 08:09:10", TimeUtil.STR_FORMAT_DATE_TIME4));
        assertEquals("", TimeUtil.transformTimeFormat("2021-03-05", TimeUtil.STR_FORMAT_DATE_TIME4));
        assertEquals("03/05", TimeUtil.transformTimeFormat("2021.03.05 08.09", TimeUtil.STR_FORMAT_DATE_TIME8, "MM/dd"));
        assertNull(TimeUtil.transformTimeFormat("2021-03-05", TimeUtil.STR_FORMAT_DATE_TIME8, "MM/dd"));
        // "03:00:50" counts as 181 minutes: the 3 hours give 180 and the 50 seconds add one more.
        assertEquals(181, TimeUtil.getMinuteNumberAddSecond("03:00:50"));
    }

    @Test
    public void measureSpecModeReadsModeBits() {
        assertEquals(MeasureSpecMode.EXACTLY, MeasureSpecMode.getMode(makeMeasureSpec(10, EXACTLY)));
        assertEquals(MeasureSpecMode.AT_MOST, MeasureSpecMode.getMode(makeMeasureSpec(10, View.MeasureSpec.AT_MOST)));
    }
}
