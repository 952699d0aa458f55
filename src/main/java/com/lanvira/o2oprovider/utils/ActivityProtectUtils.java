/*
 * Keeps the class name of the last tagged activity in a static field and can relaunch either the
 * splash screen or the main screen. setActivityTag starts tracking only once the splash screen
 * itself has been tagged, and after that each tagged activity replaces the stored name.
 * startTargetActivity picks the main screen when the saved-password preference is set and the
 * splash screen otherwise. It launches from the top tracked activity when there is one, and from
 * the application context when there is not.
 */
package com.lanvira.o2oprovider.utils;

import android.app.Activity;
import android.content.Intent;

import com.dramerix.androidwidget.utils.LogEx;
import com.dramerix.androidwidget.utils.MyActivityManager;
import com.lanvira.o2oprovider.MainActivity;
import com.lanvira.o2oprovider.application.BaseApplication;
import com.lanvira.o2oprovider.ui.activity.SplashActivity;

/**
 * Desc：Activity保护工具类
 */
public class ActivityProtectUtils {

    private static final String TAG = ActivityProtectUtils.class.getSimpleName();

    /**
     * Null until the splash screen is tagged; after that it holds the class name of the most
     * recently tagged activity.
     */
    public static String ActivityTag = null;

    public static Class<?> targetActivity = SplashActivity.class;
    public static Class<?> targetActivityAutoLogin = MainActivity.class;

    public static void setActivityTag(Activity activity) {
        String classNameStr = activity.getComponentName().getClassName();
        // Until something is recorded, only the splash screen can set the tag, because
        // isNeedStartTargetActivity returns false just for it. Tagging any other activity first
        // leaves ActivityTag null.
        if (ActivityTag == null) {
            if (!isNeedStartTargetActivity(classNameStr)) {
                ActivityTag = classNameStr;
                LogEx.d(TAG, targetActivity.getName());
                LogEx.d(TAG, activity.getComponentName().getClassName());
            }
        } else {
            ActivityTag = classNameStr;
            LogEx.d(TAG, targetActivity.getName());
            LogEx.d(TAG, activity.getComponentName().getClassName());
        }
    }

    // 非启动页时返回 true
    private static boolean isNeedStartTargetActivity(String classNameStr) {
        return !classNameStr.equals(SplashActivity.class.getName());
    }

    private static void startTargetActivity() {
        // The saved-password flag picks the destination: targetActivityAutoLogin (MainActivity)
        // when set, targetActivity (SplashActivity) otherwise.
        boolean isNeedAutoLogin = BaseApplication.getInstance().getSharedPreferencesUtil().getIsSavePassword();

        // This loop only logs the tracked stack and does not change it.
        if (MyActivityManager.getInstance().getActivityStack() != null) {
            for (Activity activity :
                    MyActivityManager.getInstance().getActivityStack()) {
                LogEx.d(TAG, "startTargetActivity() activity=" + (activity != null ? activity
                        .getClass().getSimpleName() : null));
            }
        }

        Activity lastActivity = MyActivityManager.getInstance().getLastActivity();
        LogEx.d(TAG, "startTargetActivity() lastActivity=" + lastActivity);

        // With a tracked activity, the target is launched from it and that activity is finished so
        // the target replaces it. Without one, only the application context is available to launch
        // from.
        if (lastActivity != null) {
            Intent intent = new Intent(lastActivity, isNeedAutoLogin ? targetActivityAutoLogin : targetActivity);
            lastActivity.startActivity(intent);
            lastActivity.finish();
        } else {
            Intent i = new Intent(BaseApplication.getInstance().getContext(), isNeedAutoLogin ? targetActivityAutoLogin : targetActivity);
            // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-Activity
            // context. CLEAR_TOP removes activities above an existing instance of the target.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            BaseApplication.getInstance().getContext().startActivity(i);
        }
    }
}
