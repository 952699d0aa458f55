/*
 * Drives the H5 container screens inside Robolectric. Each test opens ChatWebviewActivity, and
 * sometimes LocalWebviewActivity, with an "httpurl" route. It then acts on the shadow WebView's
 * clients, download listener and JavaScript interfaces, and checks what the activity loads,
 * evaluates, starts or shows. Relative routes load the bundled page that the app's FileProvider
 * serves (LOCAL) unless the deploy setting is changed. Bridge calls are followed by idle() so any
 * work they post to the main looper has run before the asserts, while downloads and version checks
 * do real I/O against the test server and are awaited with waitFor.
 */
package com.lanvira.o2oprovider.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lanvira.o2oprovider.Account;
import com.lanvira.o2oprovider.NativeTestBase;
import com.lanvira.o2oprovider.R;
import com.lanvira.o2oprovider.model.EventBean;
import com.lanvira.o2oprovider.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import standin.PlatformServices;

/** C10: the H5 container (ChatWebviewActivity; LocalWebviewActivity when started) and its JS bridge. */
public class ChatWebviewActivityTest extends NativeTestBase {
    /**
     * LOCAL ends in "#", so a route is appended as a hash fragment: "/mine/statistics" loads LOCAL
     * + "/mine/statistics". Dropping that last character gives the plain file URI.
     */
    static final String LOCAL = "content://com.lanvira.o2oprovider.provider/html/www/index.html#";

    <A extends Activity> A open(Class<A> cls, String route) {
        // The route travels as the "httpurl" extra, which the container reads to decide what to
        // load.
        return start(cls, new Intent(app, cls).putExtra("httpurl", route)).get();
    }

    WebView web(Activity a) {
        return a.findViewById(R.id.mychatweb);
    }

