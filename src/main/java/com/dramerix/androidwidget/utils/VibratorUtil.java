/*
 * Uses the activity's system vibrator service for three cases: a single buzz of a given length in
 * milliseconds, a timing pattern, or a fixed short buzz.
 */
package com.dramerix.androidwidget.utils;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

/**
 * 描述:手机震动
 *
 */
public class VibratorUtil {

    private static final long DURATION_SHORT = 100;

    /**
     * 震动milliseconds毫秒
     */
    public static void Vibrate(Activity activity, long milliseconds) {
        Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
    }

    /**
     * 以pattern[]方式震动
     */
    public static void Vibrate(Activity activity, long[] pattern, boolean isRepeat) {
        Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        // A repeat index of 1 loops the pattern from its second element; -1 plays it once.
        vib.vibrate(pattern, isRepeat ? 1 : -1);
    }

    public static void VibrateShort(Activity activity){
        Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        vib.vibrate(DURATION_SHORT);
    }
}
