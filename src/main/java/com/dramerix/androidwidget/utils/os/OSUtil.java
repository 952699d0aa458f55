package com.dramerix.androidwidget.utils.os;

import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Status bar settings that depend on the Android version.
 */
public class OSUtil {

    /** Light mode draws the status bar icons dark (Android 6.0 and later). */
    public static void setStatusBarLightMode(Window window, boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
