package com.lanvira.o2oprovider;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvira.o2oprovider.model.CodeResult;
import com.lanvira.o2oprovider.model.LoginResult;
import com.lanvira.o2oprovider.model.NewHomeDataBean;
import com.lanvira.o2oprovider.model.NewLoginBackResult;
import com.lanvira.o2oprovider.model.Result;
import com.lanvira.o2oprovider.model.SaveShopInfo;
import com.lanvira.o2oprovider.model.ShopListBean;
import com.lanvira.o2oprovider.net.Api2;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.NativeApi;
import standin.StandIn;
import standin.StandInServer;

/**
 * Base of the native screens' tests: a fresh stand-in server per test with the app pointed at it
 * through the deploy setting (Account.setDeployUrl), plus helpers to log in, start screens and wait
 * for the stand-in's replies. Seed users: 10000000001 (one shop, S001, role 1), 10000000002 (S001
 * role 2 and S002 role 0); api.smsCode(phone) reads the code the stand-in sent.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class NativeTestBase {
    protected Application app;
    protected StandInServer server;
    protected NativeApi api;

    @Before
    public void startStandIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // FileProvider keeps each authority's roots in a static map: drop the previous test's data folders.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        server = StandIn.create().start();
        api = NativeApi.of(server);
        Account.setDeployUrl(app, server.baseUrl() + "/", server.baseUrl() + "/h5/", true);
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    /** Runs the main looper until cond holds: replies come back on other threads (at most 10 s). */
    protected void waitFor(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Logs phone in as LoginActivity and ShopListActivity would (SMS code, tokens, user, shop), without the screens. */
    protected void loginAs(String phone, String shopCode) {
        Account.saveClientInfo(app, Api2.getInstance().getClientInfo().blockingFirst().getData());
        Api2.getInstance().getCode(new CodeResult("fuwutong", phone, "shop_app")).blockingFirst();
        Result<NewLoginBackResult> login = Api2.getInstance().login(new LoginResult(Account.clientId, Account.clientSecret,
                "password", "shop_app", "phone", phone, api.smsCode(phone))).blockingFirst();
        NewLoginBackResult data = login.getData();
        Account.saveYkhToken(app, data.getAccess_token(), data.getRefresh_token());
        Account.saveYkhInfo(app, phone, data.getAdditionalInfo().getUserId(), data.getAdditionalInfo().getNickName());
        if (shopCode == null) return;
        NewHomeDataBean home = Api2.getInstance().shopAppHomePage(new ShopListBean(phone, shopCode)).blockingFirst().getData();
        Account.saveNewShopInfo(app, new Gson().toJson(new SaveShopInfo(home.getShopId(), home.getShopCode(), home.getShopName(),
                home.getShopLogo(), home.getDetailedAddress(), home.getRole(), home.getPaymentMethod(), home.getShopOperationTimeDto())));
        Account.saveShop(app, home.getShopId(), home.getShopName(), home.getShopCode());
        Account.savePayMent(app, home.getPaymentMethod());
        Account.setFirst(app, false);
    }

    /** Starts (create, start, resume, visible) the activity for intent, or for its class when intent is null. */
    protected <A extends Activity> ActivityController<A> start(Class<A> cls, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(cls, intent == null ? new Intent(app, cls) : intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The next activity the given one started (asserting its class), or null when it started none. */
    protected Intent nextStarted(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (expected != null && (intent == null || !intent.getComponent().getClassName().equals(expected.getName()))) {
            fail("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return intent;
    }

    /** The word of the latest TipDialog (showTipDialog, showErrorDialog, showSuccess), or null. */
    protected String latestTip() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView word = d == null ? null : d.findViewById(R.id.tip_word);
        return word == null ? null : word.getText().toString();
    }

    protected void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the row at position of a laid-out RecyclerView. */
    protected void clickRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
