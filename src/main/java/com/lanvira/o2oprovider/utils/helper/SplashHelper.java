/*
 * Keeps a process-wide Version in a static field through set, get and clear, and reports two
 * launch conditions from stored preferences. An upgrade is found by comparing the version code
 * saved in SharedUtil with the installed app's code from Global. A first launch is read straight
 * from a stored flag. Both checks log when they return true.
 */
package com.lanvira.o2oprovider.utils.helper;

import android.content.Context;

import com.pritenor.api.model.Version;
import com.dramerix.androidwidget.utils.Global;
import com.dramerix.androidwidget.utils.LogEx;
import com.lanvira.o2oprovider.utils.SharedUtil;

public class SplashHelper {
    private static final String TAG = SplashHelper.class.getSimpleName();

    public final static String UpdateBroadcastAction = "com.lanvira.o2oprovider.update.broadcast.action";
    public static Version mVersion;

    public static void clearVersion() {
        mVersion = null;
    }

    public static void setVersion(Version version) {
        mVersion = version;
    }

    public static Version getVersion() {
        return mVersion;
    }

    /**
     * Only reads; the current code is not stored here. A stored -1 always gives false. For
     * example, last 11 and current 12 gives true, while last -1 and current 12 gives false.
     */
    public static boolean isNewVersion(Context context, SharedUtil spu) {
        boolean flag = false;
        int lastVersionCode = spu.getLastVersionCode();
        int currentVersionCode = Global.getVersionCode(context);

        //第一次安装没有版本变化
        if (lastVersionCode != -1 && lastVersionCode != currentVersionCode) {
            LogEx.e(TAG, "lastVersionCode:" + lastVersionCode);
            LogEx.e(TAG, "currentVersionCode:" + currentVersionCode);
            LogEx.e(TAG, "版本发生变化");
            flag = true;
        }

        return flag;
    }

    /**
     * Returns the stored flag as is and never resets it, so repeated calls keep returning true
     * until something else changes it.
     */
    public static boolean isFirstLogin(SharedUtil spu){
        boolean flag = spu.getIsFirstLogin();
        if(flag){
            LogEx.e(TAG, "首次进入程序");
        }
        return flag;
    }
}
