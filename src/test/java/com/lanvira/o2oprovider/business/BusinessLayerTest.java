/*
 * Checks what the business listeners receive for each request outcome. reply(n) drives the main
 * looper until the listener has been called n times in all, and returns the nth call, so the cases
 * run one after another against one growing list. The first test covers the config query with and
 * without a stored version, including the splash screen's saving of the config. The second test
 * swaps the VersionService handler to return each status in turn, then stops the server to cause a
 * transport failure.
 */
package com.lanvira.o2oprovider.business;

import android.app.Activity;
import android.app.Application;

import com.lanvira.o2oprovider.R;
import com.lanvira.o2oprovider.application.BaseApplication;
import com.lanvira.o2oprovider.model.LocalConfigInfos;
import com.lanvira.o2oprovider.ui.activity.SplashActivity;
import com.lanvira.o2oprovider.utils.Constant;
import com.lanvira.o2oprovider.utils.SharedUtil;
import com.pritenor.api.model.Version;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import standin.PlatformServices;
import standin.StandInServer;
import standin.StandInTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A3: each outcome of BaseBusiness/HttpDataLoader as the business listeners see it, against the stand-in. */
public class BusinessLayerTest extends StandInTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /** What each listener call got: {version, message}. */
    private final List<Object[]> got = new ArrayList<>();
    /** The stand-in's next answer to VersionService Get: {status, Base64 Message header or null}. */
    private volatile Object[] answer;

    /** Runs the main looper until the listener was called n times in all (at most 10 s). */
    private Object[] reply(int n) throws InterruptedException {
        // Each pass checks the 10 s deadline, idles the main looper so posted listener calls run,
        // and then sleeps 20 ms while the request is in flight.
        for (long end = System.currentTimeMillis() + 10000; got.size() < n; Thread.sleep(20)) {
            assertTrue("no listener call within 10 s", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
        }
        // Exactly n calls are required, so a listener called twice for one request fails here.
        assertEquals(n, got.size());
        return got.get(n - 1);
    }

    @Test
    public void configQueryGivesVersionAndSplashSavesItsConfig() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The listener records the call and forwards it to the splash's own handler, so the saving
        // of the config is covered too.
        QueryConfigBusiness business = new QueryConfigBusiness(splash, (version, msg) -> {
            got.add(new Object[]{version, msg});
            splash.queryConfigResult(version, msg);
        });
        assertTrue(business.query());
        // While the first query is in flight, a second one is refused with false.
        assertFalse("one request at a time", business.query());
        // No version exists yet, so the first query ends with a null version and the generic HTTP
        // error message.
        Object[] none = reply(1);
        assertNull(none[0]);
        assertEquals(app.getString(R.string.warning_http_error), none[1]);

        platform.addVersion("ApplicationCategory_O2O_Provider.Android", 4, "1.4.0", false, "config")
                .addProperty("Config", "{\"Single\":false,\"Hotline\":\"400-100\",\"Activity\":true}");
        // The last selected shop is set to 7, so its reset to DEFAULT_SHOP_ID can be seen.
        new SharedUtil(app).setLastSelectedShopId(7);
        assertTrue(business.query());
        Object[] ok = reply(2);
        assertEquals("1.4.0", ((Version) ok[0]).Name);
        assertNull(ok[1]);
        LocalConfigInfos saved = BaseApplication.getInstance().getSharedPreferencesUtil().getCurrentVersionConfig();
        assertFalse(saved.Single);
        assertTrue(saved.Activity);
        assertEquals("400-100", saved.Hotline);
        // Single changed: the last selected shop falls back to the default.
        assertEquals(Constant.DEFAULT_SHOP_ID, app.getSharedPreferences("o2oprovider_shared", 0).getInt("last_selected_shop_id", -1));
    }

    @Test
    public void eachStatusAndTransportFailureReachesTheListener() throws Exception {
        // Replaces the VersionService handler. When the case carries a message, badRequest sends
        // it in the Message header; otherwise an empty body is sent with the case's status.
        server.context("/Platform/Json/VersionService.svc/Get", ex -> {
            if (answer[1] != null) PlatformServices.badRequest(ex, (String) answer[1]);
            else StandInServer.send(ex, (Integer) answer[0], null, new byte[0]);
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] secret = {false};
        QueryVersionBusiness business = new QueryVersionBusiness(activity, (isSecret, version, msg) -> {
            secret[0] = isSecret;
            got.add(new Object[]{version, msg});
        });
        String httpError = app.getString(R.string.warning_http_error);
        // Each case is {status, header message, expected listener message}. A 400 message passes
        // through as is, EX_IllegalVersion maps to the illegal-version string, 401, 502 and 503
        // give a null message, and 500 gives the generic HTTP error.
        Object[][] cases = {{400, "店铺暂停营业", "店铺暂停营业"}, {400, "EX_IllegalVersion", app.getString(R.string.warning_version_illegal)},
                {401, null, null}, {502, null, null}, {503, null, null}, {500, null, httpError}};
        for (Object[] c : cases) {
            answer = c;
            // query(true) is passed each time, and the listener must report isSecret as true.
            assertTrue(business.query(true));
            Object[] r = reply(got.size() + 1);
            assertNull(r[0]);
            assertEquals("status " + c[0], c[2], r[1]);
            assertTrue(secret[0]);
        }
        // Stopping the server turns the next request into a transport failure. It must report the
        // time-out message, and the flag false that was passed to query.
        server.stop();
        assertTrue(business.query(false));
        Object[] refused = reply(got.size() + 1);
        assertNull(refused[0]);
        assertEquals(app.getString(R.string.warning_net_time_out), refused[1]);
        assertFalse(secret[0]);
    }
}
