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

    /** Compares dotted versions number by number, so "1.10.0" is newer than "1.9.0": below 0 when a is older than b. */
    public static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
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
