/*
 * Catches any exception that no thread handles, writes a timestamped report to a file and then
 * hands control to a listener. getInstance must come first and fixes the log folder for the whole
 * process, since later calls return the same object and ignore their argument. init then stores
 * the application context and installs the handler; uncaughtException needs both to have run.
 */
package com.dramerix.androidwidget.utils;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Handler of uncaught exceptions: writes a crash log under the app's external files dir, in the
 * folder given to getInstance, then calls the listener's crashExit().
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = CrashHandler.class.getSimpleName();
    private static CrashHandler instance;

    private final String logDir;
    private Context mContext;
    private OnCrashListener mListener;

    public interface OnCrashListener {
        void crashExit();
    }

    private CrashHandler(String logDir) {
        this.logDir = logDir;
    }

    /**
     * Synchronized so two threads racing on the first call cannot create two handlers.
     */
    public static synchronized CrashHandler getInstance(String logDir) {
        if (instance == null) {
            instance = new CrashHandler(logDir);
        }
        return instance;
    }

    /** Becomes the default handler of uncaught exceptions. */
    public void init(Context context, OnCrashListener listener) {
        // The application context is kept instead of the caller's, so an activity is not held for
        // the life of the process.
        mContext = context.getApplicationContext();
        mListener = listener;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date());
        // The result of mkdirs is ignored; if the folder cannot be made, the FileWriter fails and
        // the catch logs it rather than throwing out of the crash handler.
        File dir = new File(mContext.getExternalFilesDir(null), logDir);
        dir.mkdirs();
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".log")))) {
            out.println("time: " + time);
            out.println("thread: " + thread.getName());
            out.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
            out.println("version: " + Global.getVersionCode(mContext));
            ex.printStackTrace(out);
        } catch (Exception e) {
            LogEx.e(TAG, "crash log not written: " + e);
        }
        // The listener decides how the process ends; without one the handler simply returns after
        // writing the log.
        if (mListener != null) {
            mListener.crashExit();
        }
    }
}
