/*
 * Keeps the app's login, version and config values in one private SharedPreferences file behind
 * typed setters and getters. Each write goes through apply(), so later reads on the same
 * preferences see it at once while the disk write happens in the background. The version config
 * and the last landmark are stored as JSON text through JsonEncoder, and the config is read back
 * through JsonDecoder. Absent keys fall back to fixed defaults: false, null, -1, true, or a new
 * LocalConfigInfos.
 */
package com.lanvira.o2oprovider.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dramerix.androidwidget.utils.Global;
import com.lanvira.o2oprovider.model.LocalConfigInfos;
import com.pritenor.api.model.Landmark;
import com.pritenor.api.parser.JsonDecoder;
import com.pritenor.api.parser.JsonEncoder;

/**
 * The preferences of the Cordova-hosted app: login state, cookie, version and config.
 */
public class SharedUtil {
    /**
     * Name of the preferences file; renaming it leaves every value saved under the old name
     * unread.
     */
    private static final String NAME = "o2oprovider_shared";
    private static final String KEY_SAVE_PASSWORD = "save_password";
    private static final String KEY_USER_NICK_NAME = "user_nick_name";
    private static final String KEY_USER_HEAD_PICTURE = "user_head_picture";
    private static final String KEY_LAST_LOGIN_COOKIE = "last_login_cookie";
    private static final String KEY_LAST_VERSION_CODE = "last_version_code";
    private static final String KEY_FIRST_LOGIN = "first_login";
    private static final String KEY_VERSION_CONFIG = "current_version_config";
    private static final String KEY_LAST_SELECTED_LANDMARK = "last_selected_landmark";
    private static final String KEY_LAST_SELECTED_SHOP_ID = "last_selected_shop_id";

    /**
     * Application context, so an instance held for a long time does not keep the calling Activity
     * alive.
     */
    private final Context mContext;
    private final SharedPreferences sp;

    public SharedUtil(Context context) {
        mContext = context.getApplicationContext();
        sp = mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public void setSavePassword(boolean save) {
        sp.edit().putBoolean(KEY_SAVE_PASSWORD, save).apply();
    }

    public boolean getIsSavePassword() {
        return sp.getBoolean(KEY_SAVE_PASSWORD, false);
    }

    public void setUserNickName(String nickName) {
        sp.edit().putString(KEY_USER_NICK_NAME, nickName).apply();
    }

    public void setUserHeadPicture(String url) {
        sp.edit().putString(KEY_USER_HEAD_PICTURE, url).apply();
    }

    public void setLastLoginCookie(String cookie) {
        sp.edit().putString(KEY_LAST_LOGIN_COOKIE, cookie).apply();
    }

    public String getLastLoginCookie() {
        return sp.getString(KEY_LAST_LOGIN_COOKIE, null);
    }

    /** Records the installed version code as the last one run (test builds). */
    public void setTestVersionCode() {
        // Stores the code Global.getVersionCode reports for the running app, which
        // getLastVersionCode returns until the next call.
        sp.edit().putInt(KEY_LAST_VERSION_CODE, Global.getVersionCode(mContext)).apply();
    }

    /** -1 before any version was recorded (first install). */
    public int getLastVersionCode() {
        return sp.getInt(KEY_LAST_VERSION_CODE, -1);
    }

    /** True until the app records a first login. */
    public boolean getIsFirstLogin() {
        return sp.getBoolean(KEY_FIRST_LOGIN, true);
    }

    /** The config of the current version; the defaults while none was saved. */
    public LocalConfigInfos getCurrentVersionConfig() {
        String json = sp.getString(KEY_VERSION_CONFIG, null);
        // With no saved JSON the decoder is skipped; a missing key and a null from the decoder
        // both end in the defaults below, so callers never get null.
        LocalConfigInfos config = json == null ? null : JsonDecoder.decode(json, LocalConfigInfos.class);
        return config != null ? config : new LocalConfigInfos();
    }

    public void setCurrentVersionConfig(LocalConfigInfos config) {
        // A null config stores null, which SharedPreferences treats as removing the key, so the
        // next read returns the defaults.
        sp.edit().putString(KEY_VERSION_CONFIG, config == null ? null : JsonEncoder.encode(config)).apply();
    }

    public void setLastSelectedLandmark(Landmark landmark) {
        // As with the config, a null landmark removes the saved one.
        sp.edit().putString(KEY_LAST_SELECTED_LANDMARK, landmark == null ? null : JsonEncoder.encode(landmark)).apply();
    }

    public void setLastSelectedShopId(int shopId) {
        sp.edit().putInt(KEY_LAST_SELECTED_SHOP_ID, shopId).apply();
    }
}
