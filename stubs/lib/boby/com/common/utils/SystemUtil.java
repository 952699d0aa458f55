// Stand-in for boby.com.common.utils.SystemUtil (the boby common library's system helper).
package boby.com.common.utils;

import android.os.Environment;

public class SystemUtil {
    /** True when external storage is mounted read-write. */
    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
