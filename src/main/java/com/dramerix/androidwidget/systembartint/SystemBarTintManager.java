package com.dramerix.androidwidget.systembartint;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Tints the status bar of an activity's window.
 */
public class SystemBarTintManager {
    private final Activity mActivity;
    private boolean mStatusBarTintEnabled;

    public SystemBarTintManager(Activity activity) {
        mActivity = activity;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTintEnabled = enabled;
        Window window = mActivity.getWindow();
        if (enabled) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    /** Colours the status bar with the colour resource, once tinting is enabled. */
    public void setStatusBarTintResource(int colorRes) {
        if (mStatusBarTintEnabled) {
            mActivity.getWindow().setStatusBarColor(mActivity.getResources().getColor(colorRes));
        }
    }
}
