/*
 * Opens WebviewActivity the way the host does: the test puts an unread bundle in
 * MyNotificationManager's static field, calls startNotificationActivity, and builds the activity
 * from the Intent that call started. The checks then work through the loaded URL and toolbar
 * title, sharing, handing a mailto link to another app, the error overlay with check-network and
 * retry, and closing by the page's confirm or by the back key. Started activities are only
 * recorded by Robolectric, so each one is read back with getNextStartedActivity.
 */
package com.lanvira.o2oprovider.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanvira.o2oprovider.R;
import com.lanvira.o2oprovider.model.LocalMessageInfos;
import com.lanvira.o2oprovider.ui.view.LoadingView;
import com.lanvira.o2oprovider.utils.MyNotificationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;

/** B8: the notification page opened from an unread message's bundle. */
@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {
    private static final String URL = "http://127.0.0.1/notice/1.html";

    /** Opens the page as the host does: MyNotificationManager.startNotificationActivity with the unread bundle. */
    private WebviewActivity open() {
        LocalMessageInfos message = new LocalMessageInfos();
        message.Title = "Notice";
        message.Url = URL;
        Bundle unread = new Bundle();
        unread.putSerializable(WebviewActivity.PARAM_CONTENT, message);
        unread.putString(WebviewActivity.PARAM_TITLE, "Messages");
        // The bundle sits in a static field shared by every test, so open sets it each time before
        // starting the page.
        MyNotificationManager.mBundleUnRead = unread;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyNotificationManager.startNotificationActivity(host);
        // Robolectric does not launch the started activity; it records the Intent, which is then
        // used to build the page directly.
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
    }

    private static void click(View v) throws InterruptedException {
        Thread.sleep(500); // ButtonUtil drops a click within 500 ms of the last one
        v.performClick();
    }

    @Test
    public void showsMessageSharesAndRecoversFromAnError() throws Exception {
        WebviewActivity page = open();
        WebView web = page.findViewById(R.id.activity_webview_content);
        ShadowWebView shadowWeb = shadowOf(web);
        assertEquals(URL, shadowWeb.getLastLoadedUrl());
        // The toolbar shows the bundle's PARAM_TITLE ("Messages"), not the message's own title
        // ("Notice").
        assertEquals("Messages", ((TextView) page.findViewById(R.id.layout_common_toolbar_tv_title)).getText().toString());

        click(page.findViewById(R.id.layout_common_toolbar_ib_more));
        Intent share = shadowOf(page).getNextStartedActivity();
        // Sharing wraps a send Intent in a chooser, and the inner Intent's EXTRA_TEXT is the page
        // URL.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(URL, share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        // A true result means the WebView does not load the mailto link itself; the page starts an
        // Intent carrying it instead.
        assertTrue(shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, "mailto:shop@example.com"));
        assertEquals("mailto:shop@example.com", shadowOf(page).getNextStartedActivity().getDataString()); // the mail app, not this view

        // The WebView reports a failed load: the overlay offers check-network and retry.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (p, m, a) -> m.getName().equals("getUrl") ? Uri.parse(URL)
                        : m.getReturnType() == boolean.class ? Boolean.TRUE : null);
        shadowWeb.getWebViewClient().onReceivedError(web, request, new WebResourceError() {
            // -2 is WebViewClient.ERROR_HOST_LOOKUP, matching the description below.
            public int getErrorCode() { return -2; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        LoadingView overlay = page.findViewById(R.id.loading_view);
        assertTrue(overlay.isShowing());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(page.getString(R.string.warning_net_disconnect),
                ((TextView) overlay.findViewById(R.id.loading_view_tv_message)).getText().toString());
        TextView checkNetwork = overlay.findViewById(R.id.loading_view_btn_left), retry = overlay.findViewById(R.id.loading_view_btn_right);
        assertEquals("检查网络", checkNetwork.getText().toString());
        click(checkNetwork);
        // Check network opens the system settings screen.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());

        click(retry);
        // Retry's work is posted to the main looper, so idling runs it before the overlay and
        // reload count are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(overlay.isShowing());
        assertEquals(1, shadowWeb.getReloadInvocations());
    }

    @Test
    public void pageConfirmAndBackClose() {
        WebviewActivity page = open();
        WebView web = page.findViewById(R.id.activity_webview_content);
        ((WebviewActivity.WebAppInterface) shadowOf(web).getJavascriptInterface("Android")).onConfirm();
        assertTrue(page.isFinishing());

        page = open();
        // Both key events are dispatched, and the back press finishes the page and clears the
        // static unread bundle.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
        assertNull(MyNotificationManager.mBundleUnRead);
    }
}
