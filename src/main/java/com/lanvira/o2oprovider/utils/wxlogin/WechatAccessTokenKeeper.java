/*
 * Saves, loads and wipes a WechatAuthToken in a private preferences file of its own, one key per
 * field.
 */
package com.lanvira.o2oprovider.utils.wxlogin;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the WeChat token in its own preferences file.
 */
public class WechatAccessTokenKeeper {
    private static final String PREFERENCES_NAME = "wechat_access_token";

    public static void writeAccessToken(Context context, WechatAuthToken token) {
        // Null input is ignored and nothing is written.
        if (context == null || token == null) {
            return;
        }
        // All four fields go through one editor, so a single apply writes them together.
        prefs(context).edit().putString("access_token", token.token).putString("refresh_token", token.refreshToken)
                .putString("openid", token.openId).putLong("expires_time", token.expiresTime).apply();
    }

    public static WechatAuthToken readAccessToken(Context context) {
        // Missing keys give empty strings and an expiry of 0, so the returned token fails
        // isSessionValid.
        WechatAuthToken token = new WechatAuthToken();
        if (context == null) {
            return token;
        }
        SharedPreferences p = prefs(context);
        token.token = p.getString("access_token", "");
        token.refreshToken = p.getString("refresh_token", "");
        token.openId = p.getString("openid", "");
        token.expiresTime = p.getLong("expires_time", 0);
        return token;
    }

    public static void clear(Context context) {
        if (context != null) {
            // Clears only this file, leaving other preferences untouched.
            prefs(context).edit().clear().apply();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
