package com.dramerix.androidwidget.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen adaptation: records the screen size of the first activity that calls init, against
 * which layouts are scaled.
 */
public class MyLayoutAdapter {
    private static int screenWidth;

    public static void init(Activity activity) {
        if (screenWidth == 0) {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
            LogEx.d("MyLayoutAdapter", "screen " + screenWidth + "x" + dm.heightPixels + " density " + dm.density);
        }
    }
}
