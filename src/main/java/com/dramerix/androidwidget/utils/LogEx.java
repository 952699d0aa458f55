/*
 * Wraps android.util.Log behind a global switch and one tag set by init, and posts toasts to the
 * main thread when called from another thread.
 */
package com.dramerix.androidwidget.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

/**
 * Log output that can be switched off as a whole, and toasts that may be shown from any thread.
 */
public class LogEx {
    private static String sTag = "LogEx";
    private static boolean sDebug = true;

    public static void init(String tag, boolean debug) {
        sTag = tag;
        sDebug = debug;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void d(String tag, String msg) {
        // Every message goes under the global tag with the caller's tag folded into the text:
        // d("Net", "ok") logs "Net: ok" under the tag LogEx until init changes it.
        if (sDebug) Log.d(sTag, tag + ": " + msg);
    }

    public static void e(String tag, String msg) {
        if (sDebug) Log.e(sTag, tag + ": " + msg);
    }

    public static void showToast(final Context context, final String msg) {
        if (context == null || msg == null) return;
        // Off the main thread the call re-posts itself to the main looper, where the repeated call
        // takes this first branch and shows the toast.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToast(context, msg);
                }
            });
        }
    }

    public static void showToast(Context context, int resId) {
        // The string is resolved on the calling thread, so a missing resource id throws before any
        // toast is queued.
        if (context != null) showToast(context, context.getString(resId));
    }
}
