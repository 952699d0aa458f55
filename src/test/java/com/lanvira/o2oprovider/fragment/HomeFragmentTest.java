/*
 * Robolectric tests of the home tab inside MainActivity. Each test logs in as the S001 manager,
 * starts the main screen and waits until the dashboard's shop name is filled. It then drives
 * clicks, dialogs, refreshes and activity results, and checks them against the `api` inherited
 * from NativeTestBase. A write-off goes through two dialogs in turn: the code input, then the
 * result dialog that hxResult waits for, reads and dismisses. The scan test starts
 * ScanCodeActivity itself and hands its result back to MainActivity by hand.
 */
package com.lanvira.o2oprovider.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.lanvira.o2oprovider.NativeTestBase;
import com.lanvira.o2oprovider.R;
import com.lanvira.o2oprovider.activity.ChatWebviewActivity;
import com.lanvira.o2oprovider.activity.MainActivity;
import com.lanvira.o2oprovider.activity.ScanCodeActivity;
import com.lanvira.o2oprovider.dialog.CustomEdittextDialog;
import com.lanvira.o2oprovider.dialog.CustomHXDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.robolectric.android.controller.ActivityController;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** C5 home tab: today's dashboard, write-off by typed code and by scan (C12 ScanCodeActivity), rows and "more" open H5 pages. */
public class HomeFragmentTest extends NativeTestBase {
    /**
     * Kept so teardown can walk this activity through pause, stop and destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void openHome() {
        // Logged in before start, so the home fragment's first load already runs with this phone
        // and shop code.
        loginAs("10000000001", "S001");
        controller = start(MainActivity.class, null);
        main = controller.get();
        // A filled shop name marks the first dashboard answer as applied; asserting earlier would
        // race the request.
        waitFor("dashboard", () -> text(R.id.shop_name).length() > 0);
    }

    @After
    public void closeMain() {
        // Without the full lifecycle the activity would stay registered, and later tests could
        // reach it through events.
        controller.pause().stop().destroy(); // leaves EventBus
    }

    /**
     * Casts to TextView, so only text view ids may be passed; toString flattens any styled text.
     */
    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private RecyclerView list() {
        return main.findViewById(R.id.recyler_home);
    }

    /** Waits for the write-off result dialog and answers its title. */
    private String hxResult() {
        // The answer arrives asynchronously. The input dialog is also a Dialog, so the type check
        // is what tells the result dialog apart from it.
        waitFor("write-off result", () -> ShadowDialog.getLatestDialog() instanceof CustomHXDialog);
        Dialog d = ShadowDialog.getLatestDialog();
        String title = ((TextView) d.findViewById(R.id.he_tv)).getText().toString();
        // The result dialog closes only through its button, which the next line proves.
        d.findViewById(R.id.hx_bt).performClick();
        assertFalse(d.isShowing());
        return title;
    }

