/*
 * Checks that saving new addresses on the deploy screen takes effect for later requests. A second
 * StandInServer answers the client-info request, so the reply shows which server was reached. The
 * main screen opens the deploy screen for a result, and the test edits all three settings and
 * saves. It then hands RESULT_OK back to the main screen by hand. Finally the saved values are
 * reloaded with Account.load, and a client-info request through Api2 must reach the second server.
 */
package com.lanvira.o2oprovider.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lanvira.o2oprovider.Account;
import com.lanvira.o2oprovider.NativeTestBase;
import com.lanvira.o2oprovider.R;
import com.lanvira.o2oprovider.net.Api2;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;

/** C9: the deploy screen saves the API and H5 addresses and local-H5 through Account.setDeployUrl, closes the main screen, and requests follow. */
public class DeployUrlActivityTest extends NativeTestBase {

    @Test
    public void savesTheSettingsClosesTheMainScreenAndRequestsFollow() throws Exception {
        // The second server answers every path with clientId "other", so the clientId read at the
        // end tells which server the request went to.
        StandInServer other = new StandInServer().context("/", ex -> StandInServer.sendJson(ex, 200, "{\"code\":200,\"data\":{\"clientId\":\"other\",\"clientSecret\":\"x\"}}")).start();
        try {
            loginAs("10000000001", "S001");
            MainActivity main = start(MainActivity.class, null).get();
            // The started intent is read back from the shadow, so the deploy screen is built with
            // exactly the intent the main screen sent under request code 10006.
            DeployUrlActivity.show(main, 10006);
            ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
            DeployUrlActivity deploy = start(DeployUrlActivity.class, request.intent).get();
            // The field starts out holding the address the login used: the main server's base URL
            // plus a trailing slash.
            assertEquals(server.baseUrl() + "/", ((EditText) deploy.findViewById(R.id.deploy_api_url)).getText().toString());

            ((EditText) deploy.findViewById(R.id.deploy_api_url)).setText(other.baseUrl() + "/");
            ((EditText) deploy.findViewById(R.id.deploy_h5_url)).setText("http://127.0.0.1:1/h5/");
            ((CheckBox) deploy.findViewById(R.id.deploy_local_h5)).setChecked(false);
            click(deploy.getWindow().getDecorView(), R.id.deploy_save);
            assertTrue(deploy.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(deploy).getResultCode());

            // Handing the result back by hand stands for the system returning to the main screen,
            // which must then finish on RESULT_OK.
            shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
            assertTrue(main.isFinishing());

            // Reloading from storage shows that the values were persisted, not just held in the
            // static fields.
            Account.load(app);
            assertEquals(other.baseUrl() + "/", Account.testUrl);
            assertEquals("http://127.0.0.1:1/h5/", Account.h5Url);
            assertFalse(Account.isLocalH5);
            assertEquals("other", Api2.getInstance().getClientInfo().blockingFirst().getData().getClientId());
        } finally {
            // Stopped in finally so that a failed assertion does not leave the second server
            // running.
            other.stop();
        }
    }
}
