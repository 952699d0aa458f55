/*
 * Wraps a View so its click listener only fires if at least the configured interval has passed
 * since the last click that got through. Call clicks, then throttleFirst, then setOnClickListener.
 */
package com.lanvira.o2oprovider.utils;

import android.view.View;

import androidx.annotation.NonNull;

public class ClickUtil {

    private final View view;
    /**
     * Minimum interval in milliseconds; at 0, every click passes.
     */
    private long time = 0;
    /**
     * Time of the last click that passed; 0 lets the first click through.
     */
    private long endTime = 0;

    public ClickUtil(View view) {
        this.view = view;
    }

    public static ClickUtil clicks(@NonNull View view) {
        checkNotNull(view, "view == null");
        return new ClickUtil(view);
    }

    public ClickUtil throttleFirst(long time) {
        this.time = time;
        return this;
    }

    /**
     * With time 500 and a click that passed at 1000, a click at 1300 is blocked (300 < 500); one
     * at 1500 passes and becomes the new endTime.
     */
    private synchronized boolean isThrottle() {
        // 距上次有效点击超过间隔时长才放行,并记录本次时间
        if (System.currentTimeMillis() - endTime >= time) {
            endTime = System.currentTimeMillis();
            return false;
        }
        return true;
    }

    public void setOnClickListener(@NonNull final View.OnClickListener listener) {
        checkNotNull(listener, "listener == null");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isThrottle()) {
                    listener.onClick(v);
                }
            }
        });
    }

    private static void checkNotNull(Object object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
    }
}
