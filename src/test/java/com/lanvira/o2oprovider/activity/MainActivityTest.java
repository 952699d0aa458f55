/*
 * Exercises the main screen of a logged-in account: tab switching, the push id report, EventBus
 * events, and token refresh. It also covers the app update offer, the APK download and install
 * intent, and the H5 bundle update from a zip or from the assets. Each test logs in first, and
 * each started screen is torn down afterwards so it leaves EventBus. Server behaviour is set per
 * test through api.setVersions and api.expire before the screen starts. VersionStore holds the
 * stored H5 version that the checks compare against.
 */
package com.lanvira.o2oprovider.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvira.o2oprovider.Account;
import com.lanvira.o2oprovider.NativeTestBase;
import com.lanvira.o2oprovider.R;
import com.lanvira.o2oprovider.dialog.AppUpdateProgressDialog;
import com.lanvira.o2oprovider.fragment.CommodityFragment;
import com.lanvira.o2oprovider.model.CommListBean;
import com.lanvira.o2oprovider.model.EventBean;
import com.lanvira.o2oprovider.net.Constants;
import com.lanvira.o2oprovider.service.CopyH5FileService;
import com.lanvira.o2oprovider.utils.VersionStore;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** C4 main screen: tabs, push id, EventBean handling, -4000 refresh, app update (optional / forced, APK download, install), H5 zip vs assets. */
public class MainActivityTest extends NativeTestBase {
    /**
     * Set by startMain and used by closeMain; one test closes and restarts the screen partway
     * through.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void login() {
        loginAs("10000000001", "S001");
    }

    private MainActivity startMain() {
        controller = start(MainActivity.class, null);
        return controller.get();
    }

    @After
    public void closeMain() {
        if (controller != null) controller.pause().stop().destroy(); // leaves EventBus
    }

    /**
     * Waits until an AlertDialog is shown and returns it. offer() itself returns null when none is
     * shown, which lets a test check that no offer appeared.
     */
    private AlertDialog updateDialog() {
        waitFor("update dialog", () -> offer() != null);
        return offer();
    }

    private AlertDialog offer() {
        // Only an AlertDialog counts as the offer, so the progress dialog and other dialogs never
        // match.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof AlertDialog) return (AlertDialog) d;
        return null;
    }

