/*
 * Runs WolfPlugin and PaySDKPlugin under Robolectric as the Cordova host would: each plugin is
 * found in res/xml/config.xml, created by reflection and initialised with a CordovaInterfaceImpl
 * over a real test activity. Replies go to a CallbackContext subclass that queues every
 * PluginResult, so a test can wait for answers that come later, from permission results or from
 * WXPayEntryActivity. The test registers on EventBus for each test to catch the CheckUpdateEvent
 * that the checkUpdate action posts.
 */
package com.braladex.plugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvira.o2oprovider.event.result.CheckUpdateEvent;
import com.lanvira.o2oprovider.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginEntry;
import org.apache.cordova.PluginResult;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** B6 WolfPlugin's actions and B7 PaySDKPlugin's pay, answered to a CallbackContext as the Cordova host would. */
@RunWith(RobolectricTestRunner.class)
public class CordovaPluginsTest {
    /** The host's part: records what a plugin answers instead of handing it to the page. */
    static class Reply extends CallbackContext {
        /**
         * A blocking queue, because results can be sent from threads other than the test's.
         */
        final BlockingQueue<PluginResult> results = new LinkedBlockingQueue<>();

        Reply() {
            // Fixed callback id and no web view, since results never reach a page.
            super("cb", null);
        }

        @Override
        public void sendPluginResult(PluginResult result) {
            results.add(result);
        }

        /**
         * Waits up to 5 s for the next result, fails on a timeout or a different status, and
         * returns the message as JSON only when it is a JSON message, otherwise null.
         */
        JSONObject next(PluginResult.Status status) throws Exception {
            PluginResult r = results.poll(5, TimeUnit.SECONDS);
            assertNotNull("no reply", r);
            // getStatus returns an int, so the expected enum is compared by its ordinal.
            assertEquals(status.ordinal(), r.getStatus());
            return r.getMessageType() == PluginResult.MESSAGE_TYPE_JSON ? new JSONObject(r.getMessage()) : null;
        }
    }

