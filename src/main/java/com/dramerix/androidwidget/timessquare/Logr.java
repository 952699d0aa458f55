/*
 * Writes debug messages under the "TimesSquare" tag only when LogEx reports debug mode; the
 * formatting overload checks first, so String.format runs only in debug.
 */
package com.dramerix.androidwidget.timessquare;

import android.util.Log;

import com.dramerix.androidwidget.utils.LogEx;

/**
 * 功能描述: 
 *
 * 日志工具-仅用于开发debug下有效检查
 *
 */
final class Logr {
    public static void d(String msg){
        if (LogEx.isDebug()){
            Log.d("TimesSquare", msg);
        }
    }
    public static void d(String format,Object...args){
        if (LogEx.isDebug()){
            d(String.format(format, args));
        }
    }
}
