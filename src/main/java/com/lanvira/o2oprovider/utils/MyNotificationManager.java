package com.lanvira.o2oprovider.utils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanvira.o2oprovider.ui.activity.WebviewActivity;

/**
 * The app's notifications. mBundleUnRead holds the extras of a message not yet read (title and
 * content for the notification page); the host opens it through startNotificationActivity.
 */
public class MyNotificationManager {
    private static MyNotificationManager instance;

    public static Bundle mBundleUnRead;

    private final NotificationManager mNotificationManager;

    private MyNotificationManager(Context context) {
        mNotificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static synchronized MyNotificationManager getInstances(Context context) {
        if (instance == null) {
            instance = new MyNotificationManager(context);
        }
        return instance;
    }

    /** Opens the notification page (WebviewActivity) on the unread message. */
    public static void startNotificationActivity(Activity activity) {
        Intent intent = new Intent(activity, WebviewActivity.class);
        intent.putExtras(mBundleUnRead);
        activity.startActivity(intent);
    }

    public void clearAllNotifications() {
        mNotificationManager.cancelAll();
    }
}