    AppCompatActivity activity;
    CordovaInterfaceImpl cordova;
    CheckUpdateEvent checkUpdate;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        cordova = new CordovaInterfaceImpl(activity);
        // Lets on() receive the CheckUpdateEvent posted by the checkUpdate action; tearDown
        // unregisters it.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void on(CheckUpdateEvent event) {
        checkUpdate = event;
    }

    /** The plugin that res/xml/config.xml registers under this service name, initialised as the host does. */
    private CordovaPlugin plugin(String service) throws Exception {
        ConfigXmlParser config = new ConfigXmlParser();
        config.parse(activity);
        for (PluginEntry entry : config.getPluginEntries()) {
            if (entry.service.equals(service)) {
                CordovaPlugin plugin = (CordovaPlugin) Class.forName(entry.pluginClass).newInstance();
                // Initialised with the parsed preferences and no web view.
                plugin.privateInitialize(service, cordova, null, config.getPreferences());
                return plugin;
            }
        }
        throw new AssertionError(service + " not in config.xml");
    }

    private Reply exec(CordovaPlugin plugin, String action, String args) throws Exception {
        Reply reply = new Reply();
        // execute must return true, meaning the plugin accepted the action.
        assertTrue(plugin.execute(action, args, reply));
        return reply;
    }

    @Test
    public void wolfPluginActions() throws Exception {
        CordovaPlugin wolf = plugin("WolfPlugin");
        String camera = Manifest.permission.CAMERA, audio = Manifest.permission.RECORD_AUDIO;
        // An unknown action is refused with false.
        assertFalse(wolf.execute("unknown", "[]", new Reply()));
        assertEquals("{\"action\":\"checkPermission\",\"authorized\":false}",
                exec(wolf, "checkPermission", "[\"" + camera + "\"]").next(PluginResult.Status.OK).toString());
        // An empty permission list is an error with a message.
        assertEquals("每次只能检查一个权限", exec(wolf, "checkPermission", "[]").next(PluginResult.Status.ERROR).getString("message"));
        shadowOf(activity.getApplication()).grantPermissions(camera);
        assertTrue(exec(wolf, "checkPermission", "[\"" + camera + "\"]").next(PluginResult.Status.OK).getBoolean("authorized"));
        // With camera granted, requestPermissions answers OK at once without asking the system.
        assertTrue(exec(wolf, "requestPermissions", "[\"" + camera + "\"]").next(PluginResult.Status.OK).getBoolean("authorized"));

        // Not all granted: the system asks, and its answer comes back through the host.
        Reply request = exec(wolf, "requestPermissions", "[\"" + camera + "\",\"" + audio + "\"]");
        // Polls up to 5 s for the system permission request to start, since it may start after
        // execute returns.
        long end = System.currentTimeMillis() + 5000;
        Intent asked;
        while ((asked = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end) Thread.sleep(10);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked.getAction());
        // Feeds back camera granted and audio denied through the host, as the system would.
        cordova.onRequestPermissionResult(shadowOf(activity).getLastRequestedPermission().requestCode, new String[]{camera, audio},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // Expected: authorized is false because not all were granted, camera is listed as
        // authorized and audio as forbidden, and none as merely denied.
        assertEquals("{\"action\":\"requestPermissions\",\"authorized\":false,\"forbidden\":true,\"authorizedList\":[\"" + camera
                + "\"],\"deniedList\":[],\"forbiddenList\":[\"" + audio + "\"]}", request.next(PluginResult.Status.OK).toString());
        // A second result (WolfPlugin's request code) finds no request pending: nothing to answer.
        wolf.onRequestPermissionResult(55433, new String[]{camera}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(request.results.isEmpty());

        // openAppSettings answers OK and opens the app's own details page in the system settings.
        assertEquals("openAppSettings", exec(wolf, "openAppSettings", "[]").next(PluginResult.Status.OK).getString("action"));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());

        // The true argument arrives as isSecret on the posted CheckUpdateEvent.
        assertEquals("checkUpdate", exec(wolf, "checkUpdate", "[true]").next(PluginResult.Status.OK).getString("action"));
        assertTrue(checkUpdate.isSecret);
    }

    @Test
    public void payWithoutWechatThenWechatAnswers() throws Exception {
        CordovaPlugin pay = plugin("PaySDKPlugin");
        // The arguments are an amount and an object whose payment field holds JSON as a string.
        Reply reply = exec(pay, "pay", "[1000,{\"payment\":\"{\\\"appId\\\":\\\"wx1\\\",\\\"prepayId\\\":\\\"p1\\\"}\"}]");
        // Without the WeChat app the reply is an error with no JSON message, and a toast is shown.
        assertNull(reply.next(PluginResult.Status.ERROR));
        assertEquals("请先安装微信应用", ShadowToast.getTextOfLatestToast());

        // WeChat hands its answer to WXPayEntryActivity, which posts it to the plugin.
        int[] codes = {0, -1, -2};
        String[] answers = {null, "{\"state\":1,\"msg\":\"请求支付失败\"}", "{\"state\":2}"};
        for (int i = 0; i < codes.length; i++) {
            WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
            PayResp resp = new PayResp();
            resp.errCode = codes[i];
            entry.onResp(resp);
            // The entry activity finishes itself after handing on the response.
            assertTrue(entry.isFinishing());
            // Advances the main looper by 450 ms so work posted to it with delays up to that runs
            // before the reply is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
            JSONObject answer = reply.next(codes[i] == 0 ? PluginResult.Status.OK : PluginResult.Status.ERROR);
            assertEquals(answers[i], answer == null ? null : answer.toString());
        }
        // Only pay responses (type 5) are posted.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(new SendAuth.Resp());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
        assertTrue(reply.results.isEmpty());
        // Ends the plugin's life as the host would on shutdown.
        pay.onDestroy();
    }
}
