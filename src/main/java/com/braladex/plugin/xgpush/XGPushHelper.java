/*
 * Holds one static Cordova callback so other code can reach it later; each set replaces the
 * previous one.
 */
package com.braladex.plugin.xgpush;

import org.apache.cordova.CallbackContext;

public class XGPushHelper {

    private static CallbackContext callback;

    public static CallbackContext getCallback() {
        return callback;
    }

    public static void setCallback(CallbackContext callback) {
        XGPushHelper.callback = callback;
    }
}