    @Test
    public void dashboardAndPages() {
        // stand-in seed for S001 today: 36 visits, 5 orders 325.00, written off 8100000012 and 8100000051 (59.00 each) and O1011's 50.00
        assertEquals("示例便利店", text(R.id.shop_name));
        // 36 visits and 5 orders come from today's seed. Money is shown with one decimal place, as
        // in "￥325.0".
        assertEquals("36", text(R.id.visit_number));
        assertEquals("5", text(R.id.buy_number));
        assertEquals("￥325.0", text(R.id.share_money_tv));
        // Three write-offs: two 59.00 codes plus O1011's 50.00, so the total below is 59 + 59 + 50
        // = 168.0.
        assertEquals("3", text(R.id.hx_number));
        assertEquals("￥168.0", text(R.id.hx_money));
        // One row per counted write-off, three here; the refresh test later expects four after one
        // more.
        assertEquals(3, list().getAdapter().getItemCount());
        // Loading the dashboard also stores the shop hours in the static Account field, state that
        // outlives this activity.
        assertEquals("09:00-12:00, 14:00-21:00", com.lanvira.o2oprovider.Account.time);
        // The logo loads on its own, after the text, so it gets a separate wait.
        waitFor("shop logo", () -> ((ImageView) main.findViewById(R.id.shop_photo)).getDrawable() != null);

        clickRow(list(), 0);
        // The row shows a label ending in a full-width colon '：'; the id is whatever follows it,
        // e.g. "X：O1011" gives "O1011".
        String row = ((TextView) list().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.home_list_order_number)).getText().toString();
        assertEquals("/order/order-detail?id=" + row.substring(row.indexOf('：') + 1),
                nextStarted(main, ChatWebviewActivity.class).getStringExtra("httpurl"));
        // The "more" link opens the statistics page rather than an order.
        click(main.getWindow().getDecorView(), R.id.hx_more);
        assertEquals("/mine/statistics", nextStarted(main, ChatWebviewActivity.class).getStringExtra("httpurl"));
    }

    @Test
    public void typedCodeWrittenOffOnceThenRefusedAndCounted() {
        click(main.getWindow().getDecorView(), R.id.hx_code);
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input instanceof CustomEdittextDialog);
        // Submitting an empty field only raises a toast and leaves the input open.
        input.findViewById(R.id.submit).performClick();
        assertEquals("请输入核销码", ShadowToast.getTextOfLatestToast());
        assertTrue(input.isShowing());

        ((EditText) input.findViewById(R.id.dialog_et)).setText("8100000021");
        input.findViewById(R.id.submit).performClick();
        assertEquals("核销成功", hxResult());
        assertFalse(input.isShowing());

        click(main.getWindow().getDecorView(), R.id.hx_code);
        input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.dialog_et)).setText("8100000021");
        input.findViewById(R.id.submit).performClick();
        assertEquals("核销失败", hxResult());
        assertTrue("the input stays open to correct the code", input.isShowing());

        // pull to refresh: the new write-off counted, rows not doubled
        ((SmartRefreshLayout) main.findViewById(R.id.home_smart_refresh)).autoRefresh();
        waitFor("refresh", () -> text(R.id.hx_number).equals("4"));
        // 180.0 - 168.0 shows that this code was worth 12.00.
        assertEquals("￥180.0", text(R.id.hx_money));
        // Four rows, not 3 + 4 = 7, so a refresh replaces the list rather than appending to it.
        assertEquals(4, list().getAdapter().getItemCount());
    }

    @Test
    public void refusedRefreshEndsAndTheListShowsNoStaleRows() {
        View decor = main.getWindow().getDecorView();
        // Robolectric does no layout pass by itself, so the RecyclerView only gets child views
        // when this runs.
        Runnable frame = () -> { // lays out only the views that asked for it
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
        };
        frame.run();
        // All three rows fit in 1920 pixels, so every one has a child view.
        assertEquals(3, list().getChildCount());
        com.lanvira.o2oprovider.Account.shopCode = "S002"; // not this user's shop: the stand-in refuses
        SmartRefreshLayout refresh = main.findViewById(R.id.home_smart_refresh);
        refresh.autoRefresh();
        // The shop change makes the next request be refused; the tip text is the sign that the
        // answer arrived.
        waitFor("refusal", () -> "无权访问该店铺".equals(latestTip()));
        // The spinner must end on a refusal too, or the user would be left with an endless
        // refresh.
        assertFalse(refresh.isRefreshing());
        frame.run();
        // After a new layout, the child views match what the adapter now holds, so no rows from
        // before the refusal are left showing.
        assertEquals(list().getAdapter().getItemCount(), list().getChildCount());
    }

    @Test
    public void scanWithoutCameraPermissionExplainsThenAsks() {
        // the platform's entry for CAMERA, which the reason dialog lists (Robolectric's package manager has none)
        PermissionInfo camera = new PermissionInfo();
        camera.name = Manifest.permission.CAMERA;
        camera.group = Manifest.permission_group.CAMERA;
        PermissionGroupInfo group = new PermissionGroupInfo();
        group.name = camera.group;
        // The group label comes from the platform's own resources, so the reason dialog can name
        // the camera group.
        group.labelRes = Resources.getSystem().getIdentifier("permgrouplab_camera", "string", "android");
        shadowOf(app.getPackageManager()).addPermissionInfo(camera);
        shadowOf(app.getPackageManager()).addPermissionGroupInfo(group);

        // Without a camera grant, the scan button first shows the explaining dialog rather than
        // asking straight away.
        click(main.getWindow().getDecorView(), R.id.fab);
        Dialog reason = ShadowDialog.getLatestDialog();
        assertEquals("需要获取您的相机权限",
                ((TextView) reason.findViewById(com.permissionx.guolindev.R.id.messageText)).getText().toString());
        click(reason.getWindow().getDecorView(), com.permissionx.guolindev.R.id.negativeBtn); // 拒绝
        assertFalse(reason.isShowing());
        // Declining asks for nothing and starts no scanner.
        assertEquals(null, shadowOf(main).getLastRequestedPermission());
        assertEquals(null, shadowOf(main).getNextStartedActivityForResult());

        click(main.getWindow().getDecorView(), R.id.fab);
        reason = ShadowDialog.getLatestDialog();
        click(reason.getWindow().getDecorView(), com.permissionx.guolindev.R.id.positiveBtn); // 同意
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, asked.requestedPermissions);
        // Robolectric does not answer permission requests, so the grant is set and the result is
        // delivered to the activity by hand.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        // Runs the callbacks that the permission result posted, which start the scanner.
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The scanner is started for a result, with request code 10004, which the scan test below
        // also expects.
        assertEquals(10004, started.requestCode);
        assertEquals(ScanCodeActivity.class.getName(), started.intent.getComponent().getClassName());
    }

    @Test
    public void scannedCodeWrittenOff() throws Exception {
        // Granted up front, so the scan button skips the reason dialog and goes straight to the
        // scanner.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Every source gets empty media info, so the shadow player accepts whatever sound the
        // scanner plays on a hit.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // the beep
        click(main.getWindow().getDecorView(), R.id.fab);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(10004, started.requestCode);
        Intent scan = started.intent;
        assertEquals(ScanCodeActivity.class.getName(), scan.getComponent().getClassName());

        Activity scanner = start(ScanCodeActivity.class, scan).get();
        BarcodeView view = ((DecoratedBarcodeView) scanner.findViewById(R.id.zxing_barcode_scanner)).getBarcodeView();
        // resultHandler is private, so reflection is the only way to reach the handler the decoder
        // posts to.
        Field f = BarcodeView.class.getDeclaredField("resultHandler");
        f.setAccessible(true);
        Handler decoded = (Handler) f.get(view);
        // what the library's decoder thread sends on a decoded frame
        Message.obtain(decoded, com.google.zxing.client.android.R.id.zxing_decode_succeeded,
                new BarcodeResult(new Result("8100000041", null, null, BarcodeFormat.QR_CODE), null)).sendToTarget();
        // The scanner sets its result and finishes by itself once the decoded message is handled.
        waitFor("scanner finishes", scanner::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        Intent result = shadowOf(scanner).getResultIntent();
        assertEquals("8100000041", result.getStringExtra("SCAN_RESULT"));

        // Passing the original intent lets the shadow match the pending request, so MainActivity
        // sees request code 10004 with this result.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, result);
        assertEquals("核销成功", hxResult());
        // After the write-off, the first code of O1004's first sub-order reads used = 1, so
        // 8100000041 was that code.
        assertEquals(1, api.order("O1004").getAsJsonArray("shopSubOrderListDtoList").get(0).getAsJsonObject()
                .getAsJsonArray("shopSubOrderWriteOffDto").get(0).getAsJsonObject().get("used").getAsInt());
    }
}
