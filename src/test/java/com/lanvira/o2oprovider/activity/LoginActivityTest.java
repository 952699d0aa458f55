/*
 * Walks the login screen through its checks and its outcomes. open() waits for the client-info
 * reply before any input is made. requestCode and logIn fill one field each and tap the matching
 * button, both on the activity that open() stored. The tests cover the checks made before a code
 * is sent, a one-shop login, a several-shop login with one wrong attempt, and a code that was
 * requested outside the screen.
 */
package com.lanvira.o2oprovider.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.lanvira.o2oprovider.Account;
import com.lanvira.o2oprovider.NativeTestBase;
import com.lanvira.o2oprovider.R;
import com.lanvira.o2oprovider.model.CodeResult;
import com.lanvira.o2oprovider.net.Api2;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** C2: client info, the code request's checks and countdown, login with the stand-in's code, then main screen or shop list. */
public class LoginActivityTest extends NativeTestBase {
    /**
     * Set by open(), and read by requestCode and logIn, so each test must call open() before using
     * them.
     */
    private LoginActivity login;

    private LoginActivity open() {
        login = start(LoginActivity.class, null).get();
        // Input is held back until Account.clientId holds the value from the client-info reply, so
        // that later requests carry it.
        waitFor("client info", () -> "fwt_shop_app".equals(Account.clientId));
        return login;
    }

    private void requestCode(String phone) {
        ((EditText) login.findViewById(R.id.code_et)).setText(phone);
        click(login.getWindow().getDecorView(), R.id.tv_getcode);
    }

    private void logIn(String code) {
        ((EditText) login.findViewById(R.id.code_et_two)).setText(code);
        click(login.getWindow().getDecorView(), R.id.get_code);
    }

    @Test
    public void codeRequestChecksPhoneAndAgreement() {
        open();
        // A seven-digit number fails the length check. The eleven-digit number passes it and then
        // fails the agreement check, because the checkbox was never ticked.
        requestCode("1380000");
        assertEquals("请填写完整手机号", latestTip());
        requestCode("10000000001");
        assertEquals("请勾选《福物通店铺端用户协议》和《隐私政策》", latestTip());
        // No code exists for the number on the server, which shows the request was refused before
        // it was sent.
        assertNull(api.smsCode("10000000001"));
        logIn("123456");
        // Logging in without the agreement ticked shows the same tip, here read from the latest
        // toast.
        assertEquals("请勾选《福物通店铺端用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oneShopLogsInToTheMainScreen() {
        open();
        // Ticking the agreement box first lets the code request through.
        click(login.getWindow().getDecorView(), R.id.checkbox);
        requestCode("10000000001");
        waitFor("SMS code", () -> api.smsCode("10000000001") != null);
        // The button label taking the countdown suffix shows that the timer started after the
        // request.
        waitFor("countdown", () -> ((TextView) login.findViewById(R.id.tv_getcode)).getText().toString().endsWith("秒后重发"));
        logIn(api.smsCode("10000000001"));
        waitFor("main screen", login::isFinishing);
        nextStarted(login, MainActivity.class);
        assertFalse(Account.ykhToken.isEmpty());
        assertEquals("10000000001", Account.phone);
        assertEquals("S001", Account.shopCode);
        assertTrue(Account.isLogin());
    }

    @Test
    public void severalShopsGoToTheShopListAndAWrongCodeShowsTheServersMessage() {
        open();
        click(login.getWindow().getDecorView(), R.id.checkbox);
        requestCode("10000000002");
        waitFor("SMS code", () -> api.smsCode("10000000002") != null);
        String code = api.smsCode("10000000002");
        // Picks a code that surely differs from the real one, whichever of the two values the
        // server issued.
        logIn(code.equals("000000") ? "111111" : "000000");
        waitFor("error", () -> "验证码错误".equals(latestTip()));
        assertFalse(login.isFinishing());
        logIn(code);
        waitFor("shop list", login::isFinishing);
        nextStarted(login, ShopListActivity.class);
        // This number has several shops, so login is not complete until a shop is picked on the
        // next screen, and Account.isLogin stays false.
        assertFalse(Account.isLogin());
    }

    @Test
    public void aCodeSentOnAnEarlierVisitLogsInAndTheNumberIsKept() {
        open();
        // The code is requested straight through Api2, as if on an earlier visit. The screen's own
        // request and countdown never run, yet the login must still succeed.
        Api2.getInstance().getCode(new CodeResult("fuwutong", "10000000001", "shop_app")).blockingFirst();
        click(login.getWindow().getDecorView(), R.id.checkbox);
        ((EditText) login.findViewById(R.id.code_et)).setText("10000000001");
        logIn(api.smsCode("10000000001"));
        waitFor("main screen", login::isFinishing);
        assertEquals("10000000001", Account.phone);
    }
}
