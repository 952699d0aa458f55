/*
 * Checks the launch screen's consent flow. Each test launches through the package manager's
 * launcher intent, so the manifest entry is checked too. consent() fetches the latest dialog and
 * asserts that it is showing. The tests cover cancel, agree, the two policy links, and a user who
 * is already logged in. The Account.first flag stored on disk decides whether the dialog is shown
 * again.
 */
package com.lanvira.o2oprovider.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.lanvira.o2oprovider.Account;
import com.lanvira.o2oprovider.NativeTestBase;
import com.lanvira.o2oprovider.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** C1: launch from the manifest's launcher, consent dialog, agree / cancel, policy links, logged-in start. */
public class LunchActivityTest extends NativeTestBase {

    /**
     * Kept so the link test can drive the activity through a pause and resume after the web page
     * has covered it.
     */
    private org.robolectric.android.controller.ActivityController<LunchActivity> controller;

    private Activity launch() {
        // The launcher intent comes from the package manager, so this also proves LunchActivity is
        // the manifest's launcher entry.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LunchActivity.class.getName(), launcher.getComponent().getClassName());
        return (controller = start(LunchActivity.class, launcher)).get();
    }

    private Dialog consent() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("consent dialog", dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void cancelFinishesAndAsksAgainNextLaunch() {
        Activity lunch = launch();
        consent().findViewById(R.id.tv_cancel).performClick();
        assertTrue(lunch.isFinishing());
        // Clears the recorded dialogs, so consent() on the second launch finds only the new
        // dialog.
        ShadowDialog.reset();
        Account.load(app);
        // After cancel the flag is still set, which is why the second launch asks again.
        assertTrue(Account.first);
        launch();
        assertTrue(consent().isShowing());
    }

    @Test
    public void agreeOpensLoginAndStoresTheFlag() {
        Activity lunch = launch();
        consent().findViewById(R.id.tv_agree).performClick();
        nextStarted(lunch, LoginActivity.class);
        // Agreeing both starts LoginActivity and finishes the launch screen, and the reloaded flag
        // is then cleared.
        assertTrue(lunch.isFinishing());
        Account.load(app);
        assertFalse(Account.first);
    }

    @Test
    public void policyLinksOpenTheH5Container() {
        Activity lunch = launch();
        TextView text = consent().findViewById(R.id.tv_1);
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        // The consent text carries exactly two clickable spans: the first opens the privacy page
        // and the second opens the agreement page.
        assertEquals(2, links.length);
        links[0].onClick(text);
        assertTrue(nextStarted(lunch, ChatWebviewActivity.class).getStringExtra("httpurl").endsWith("store-privacy.html"));
        controller.pause().stop().restart().start().resume(); // the page covers the screen, then back
        // Coming back from the page must neither finish the launch screen nor close the dialog, so
        // that the second link can still be tapped.
        assertFalse(lunch.isFinishing());
        assertTrue(consent().isShowing());
        links[1].onClick(text);
        assertTrue(nextStarted(lunch, ChatWebviewActivity.class).getStringExtra("httpurl").endsWith("agreement.html"));
    }

    @Test
    public void loggedInGoesStraightToTheMainScreen() {
        loginAs("10000000001", "S001");
        Activity lunch = launch();
        nextStarted(lunch, MainActivity.class);
        assertTrue(lunch.isFinishing());
    }
}
