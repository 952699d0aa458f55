package com.dramerix.androidwidget.utils;

/**
 * Drops a second click that follows the last one too closely.
 */
public class ButtonUtil {
    private static final long MIN_CLICK_INTERVAL_MS = 500;
    private static long lastClickTime;

    /** True when less than 500 ms passed since the last accepted click. */
    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_CLICK_INTERVAL_MS && now >= lastClickTime) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
