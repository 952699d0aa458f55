/*
 * Checks two ways a logged-in session ends. In the first, a shop request answered as coming from
 * an unknown token closes the main screen, opens login and removes the stored login. In the
 * second, the logout dialog raised with code -99 finishes every open screen once its submit button
 * is clicked. Each case first logs in through the base class's real API calls.
 */
package com.lanvira.o2oprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.lanvira.o2oprovider.activity.LoginActivity;
import com.lanvira.o2oprovider.activity.LunchActivity;
import com.lanvira.o2oprovider.activity.MainActivity;
import com.lanvira.o2oprovider.activity.SearchActivity;
import com.lanvira.o2oprovider.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** C11: a -4001 answer (home data or balance) clears the stored login; LoginOutDialog (-99/-98) closes every screen; both lead to login. */
public class LogoutTest extends NativeTestBase {

    /** Logged in on the main screen, then the server forgets the token; trigger makes the next shop call. */
    private void unknownTokenLogsOut(java.util.function.Consumer<MainActivity> trigger) {
        loginAs("10000000001", "S001");
        MainActivity main = start(MainActivity.class, null).get();
        assertFalse(main.isFinishing());
        // Replacing the in-memory token makes the server see the next request as coming from a
        // token it does not know; trigger then sends that request.
        Account.ykhToken = "forgotten";
        trigger.accept(main);
        // The reply arrives on another thread, so waitFor keeps idling the main looper until the
        // screen finishes.
        waitFor("main screen closed", main::isFinishing);
        nextStarted(main, LoginActivity.class);
        // Reloading from storage shows that the logout was saved, not only cleared in memory.
        Account.load(app);
        assertFalse(Account.isLogin());
        // Because no stored login remains, a freshly launched start screen must also route to
        // login.
        nextStarted(start(LunchActivity.class, null).get(), LoginActivity.class);
    }

    @Test
    public void unknownTokenOnHomeDataLogsOut() {
        // getData on the fragment tagged "homeNewFragment" is the home-data request.
        unknownTokenLogsOut(main -> ((HomeFragment) main.getSupportFragmentManager().findFragmentByTag("homeNewFragment")).getData());
    }

    @Test
    public void unknownTokenOnBalanceLogsOut() {
        // Selecting tab 3 sends the balance request.
        unknownTokenLogsOut(main -> main.onTabSelected(3));
    }

    @Test
    public void loginOutDialogClosesEveryScreenAndOpensLogin() {
        loginAs("10000000001", "S001");
        MainActivity main = start(MainActivity.class, null).get();
        SearchActivity search = start(SearchActivity.class, null).get();
        search.showErrorDialog(-99, "账号已在其他设备登录");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("账号已在其他设备登录", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        // Clicking submit on a dialog shown by SearchActivity must also finish the MainActivity
        // beneath it.
        dialog.findViewById(R.id.submit).performClick();
        assertTrue(main.isFinishing());
        assertTrue(search.isFinishing());
        nextStarted(search, LoginActivity.class);
    }
}
