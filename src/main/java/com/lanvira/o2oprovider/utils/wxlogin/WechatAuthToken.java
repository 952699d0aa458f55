/*
 * Holds a WeChat OAuth token parsed from JSON and tells whether it is still usable by comparing
 * the clock with its saved expiry time.
 */
package com.lanvira.o2oprovider.utils.wxlogin;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Token from WeChat's sns/oauth2/access_token answer; expiresTime is when it runs out (ms).
 */
public class WechatAuthToken {
    String token = "";
    String refreshToken = "";
    String openId = "";
    long expiresTime;

    public static WechatAuthToken parseAccessToken(String json) {
        try {
            JSONObject o = new JSONObject(json);
            WechatAuthToken t = new WechatAuthToken();
            t.token = o.optString("access_token");
            t.refreshToken = o.optString("refresh_token");
            t.openId = o.optString("openid");
            // expires_in is in seconds and counts from parse time: 7200 gives now plus 7,200,000
            // ms, and a missing field gives 0, an already expired token.
            t.expiresTime = System.currentTimeMillis() + o.optLong("expires_in") * 1000;
            return t;
        } catch (JSONException e) {
            // Malformed JSON yields null instead of a token.
            return null;
        }
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
    }

    public String getToken() {
        return token;
    }

    public String getOpenId() {
        return openId;
    }
}
