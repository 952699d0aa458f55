package com.tencent.android.tpush;

import android.app.Activity;

/**
 * Stand-in for the XG (Tencent) push client, which no registry serves: no push service runs
 * here, so no notification was ever clicked to open an activity.
 */
public class XGPushManager {

    /** The notification click that opened the activity: none here. */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        return null;
    }

    public static void onActivityStoped(Activity activity) {
    }
}
