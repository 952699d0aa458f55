/*
 * Checks the WeChat login helpers in sequence: a token parsed from the OAuth JSON is valid only
 * with a positive lifetime, is written to storage and read back, and combines with user-info JSON
 * into a WechatUser. A handler told the user cancelled reports null through its callback and shows
 * a toast, and logout leaves a stored token that is no longer valid.
 */
package com.lanvira.o2oprovider.utils.wxlogin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** B10: WeChat login helpers keep the token; a cancelled sign-in answers null. */
@RunWith(RobolectricTestRunner.class)
public class WechatLoginTest {

    @Test
    public void tokenParsedKeptReadBackAndCleared() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WechatAuthToken token = WechatAuthToken.parseAccessToken(
                "{\"access_token\":\"AT1\",\"expires_in\":7200,\"refresh_token\":\"RT1\",\"openid\":\"OID1\",\"scope\":\"snsapi_userinfo\"}");
        assertTrue(token.isSessionValid());
        // A lifetime of 0 seconds gives an invalid session, and text that is not JSON gives no
        // token at all.
        assertFalse(WechatAuthToken.parseAccessToken("{\"access_token\":\"AT1\",\"expires_in\":0}").isSessionValid());
        assertNull(WechatAuthToken.parseAccessToken("not json"));

        WechatAccessTokenKeeper.writeAccessToken(activity, token);
        WechatAuthToken read = WechatAccessTokenKeeper.readAccessToken(activity);
        assertTrue(read.isSessionValid());
        WechatUser user = WechatUser.parse(read, "{\"nickname\":\"Nick\",\"sex\":2,\"unionid\":\"U1\"}");
        assertEquals("AT1", user.accessToken);
        assertEquals("OID1", user.openId);
        // sex 2 maps to "女" and sex 0 to an empty string.
        assertEquals("女", user.gender);
        assertEquals("", WechatUser.parse(read, "{\"sex\":0}").gender);

        // The slot starts non-null, so the later assertNull proves the callback ran and passed
        // null.
        final WechatUser[] result = {new WechatUser()};
        WechatHandler handler = new WechatHandler(activity, "appKey", "secret", u -> result[0] = u);
        handler.onAuthResponse(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        // The callback and toast are posted to the main looper, so idling runs them before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(result[0]);
        assertEquals("已取消登录", ShadowToast.getTextOfLatestToast());

        handler.logout();
        // After logout, reading still returns a token object, but it is invalid and has an empty
        // openid.
        WechatAuthToken cleared = WechatAccessTokenKeeper.readAccessToken(activity);
        assertFalse(cleared.isSessionValid());
        assertEquals("", cleared.getOpenId());
    }
}