    ChatWebviewActivity.JSCallBack bridge(Activity a) {
        // This is the object the activity registered under the name "android", cast to its
        // JSCallBack type so tests can call its methods directly, as page script would.
        return (ChatWebviewActivity.JSCallBack) shadowOf(web(a)).getJavascriptInterface("android");
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads everything behind uri through the content resolver and decodes it as UTF-8, so a test
     * can compare what the provider serves.
     */
    String read(Uri uri) throws Exception {
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    @Test
    public void resolvesUrlsAndTheFileProviderServesTheBundle() throws Exception {
        // A file written under getFilesDir()/www and read back through the LOCAL URI shows that
        // the provider's html path serves that folder.
        File index = new File(app.getFilesDir(), "www/index.html");
        index.getParentFile().mkdirs();
        Files.write(index.toPath(), "<html>bundle</html>".getBytes("UTF-8"));
        assertEquals("<html>bundle</html>", read(Uri.parse(LOCAL.substring(0, LOCAL.length() - 1))));
        for (Class<? extends Activity> cls : List.of(ChatWebviewActivity.class, LocalWebviewActivity.class)) {
            ShadowWebView w = shadowOf(web(open(cls, "/mine/statistics")));
            assertEquals(LOCAL + "/mine/statistics", w.getLastLoadedUrl());
            assertNull("loadurl() loads, it evaluates no script", w.getLastEvaluatedJavascript());
        }
        // An absolute URL is loaded unchanged, with no bundle prefix.
        assertEquals("https://pay.example/a.html", shadowOf(web(open(ChatWebviewActivity.class, "https://pay.example/a.html"))).getLastLoadedUrl());
        // After the deploy setting is reset with false as its last argument, a relative route
        // loads from the h5 base: baseUrl + "/h5" joined with "/mine/statistics" gives baseUrl +
        // "/h5/mine/statistics".
        Account.setDeployUrl(app, server.baseUrl() + "/", server.baseUrl() + "/h5", false);
        assertEquals(server.baseUrl() + "/h5/mine/statistics", shadowOf(web(open(ChatWebviewActivity.class, "/mine/statistics"))).getLastLoadedUrl());
    }

    @Test
    public void titleBarButtonsIconsAndBackThroughHistoryThenClose() {
        ChatWebviewActivity a = open(ChatWebviewActivity.class, "/a");
        ShadowWebView w = shadowOf(web(a));
        ImageView back = a.findViewById(R.id.btn_back), forward = a.findViewById(R.id.btn_go);
        // Pushing history entries and calling onPageFinished by hand lets the activity refresh its
        // back and forward icons as it would after a page load.
        w.pushEntryToHistory(LOCAL + "/a");
        w.getWebViewClient().onPageFinished(web(a), LOCAL + "/a");
        // With a single history entry there is nothing to go back to, so back shows wap_prev;
        // after the second entry it switches to wap_prev_true.
        assertEquals(R.drawable.wap_prev, shadowOf(back.getDrawable()).getCreatedFromResId());
        w.pushEntryToHistory(LOCAL + "/b");
        w.getWebViewClient().onPageFinished(web(a), LOCAL + "/b");
        assertEquals(R.drawable.wap_prev_true, shadowOf(back.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.wap_next, shadowOf(forward.getDrawable()).getCreatedFromResId());
        bridge(a).jsCtrlNavigationTitle("统计");
        idle();
        assertEquals("统计", ((TextView) a.findViewById(R.id.title)).getText().toString());

        // The back button steps the WebView one entry back; the following onPageFinished then
        // turns the forward icon to wap_next_true.
        click(a.getWindow().getDecorView(), R.id.btn_back);
        assertEquals(LOCAL + "/a", web(a).getUrl());
        w.getWebViewClient().onPageFinished(web(a), LOCAL + "/a");
        assertEquals(R.drawable.wap_next_true, shadowOf(forward.getDrawable()).getCreatedFromResId());
        click(a.getWindow().getDecorView(), R.id.btn_go);
        assertEquals(LOCAL + "/b", web(a).getUrl());
        click(a.getWindow().getDecorView(), R.id.btn_refresh);
        // The refresh button reloads exactly once.
        assertEquals(1, w.getReloadInvocations());

        // While history remains, hardware back is consumed (onKeyDown returns true and returns to
        // /a) rather than finishing the screen; only the title-bar close button finishes it.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(LOCAL + "/a", web(a).getUrl());
        assertFalse(a.isFinishing());
        click(a.getWindow().getDecorView(), R.id.web_title_back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void fileChooserCameraAndGalleryHandTheFileToThePage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ChatWebviewActivity a = open(ChatWebviewActivity.class, "/mine/shop-info");
        // A one-element holder lets the lambda store the Uri array that the activity hands back to
        // the page.
        Uri[][] got = new Uri[1][];
        shadowOf(web(a)).getWebChromeClient().onShowFileChooser(web(a), v -> got[0] = v, null);
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.take_photo_camera).performClick();
        // The camera intent's output Uri belongs to the app's own provider authority; writing
        // "photo" to it plays the part of the camera app saving a picture.
        Intent camera = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.lanvira.o2oprovider.provider", out.getAuthority());
        try (OutputStream o = app.getContentResolver().openOutputStream(out)) {
            o.write("photo".getBytes("UTF-8"));
        }
        // RESULT_OK with no data makes the activity pass its own output Uri to the page callback,
        // which then reads back as "photo".
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{out}, got[0]);
        assertEquals("photo", read(got[0][0]));

        shadowOf(web(a)).getWebChromeClient().onShowFileChooser(web(a), v -> got[0] = v, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.take_photo_album).performClick();
        Intent gallery = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // For the gallery, the Uri in the result intent's data reaches the callback unchanged.
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, got[0]);
    }

    @Test
    public void photoHelperSendsTheTakenPictureToThePage() throws Exception {
        ChatWebviewActivity a = open(ChatWebviewActivity.class, "/goods/add");
        // The request asks for one picture, with "picRes" as its funcResult; the answer arrives in
        // the page as a call to jsCtrlCaptureLibarayPicRes, as asserted below.
        bridge(a).jsCtrlCaptureLibarayPic("{\"funcResult\":\"picRes\",\"sourceType\":\"0\",\"maxSize\":\"1\",\"maxCount\":\"1\",\"retureData\":\"1\",\"spare\":\"\"}");
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(a).getNextStartedActivity();
        // A 4x4 bitmap compressed to JPEG is written to the output Uri as the taken picture.
        Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        try (OutputStream o = app.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        String js = shadowOf(web(a)).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("javascript:jsCtrlCaptureLibarayPicRes('"));
        // The prefix "javascript:jsCtrlCaptureLibarayPicRes('" is 11 + 26 + 2 = 39 characters, and
        // the trailing "')" is 2, so substring(39, length - 2) leaves just the JSON argument.
        JSONObject image = new JSONObject(js.substring(39, js.length() - 2)).getJSONObject("params").getJSONArray("images").getJSONObject(0);
        byte[] jpeg = Base64.decode(image.getString("imgData"), Base64.DEFAULT);
        // The decoded base64 imgData must match the bytes of the file at imgPath, so the page
        // receives the picture's data along with a saved copy.
        assertArrayEquals(jpeg, Files.readAllBytes(new File(image.getString("imgPath")).toPath()));
    }

    @Test
    public void pageDownloadShowsProgressThenOpensTheFileOrSaysWhyItFailed() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A 50,000-byte body with one non-zero byte lets the byte comparison catch an empty or
        // truncated download.
        byte[] pdf = new byte[50_000];
        pdf[7] = 42;
        PlatformServices.of(server).putFile("/Files/menu.pdf", pdf);
        ChatWebviewActivity a = open(ChatWebviewActivity.class, "/mine/statistics");
        shadowOf(web(a)).getDownloadListener().onDownloadStart(server.baseUrl() + "/Files/menu.pdf", "", "", "application/pdf", pdf.length);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        Intent[] opened = new Intent[1];
        // The intent is kept in opened because Robolectric's getNextStartedActivity removes an
        // intent from the queue once it is read.
        waitFor("the file to open", () -> (opened[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
        try (InputStream in = app.getContentResolver().openInputStream(opened[0].getData())) {
            assertArrayEquals(pdf, in.readAllBytes());
        }
        // Both the progress maximum and the final progress equal the 50,000-byte length, and the
        // dialog has closed by the time the file opens.
        assertEquals(pdf.length, progress.getMax());
        assertEquals(pdf.length, progress.getProgress());
        assertFalse(progress.isShowing());

        // This link has no extension and carries a query string; the test only requires that the
        // download still ends with something being opened.
        PlatformServices.of(server).putFile("/Files/menu", pdf); // a link with no extension is saved too
        shadowOf(web(a)).getDownloadListener().onDownloadStart(server.baseUrl() + "/Files/menu?v=1", "", "", "application/pdf", pdf.length);
        waitFor("the file to open", () -> shadowOf(a).getNextStartedActivity() != null);

        // A missing file gets a 404 from the server, and the failure toast carries that status
        // code.
        shadowOf(web(a)).getDownloadListener().onDownloadStart(server.baseUrl() + "/Files/gone.pdf", "", "", "application/pdf", 0);
        waitFor("the failure", () -> "下载失败(404)".equals(ShadowToast.getTextOfLatestToast()));
        idle();
        assertFalse(progress.isShowing());
    }

    /**
     * Records each EventBean posted on the default EventBus, in order, so a test can check what
     * the bridge posts; the tests register it in try/finally so it never outlives the call it
     * watches.
     */
    public static class Events {
        final List<EventBean> got = new ArrayList<>();

        @Subscribe
        public void on(EventBean e) {
            got.add(e);
        }
    }

    @Test
    public void bridgeAnswersJsonAndDrivesThePage() throws Exception {
        loginAs("10000000001", "S001");
        ChatWebviewActivity a = open(ChatWebviewActivity.class, "/mine/setting/setting-index");
        ChatWebviewActivity.JSCallBack js = bridge(a);
        // The user JSON comes from the stored account: the seed phone, plus shop S001 and its
        // server-assigned id 101.
        JSONObject user = new JSONObject(js.jsCtrlUserInfo());
        assertEquals("10000000001", user.getString("mobile"));
        assertEquals("S001", user.getString("shopCode"));
        assertEquals(101, user.getInt("shopId"));
        assertEquals(Account.ykhToken, new JSONObject(js.jsCtrlTokenInfo()).getString("token"));
        // apiHost has no trailing slash, although the deploy URL in setup was given with one.
        assertEquals(server.baseUrl(), new JSONObject(js.jsCtrlFWTApiHosts()).getString("apiHost"));
        JSONObject device = new JSONObject(js.jsCtrlDeviceInfo());
        assertEquals("Android", device.getString("systemName"));
        assertEquals("1.0.0", device.getString("appVersion"));
        // getUserInfo answers the fixed string "sss".
        assertEquals("sss", js.getUserInfo());

        // "1" hides the title bar and "0" shows it again.
        js.jsCtrlNavigationBarHidden("1");
        idle();
        assertEquals(View.GONE, a.findViewById(R.id.title_layout).getVisibility());
        js.jsCtrlNavigationBarHidden("0");
        js.setTranslucentColor("#ff0000");
        idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.title_layout).getVisibility());
        // setTranslucentColor parses "#ff0000" and applies it as the status bar colour, Color.RED.
        assertEquals(Color.RED, a.getWindow().getStatusBarColor());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String icon = Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        // Each button carries a base64 PNG icon and an option name; "share" fills share_iv,
        // "follow" fills follow_iv, and clicking a button loads javascript:follow().
        js.jsCtrlNavigationRigBtns("{\"btns\":[{\"icon\":\"" + icon + "\",\"option\":\"share\"},{\"icon\":\"" + icon + "\",\"option\":\"follow\"}]}");
        idle();
        ImageView share = a.findViewById(R.id.share_iv);
        assertEquals(View.VISIBLE, share.getVisibility());
        assertNotNull(share.getDrawable());
        click(a.getWindow().getDecorView(), R.id.follow_iv);
        assertEquals("javascript:follow()", shadowOf(web(a)).getLastLoadedUrl());

        // With openNew "0", a URL inside the bundle loads in the same WebView, while a URL on
        // another site is handed to an outside app through a started intent.
        js.jsCtrlOpenURLLink("{\"openNew\":\"0\",\"openURL\":\"" + LOCAL + "/x\"}");
        idle();
        assertEquals(LOCAL + "/x", shadowOf(web(a)).getLastLoadedUrl());
        js.jsCtrlOpenURLLink("{\"openNew\":\"0\",\"openURL\":\"https://h5.example/x\"}");
        idle();
        assertEquals("https://h5.example/x", nextStarted(a, null).getDataString()); // another site opens in the browser
        ((ChatWebviewActivity.javascriptobject) shadowOf(web(a)).getJavascriptInterface("myObj")).fun1FromAndroid("");
        idle();
        assertEquals(LOCAL + "/mine/setting/setting-index", shadowOf(web(a)).getLastLoadedUrl());

        // callPhone opens the dialer with ACTION_DIAL, whereas jsCallPhone (after idle) starts
        // ACTION_CALL; both use a tel: URI.
        js.callPhone("02088886666");
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02088886666", dial.getDataString());
        js.jsCallPhone("02088886666");
        idle();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:02088886666", call.getDataString());

        // The scanner's SCAN_RESULT extra comes back to the page as a call to the funcResult name:
        // javascript:scanRes("8100000021").
        js.jsCtrlScanPic("{\"funcResult\":\"scanRes\"}");
        Intent scan = nextStarted(a, ScanCodeActivity.class);
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "8100000021"));
        idle();
        assertEquals("javascript:scanRes(\"8100000021\")", shadowOf(web(a)).getLastLoadedUrl());

        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            // A single call carrying two keys posts two events in this order: the time ranges
            // joined as "08:00-12:00, 14:00-22:00", then updatePro with id 5 and status 3.
            js.jsCtrlTransferData("{\"shopOperationTimeDto\":[{\"startTime\":\"08:00\",\"endTime\":\"12:00\"},"
                    + "{\"startTime\":\"14:00\",\"endTime\":\"22:00\"}],\"updatePro\":{\"id\":5,\"status\":3}}");
        } finally {
            EventBus.getDefault().unregister(events);
        }
        assertEquals("shopOperationTimeDto", events.got.get(0).getType());
        assertEquals("08:00-12:00, 14:00-22:00", events.got.get(0).getTime());
        assertEquals("updatePro", events.got.get(1).getType());
        assertEquals(5, events.got.get(1).getId());
        assertEquals(3, events.got.get(1).getStatus());

        // With the server's default versions the check finds nothing newer and shows the no-update
        // toast.
        js.jsCtrlCheckVersion();
        waitFor("no update", () -> "暂无更新".equals(ShadowToast.getTextOfLatestToast()));
        // Installed 1.9.0 against offered 1.10.0 must show the update dialog, so versions are
        // compared part by part (10 > 9), since as plain strings "1.10.0" would sort before
        // "1.9.0".
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9.0";
        api.setVersions("1.10.0", false, "3.4.3");
        js.jsCtrlCheckVersion();
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("更新提示(1.10.0)", ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }

    @Test
    public void bridgeLeavesThePage() {
        loginAs("10000000002", "S001");
        ChatWebviewActivity a = open(ChatWebviewActivity.class, "/a");
        shadowOf(web(a)).pushEntryToHistory(LOCAL + "/a");
        shadowOf(web(a)).pushEntryToHistory(LOCAL + "/b");
        // jsCtrlBack steps back while history entries remain, and finishes the screen once none
        // are left.
        bridge(a).jsCtrlBack();
        idle();
        assertEquals(LOCAL + "/a", web(a).getUrl());
        bridge(a).jsCtrlBack();
        idle();
        assertTrue(a.isFinishing());

        a = open(ChatWebviewActivity.class, "/a");
        bridge(a).jsCtrlCloseCurrentVC();
        assertTrue(a.isFinishing());

        a = open(ChatWebviewActivity.class, "/a");
        // Switching store starts ShopListActivity and finishes the container.
        bridge(a).jsCtrlChangeSelectedStore();
        nextStarted(a, ShopListActivity.class);
        assertTrue(a.isFinishing());

        a = open(ChatWebviewActivity.class, "/a");
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            // Logout posts a "finish" event, starts an activity for result with request code
            // 10002, finishes the screen, and leaves no stored token or login, as the reload below
            // confirms.
            bridge(a).jsCtrlUserLogout();
        } finally {
            EventBus.getDefault().unregister(events);
        }
        assertEquals("finish", events.got.get(0).getType());
        assertEquals(10002, shadowOf(a).getNextStartedActivityForResult().requestCode);
        assertTrue(a.isFinishing());
        Account.load(app);
        assertTrue(Account.ykhToken == null || Account.ykhToken.isEmpty());
        assertFalse(Account.isLogin());
    }

    @Test
    public void linksLeaveForTheirAppsAndTheScreenLetsGoOfItsReceiver() {
        // CALL_PHONE is granted so the tel: link can be acted on.
        shadowOf(app).grantPermissions(android.Manifest.permission.CALL_PHONE);
        for (Class<? extends Activity> cls : List.of(ChatWebviewActivity.class, LocalWebviewActivity.class)) {
            org.robolectric.android.controller.ActivityController<? extends Activity> c = start(cls, new Intent(app, cls).putExtra("httpurl", "/a"));
            Activity a = c.get();
            android.webkit.WebViewClient client = shadowOf(web(a)).getWebViewClient();
            // shouldOverrideUrlLoading returns true for tel: and other-site links, meaning they
            // are passed to another app instead of loading in the WebView.
            assertTrue(client.shouldOverrideUrlLoading(web(a), "tel:02088886666"));
            idle();
            assertEquals("tel:02088886666", nextStarted(a, null).getDataString());
            assertTrue(client.shouldOverrideUrlLoading(web(a), "https://other.example/p"));
            assertEquals(Intent.ACTION_VIEW, nextStarted(a, null).getAction());
            // After destroy, no LocalWebviewActivity.MyBroadcastReceiver may remain registered
            // with the application.
            c.destroy();
            assertTrue(shadowOf(app).getRegisteredReceivers().stream().noneMatch(w -> w.broadcastReceiver instanceof LocalWebviewActivity.MyBroadcastReceiver));
        }
        Activity host = start(Activity.class, null).get();
        // show starts LocalWebviewActivity from any activity.
        LocalWebviewActivity.show(host, "/a");
        nextStarted(host, LocalWebviewActivity.class);
    }

    /** Starts WXEntryActivity with the intent WeChat sends back for a login answer. */
    void weChatAnswers(int errCode, String code) {
        // The answer's code and error are written into a bundle, and MMessageActV2.send turns that
        // bundle into an activity start aimed at targetPkgName; the test takes that intent and
        // starts WXEntryActivity with it, which must finish at once.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(start(WXEntryActivity.class, intent).get().isFinishing());
        idle();
    }

    @Test
    public void weChatLoginGoesThroughTheSdkAndItsAnswerReachesThePage() throws Exception {
        ChatWebviewActivity a = open(ChatWebviewActivity.class, "/login");
        bridge(a).jsCtrlWXLogin("{\"funcResult\":\"wxRes\"}");
        // A sendReq log line under the SDK's tag shows that the bridge passed the auth request to
        // the WeChat SDK.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq")));
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "WXCODE");
        // A successful answer reaches the page as step "1" with the code, and a user cancel
        // arrives as step "-2", the value of ERR_USER_CANCEL.
        assertEquals("javascript:wxRes({\"step\":\"1\",\"code\":\"WXCODE\"})", shadowOf(web(a)).getLastLoadedUrl());
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals("javascript:wxRes({\"step\":\"-2\"})", shadowOf(web(a)).getLastLoadedUrl());
    }
}
