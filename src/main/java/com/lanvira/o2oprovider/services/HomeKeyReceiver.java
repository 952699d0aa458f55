/*
 * Broadcast receiver that logs system-dialog-close, screen-on, screen-off and user-present
 * broadcasts. Home presses, recents requests made while the app is in the background, and
 * screen-off are all routed to setPressedHomeKey. isNeedShowGesture compares the time elapsed
 * since the static lastStopTime against a ten-second threshold.
 */
package com.lanvira.o2oprovider.services;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dramerix.androidwidget.utils.Global;
import com.dramerix.androidwidget.utils.LogEx;
import com.dramerix.androidwidget.utils.MyActivityManager;

import java.util.Stack;

public class HomeKeyReceiver extends BroadcastReceiver {
    private static final String TAG = HomeKeyReceiver.class.getSimpleName();

    /**
     * Ten seconds: isNeedShowGesture returns true once at least this much time has passed since
     * lastStopTime.
     */
    private static final long MIN_NEED_SHOW_GESTURE_MS = 1000 * 10;

    private String SYSTEM_REASON = "reason";
    private String SYSTEM_HOME_KEY = "homekey";    // home key
    private String SYSTEM_HOME_KEY_LONG = "recentapps";  //long home key
    public static long lastStopTime = 0;
    public static boolean isPressedHomeKey = false;


    public HomeKeyReceiver() {
        super();
    }

    /**
     * With lastStopTime at its initial 0 this returns true; a stop 9 s ago gives false, and one 10
     * s ago gives true.
     */
    public static boolean isNeedShowGesture() {

        /// 距离上次停止时间如果大于10秒
        return (System.currentTimeMillis() - lastStopTime) >= MIN_NEED_SHOW_GESTURE_MS;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null)
            return;

        String action = intent.getAction();
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            // The reason extra tells a home press apart from a recent-apps request; any other
            // reason has no effect.
            String reason = intent.getStringExtra(SYSTEM_REASON);
            if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                // 短按Home键
                LogEx.d(TAG, "按了home键");
                setPressedHomeKey();
            } else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
                // 长按Home键 或者 activity管理器键
                LogEx.d(TAG, "长按了home键");
                Stack<Activity> activityStack = MyActivityManager.getInstance().getActivityStack();
                // A recents request counts only when the activity stack exists and the app is not
                // in the foreground.
                if (activityStack != null && !Global.isForeground(context)){
                    LogEx.d(TAG, "长按了home键 当前应用不在前台");
                    setPressedHomeKey();
                }
            }

        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            LogEx.d(TAG, "开屏");
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            LogEx.d(TAG, "锁屏");
            // Turning the screen off is handled the same way as a home press.
            setPressedHomeKey();
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            // 解锁
        }
    }

    private void setPressedHomeKey() {
    }
}
