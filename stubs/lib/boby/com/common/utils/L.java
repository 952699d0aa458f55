// Stand-in for boby.com.common.utils.L (the boby common library's log helper).
package boby.com.common.utils;

import android.util.Log;

public class L {
    private static final String TAG = "L";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
