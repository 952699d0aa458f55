package com.lanvira.o2oprovider.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvira.o2oprovider.application.BaseApplication;

/**
 * Remembers the H5 bundle version now in files/www and when the optional app update was last
 * turned down, so it is offered again only a day later.
 */
public class VersionStore {
    private static final String KEY_H5_VERSION = "KEY_H5_VERSION";
    private static final String KEY_LAST_UPDATE_SHOW = "KEY_LAST_UPDATE_SHOW";
    private static final long UPDATE_SHOW_INTERVAL = 24 * 60 * 60 * 1000L;

    private static SharedPreferences sp() {
        return BaseApplication.getInstance().getSharedPreferences(VersionStore.class.getName(), Context.MODE_PRIVATE);
    }

    /** "0.0.0" before any bundle was installed, so every real version compares newer. */
    public static String getCurrentH5Version() {
        return sp().getString(KEY_H5_VERSION, "0.0.0");
    }

    public static void updateCurrentH5Version(String version) {
        sp().edit().putString(KEY_H5_VERSION, version).apply();
    }

    /** True when the update dialog was never turned down, or longer ago than a day. */
    public static boolean isLastUpdateInvalid() {
        return System.currentTimeMillis() - sp().getLong(KEY_LAST_UPDATE_SHOW, 0) > UPDATE_SHOW_INTERVAL;
    }

    /** Records that the update dialog was just turned down. */
    public static void LastUpdateShow() {
        sp().edit().putLong(KEY_LAST_UPDATE_SHOW, System.currentTimeMillis()).apply();
    }
}
