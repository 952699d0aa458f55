/*
 * Wraps a context to create this app's notification channel and hand out builders bound to it. The
 * constructor registers either a normal or a silent channel according to its flag, and
 * getNotification picks the channel id by the same flag, so one instance's builders always post to
 * the channel it created. Creating a channel that already exists with the same values performs no
 * operation, so building an instance per notification is fine.
 */
package com.dramerix.androidwidget.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Notification manager and builders on this app's channel (Android 8.0 and later need one). A
 * silent channel makes no sound and does not vibrate.
 */
public class NotificationUtils extends ContextWrapper {
    private static final String CHANNEL_ID = "default";
    private static final String CHANNEL_ID_SILENT = "silent";

    private final boolean silent;
    private NotificationManager mManager;

    public NotificationUtils(Context context, boolean silent) {
        super(context);
        this.silent = silent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android keeps the importance and sound of a channel once created and ignores later
            // changes for the same id, which is why the silent setting lives under its own id.
            NotificationChannel channel = new NotificationChannel(silent ? CHANNEL_ID_SILENT : CHANNEL_ID,
                    getPackageName(), silent ? NotificationManager.IMPORTANCE_LOW : NotificationManager.IMPORTANCE_DEFAULT);
            if (silent) {
                channel.setSound(null, null);
                channel.enableVibration(false);
            }
            getManager().createNotificationChannel(channel);
        }
    }

    /**
     * Fetched on first use; the constructor calls it on Android 8.0 and later, so there it is
     * already set once construction ends.
     */
    public NotificationManager getManager() {
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    public NotificationCompat.Builder getNotification() {
        return new NotificationCompat.Builder(getApplicationContext(), silent ? CHANNEL_ID_SILENT : CHANNEL_ID);
    }
}