    private String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void tabsPushIdAndEvents() {
        MainActivity main = startMain();
        // The JPush registration id must equal the push id the server recorded for this phone,
        // which shows the screen reported it.
        waitFor("push id", () -> JPushInterface.getRegistrationID(app).equals(api.pushId("10000000001")));

        FragmentManager fm = main.getSupportFragmentManager();
        String[] tags = {"homeNewFragment", "commodityFragment", "orderFragment", "meFragment"};
        BottomNavigationBar bar = main.findViewById(R.id.bottomNavigationBar);
        // Visits every tab out of order. After each visit, exactly the selected fragment must be
        // visible and the other three hidden; the tag serves as the assertion message.
        for (int tab : new int[]{0, 2, 3, 1}) {
            bar.selectTab(tab);
            // Idling the main looper lets the fragment transaction commit before visibility is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < 4; i++) assertEquals(tags[i], i == tab, !fm.findFragmentByTag(tags[i]).isHidden());
        }

        EventBus.getDefault().post(new EventBean("shopOperationTimeDto", "08:00-22:00", 0, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("08:00-22:00", ((TextView) main.findViewById(R.id.me_time)).getText().toString());

        RecyclerView goods = main.findViewById(R.id.comm_library_list);
        waitFor("goods", () -> goods.getAdapter().getItemCount() > 0);
        int rows = goods.getAdapter().getItemCount();
        CommListBean first = (CommListBean) ((BaseQuickAdapter) goods.getAdapter()).getItem(0);
        // A status of 2 for a LIBRARY row removes the row. The check follows the post with no
        // looper idle, so the list must change while the post is running.
        EventBus.getDefault().post(new EventBean("updatePro", null, first.getId(), 2, 0, CommodityFragment.LIBRARY));
        assertEquals("put on sale: leaves the library", rows - 1, goods.getAdapter().getItemCount());

        EventBus.getDefault().post(new EventBean("logout", null, 0, 0, 0, 0));
        assertTrue(main.isFinishing());
    }

    @Test
    public void expiredTokenRefreshedAndHomeReloaded() {
        String expired = Account.ykhToken;
        // The server treats the current token as expired. The home data must still arrive and
        // Account.ykhToken must change, which shows the token was refreshed and the request
        // repeated.
        api.expire(expired);
        MainActivity main = startMain();
        TextView name = main.findViewById(R.id.shop_name);
        waitFor("home data", () -> name.getText().length() > 0);
        assertEquals("示例便利店", name.getText().toString());
        assertNotEquals(expired, Account.ykhToken);
    }

    @Test
    public void optionalUpdateTurnedDownIsNotOfferedAgain() {
        // The installed version is lowered to 1.9.0 so that 1.10.0 counts as newer. That holds
        // only if versions are compared numerically part by part, because as plain strings
        // "1.10.0" sorts before "1.9.0".
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9.0";
        api.setVersions("1.10.0", false, "3.4.3");
        startMain();
        AlertDialog offer = updateDialog();
        assertTrue(shadowOf(offer).isCancelable());
        // Turning down an optional offer must close it.
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(offer.isShowing());

        // Closing the screen and clearing the dialog and service records make the second start
        // observable from scratch.
        closeMain();
        ShadowDialog.reset();
        shadowOf(app).clearStartedServices();
        startMain();
        // The started service marks that the update check has run, so the missing offer is checked
        // afterwards and not too early.
        waitFor("update check", () -> shadowOf(app).peekNextStartedService() != null);
        assertEquals(null, offer());
    }

    @Test
    public void forcedUpdateDownloadsAndInstallsTheApk() throws Exception {
        VersionStore.LastUpdateShow(); // "later" does not hold off a forced update
        api.setVersions("1.0.1", true, "3.4.3");
        MainActivity main = startMain();
        AlertDialog offer = updateDialog();
        assertFalse(shadowOf(offer).isCancelable());
        assertEquals(View.GONE, offer.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // Accepting a forced update starts the download and replaces the offer with the progress
        // dialog.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof AppUpdateProgressDialog);
        // Each poll idles the looper by 200 ms so the progress updates run; the download ends with
        // the screen finishing.
        waitFor("download", () -> {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // the progress poll
            return main.isFinishing();
        });
        assertEquals("100%", ((TextView) progress.findViewById(R.id.update_progress_tv)).getText().toString());
        assertFalse(progress.isShowing());
        File apk = new File(app.getFilesDir(), "fwtShop.apk");
        // The saved APK must match, byte for byte, what the server serves at that path.
        try (InputStream served = new URL(server.baseUrl() + "/standin-native/fwtShop.apk").openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent points to the APK through a content URI under the app's provider
        // authority, not a file path.
        assertEquals("content://com.lanvira.o2oprovider.provider/files/fwtShop.apk", install.getData().toString());
    }

    @Test
    public void newerH5ZipUnzippedIntoFilesWww() throws Exception {
        // 3.4.10 against a stored 3.4.9 is newer only under part-by-part numeric comparison, where
        // 10 is greater than 9. The zip is then fetched, unpacked into files/www, and the stored
        // version raised.
        api.setVersions("1.0.0", false, "3.4.10");
        VersionStore.updateCurrentH5Version("3.4.9");
        startMain();
        waitFor("H5 bundle", () -> VersionStore.getCurrentH5Version().equals("3.4.10"));
        // The served index.html contains its version between tags, so finding that text proves the
        // new bundle was unpacked.
        assertTrue(read(new File(app.getFilesDir(), "www/index.html")).contains(">3.4.10<"));
    }

    @Test
    public void updateReplyWithoutH5InfoStillChecksTheBundle() {
        // The update reply carries no H5 version, yet the screen must still start
        // CopyH5FileService.
        api.setVersions("1.0.0", false, null);
        VersionStore.updateCurrentH5Version("3.4.1");
        startMain();
        waitFor("copy service", () -> shadowOf(app).peekNextStartedService() != null);
        assertEquals(CopyH5FileService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void newerAssetsCopiedIntoFilesWww() throws Exception {
        api.setVersions("1.0.0", false, "3.4.1"); // not newer than the stored bundle
        VersionStore.updateCurrentH5Version("3.4.1");
        File index = new File(app.getFilesDir(), "www/index.html");
        index.getParentFile().mkdirs();
        // An old index.html is planted so its removal can be checked before the copy runs.
        Files.write(index.toPath(), "old".getBytes());
        startMain();
        waitFor("copy service", () -> shadowOf(app).peekNextStartedService() != null);
        Intent copy = shadowOf(app).getNextStartedService();
        assertEquals(CopyH5FileService.class.getName(), copy.getComponent().getClassName());
        assertFalse("old bundle removed", index.exists());
        // Robolectric only records started services, so the copy service is built and run by hand.
        Robolectric.buildIntentService(CopyH5FileService.class, copy).create().handleIntent();
        try (InputStream assets = app.getAssets().open("www/index.html")) {
            assertEquals(new String(assets.readAllBytes(), StandardCharsets.UTF_8), read(index));
        }
        // After the copy, the stored H5 version equals the one packaged with the app.
        assertEquals(Constants.PACKAGE_H5_VERSION, VersionStore.getCurrentH5Version());
    }
}
