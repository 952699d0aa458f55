/*
 * Runs the provider app's startup, splash, host-activity and update-download flows under
 * Robolectric against the local server from StandInTest, whose platform field supplies the
 * versions and files the server returns. Activities are started by intent through start(), which
 * records their controllers so that destroyActivities can tear them down newest first and drain
 * the looper after each test. Steps that wait on the network use until(), which polls a condition
 * while pumping the main looper, and timed steps use idle() to advance the looper's clock. The
 * @Before hook mounts external storage and empties FileProvider's static root cache, so each test
 * resolves its folders afresh.
 */
package com.lanvira.o2oprovider;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.dramerix.androidwidget.file.FileDownloadHelper;
import com.dramerix.androidwidget.utils.CrashHandler;
import com.dramerix.androidwidget.version.AppUpdateService;
import com.dramerix.androidwidget.version.ForceUpdateDialog;
import com.lanvira.o2oprovider.event.result.CheckUpdateEvent;
import com.lanvira.o2oprovider.event.result.TencentShareEvent;
import com.lanvira.o2oprovider.ui.activity.SplashActivity;
import com.lanvira.o2oprovider.utils.SharedUtil;
import com.lanvira.o2oprovider.utils.helper.LoginHelper;
import com.pritenor.api.host.Endpoint;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.PlatformServices;
import standin.StandInTest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B1–B5, B9: the Cordova-hosted chain started by intent, against the stand-in server. */
public class CordovaChainTest extends StandInTest {
    /**
     * Key under which the server stores versions, and part of the APK's server path, as in
     * "/Files/" + APP + "-2.apk".
     */
    static final String APP = "ApplicationCategory_O2O_Provider.Android";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Newest first, because start() inserts at index 0.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** A device with its external storage mounted. */
    @Before
    public void device() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // FileProvider keeps its roots in a static cache, which outlives each test's folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The private field is reached by reflection, so its name must match the AndroidX class;
        // otherwise getDeclaredField throws and every test fails in setup.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Starts the activity by intent, as Android would; it is destroyed after the test. */
    <T extends Activity> ActivityController<T> start(Class<T> cls) {
        // setup() takes the activity through create, start and resume before returning the
        // controller.
        ActivityController<T> c = Robolectric.buildActivity(cls, new Intent(app, cls)).setup();
        started.add(0, c);
        return c;
    }

    @After
    public void destroyActivities() {
        // Pauses, stops and destroys in reverse start order, then idles so that main-thread work
        // queued by the teardown runs before the next test.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until cond holds, waiting (at most 10 s) for the stand-in's replies. */
    static void until(String what, BooleanSupplier cond) throws InterruptedException {
        // Uses a wall-clock deadline and tests the condition before each pump, so a condition that
        // already holds returns without idling.
        for (long end = System.currentTimeMillis() + 10000; !cond.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
        }
    }

    static void idle(long ms) {
        // Advances the main looper's clock by ms and runs whatever falls due, without any real
        // waiting.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Waits first: ButtonUtil drops a click within 500 ms of the last one. */
    static void click(View v) throws InterruptedException {
        Thread.sleep(500);
        v.performClick();
    }

    static WebView webView(View v) {
        // Depth-first search for the first WebView in the tree; returns null if there is none.
        if (v instanceof WebView) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void b1_startRestoresCookieAndMakesCacheFolders() throws Exception {
        new SharedUtil(app).setLastLoginCookie("User=abc;");
        Endpoint.initCookie();
        app.onCreate();
        assertEquals("User=abc;", Endpoint.Cookie);
        Endpoint.initCookie();
        File cache = new File(app.getExternalFilesDir(null), "O2OProvider/consumer/cache");
        File share = new File(cache, "other/ic_third_party_share.png");
        until("cache folders", () -> share.length() > 0);
        assertTrue(new File(cache, "upload/.nomedia").exists() && new File(cache, "other/.nomedia").exists());
    }

    @Test
    public void b2_uncaughtExceptionWritesCrashLogThenExits() throws Exception {
        boolean[] exited = {false};
        CrashHandler.getInstance("O2OProvider/consumer/logs").init(app, () -> exited[0] = true);
        Thread t = new Thread(() -> { throw new IllegalStateException("boom"); });
        t.start();
        t.join();
        File[] logs = new File(app.getExternalFilesDir(null), "O2OProvider/consumer/logs").listFiles();
        assertEquals(1, logs.length);
        assertTrue(new String(Files.readAllBytes(logs[0].toPath())).contains("IllegalStateException: boom"));
        assertTrue(exited[0]);
    }

    @Test
    public void b3_splashOpensHostAfterMinimumTimeAndBackCancels() {
        SplashActivity splash = start(SplashActivity.class).get();
        idle(1700);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(200);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        SplashActivity back = start(SplashActivity.class).get();
        back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(back.isFinishing());
        idle(2000);
        assertNull(shadowOf(back).getNextStartedActivity());
    }

    @Test
    public void b4_hostLoadsPageAndAsksForHotUpdateOncePer20s() throws Exception {
        ActivityController<MainActivity> c = start(MainActivity.class);
        WebView web = webView(c.get().getWindow().getDecorView());
        assertEquals("https://localhost/index.html", shadowOf(web).getLastLoadedUrl());
        Field created = MainActivity.class.getDeclaredField("createTime");
        created.setAccessible(true);
        created.setLong(c.get(), System.currentTimeMillis() - 61000);
        c.pause().resume();
        assertEquals("javascript:checkHotUpdate()", shadowOf(web).getLastLoadedUrl());
        web.loadUrl("about:blank");
        c.pause().resume();
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
        idle(20000);
        c.pause().resume();
        assertEquals("javascript:checkHotUpdate()", shadowOf(web).getLastLoadedUrl());
        // A result for request 10103 (Tencent share) is posted as TencentShareEvent.
        ShareRecorder recorder = new ShareRecorder();
        EventBus.getDefault().register(recorder);
        shadowOf(c.get()).callOnActivityResult(10103, Activity.RESULT_OK, new Intent());
        EventBus.getDefault().unregister(recorder);
        assertEquals(Activity.RESULT_OK, recorder.got.mResultCode);
    }

    public static class ShareRecorder {
        TencentShareEvent got;

        @Subscribe
        public void on(TencentShareEvent e) {
            got = e;
        }
    }

    @Test
    public void b9_connectivityBroadcastMakesHostCheckAgain() throws Exception {
        platform.addVersion(APP, 1, "1.0.0", false, "current");
        start(MainActivity.class);
        until("silent check at start", () -> LoginHelper.mVersion != null);
        LoginHelper.mVersion = null;
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        until("check after NetworkStateEvent", () -> LoginHelper.mVersion != null);
        assertEquals("1.0.0", LoginHelper.mVersion.Name);
    }

    @Test
    public void b5_newerVersionDownloadsApkInBackground() throws Exception {
        platform.addVersion(APP, 2, "2.0.0", false, "new things");
        start(MainActivity.class);
        until("update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("版本：2.0.0", text(dialog, R.id.update_dialog_version));
        // the layout's 300dp holds although AppUpdateDialog inflates it without a parent
        assertEquals(300 * app.getResources().getDisplayMetrics().density, dialog.getWindow().getDecorView().getWidth(), 1);
        assertEquals("new things", text(dialog, R.id.updete_dialog_content));
        click(dialog.findViewById(R.id.update_dialog_start_download));
        assertFalse(dialog.isShowing());

        Intent intent = shadowOf(app).getNextStartedService();
        AppUpdateService service = Robolectric.buildService(AppUpdateService.class, intent).create().startCommand(0, 1).get();
        File apk = new File(app.getExternalFilesDir(null), "O2OProvider/consumer/download/O2OProvider.apk");
        Intent[] install = {null};
        until("APK install started", () -> {
            // Drains every recorded activity start and keeps the last ACTION_VIEW, since other
            // starts may be queued before the install intent.
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; )
                if (Intent.ACTION_VIEW.equals(i.getAction())) install[0] = i;
            return install[0] != null;
        });
        assertArrayEquals(platform.file("/Files/" + APP + "-2.apk"), Files.readAllBytes(apk.toPath()));
        assertEquals("content://com.lanvira.o2oprovider.fileprovider.download/download/O2OProvider.apk", install[0].getDataString());
        assertEquals("application/vnd.android.package-archive", install[0].getType());

        Notification n = shadowOf(service.mNotificationManager).getNotification(1234);
        // Inflates the notification's RemoteViews into a throwaway parent to read its progress
        // text.
        View progress = n.contentView.apply(app, new FrameLayout(app));
        assertEquals("100%", ((TextView) progress.findViewById(R.id.update_notification_tv_progress)).getText().toString());
    }

    @Test
    public void b5_forcedVersionDownloadsInForceUpdateDialog() throws Exception {
        platform.addVersion(APP, 3, "3.0.0", true, "must have");
        start(MainActivity.class);
        until("update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("退出", text(dialog, R.id.update_dialog_update_later));
        click(dialog.findViewById(R.id.update_dialog_start_download));

        Dialog force = ShadowDialog.getLatestDialog();
        assertTrue(force instanceof ForceUpdateDialog && force.isShowing());
        until("download done", () -> ShadowDialog.getLatestDialog() != force);
        assertEquals("100%", text(force, R.id.dialog_force_update_tv_progress));
        assertEquals("下载完成", text(ShadowDialog.getLatestDialog(), R.id.custom_dialog_title));
        assertTrue(new File(app.getExternalFilesDir(null), "O2OProvider/consumer/download/O2OProvider.apk").length() > 0);
    }

    @Test
    public void b5_downloadThatCannotBeSavedIsAnError() throws Exception {
        platform.putFile("/Files/a.apk", new byte[]{1, 2, 3});
        assertTrue(new File(app.getExternalFilesDir(null), "taken").createNewFile()); // a file where the folder would go
        Intent intent = new Intent(app, AppUpdateService.class).putExtra(AppUpdateService.INTENT_URL, server.baseUrl() + "/Files/a.apk")
                .putExtra(AppUpdateService.INTENT_DOWNLOAD_DIR_PATH, "taken").putExtra(AppUpdateService.INTENT_DOWNLOAD_FILE_NAME, "a.apk");
        Robolectric.buildService(AppUpdateService.class, intent).create().startCommand(0, 1);
        until("download error", () -> ShadowToast.showedToast("新版本下载失败"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void b5_updateServiceRestartedWithoutIntentIsDestroyedCleanly() {
        ServiceController<AppUpdateService> c = Robolectric.buildService(AppUpdateService.class).create();
        c.get().onStartCommand(null, Service.START_FLAG_RETRY, 1); // the system restarts a sticky service so
        c.destroy();
    }

    @Test
    public void b5_downloadResultQueuedAfterItsHelperIsCollectedIsDropped() throws Exception {
        platform.putFile("/Files/a.apk", new byte[]{1, 2, 3});
        WeakReference<FileDownloadHelper> helper = download(server.baseUrl() + "/Files/a.apk");
        for (long end = System.currentTimeMillis() + 10000; helper.get() != null && System.currentTimeMillis() < end; Thread.sleep(20))
            System.gc();
        assertNull(helper.get());
        ShadowLooper.idleMainLooper(); // the progress and completion messages it queued
    }

    /**
     * The helper is created in its own method, so no local variable in the test keeps it
     * reachable.
     */
    private WeakReference<FileDownloadHelper> download(String url) {
        FileDownloadHelper helper = new FileDownloadHelper(app, "d", "a.apk", null);
        helper.downloadFile(url);
        return new WeakReference<>(helper);
    }

    @Test
    public void b5_checkOnRequestToastsUpToDateOrTheServersMessage() throws Exception {
        platform.addVersion(APP, 1, "1.0.0", false, "current");
        start(MainActivity.class);
        until("silent check at start", () -> LoginHelper.mVersion != null);
        assertFalse(ShadowToast.showedToast("已是最新版本"));
        EventBus.getDefault().post(new CheckUpdateEvent(false));
        until("up-to-date toast", () -> ShadowToast.showedToast("已是最新版本"));

        server.context("/Platform/Json/VersionService.svc/Get", ex -> PlatformServices.badRequest(ex, "版本服务维护中"));
        EventBus.getDefault().post(new CheckUpdateEvent(false));
        until("the server's message", () -> ShadowToast.showedToast("版本服务维护中"));
    }
}
