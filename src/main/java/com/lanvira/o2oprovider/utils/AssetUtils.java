/*
 * Copies bundled assets into the app's internal files directory, keeping the same relative path.
 * The recursive directory copy records the packaged H5 version; the single-file copy does not.
 */
package com.lanvira.o2oprovider.utils;

import android.content.Context;
import android.util.Log;

import boby.com.common.utils.L;

import com.lanvira.o2oprovider.net.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetUtils {

    /**
     * 将assets里的文件复制到应用内部存储目录
     * @param context 上下文
     * @param oldPath assets下的路径 Tip -> apk/html/index.html
     * @return false when a copy failed; the H5 version is then not recorded
     */
    public synchronized static boolean copyAssetsDir2Phone(Context context, String oldPath) {
        try {
            // A path with zero entries is treated as a single file and takes the else branch.
            String[] fileList = context.getAssets().list(oldPath);//获取assets目录下的所有文件及目录名
            if (fileList.length > 0) {//如果是目录
                File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + oldPath);
                file.mkdirs();//如果文件夹不存在，则递归创建
                // A failed child does not stop its siblings, but keeps the version unrecorded.
                boolean copied = true;
                for (String fileName : fileList) {
                    // oldPath is extended with the child name and then cut back after the
                    // recursive call, e.g. "apk/html" becomes "apk/html/index.html" and returns to
                    // "apk/html", so the next sibling starts from the right parent.
                    oldPath = oldPath + File.separator + fileName;
                    // The recursive call comes before && so it still runs after a sibling has
                    // failed; reversed, short-circuiting would skip the remaining children.
                    copied = copyAssetsDir2Phone(context, oldPath) && copied;
                    oldPath = oldPath.substring(0, oldPath.lastIndexOf(File.separator));
                    Log.e("oldPath", oldPath);
                }
                if (!copied) {
                    return false;
                }
            } else {               //如果是文件
                InputStream inputStream = context.getAssets().open(oldPath);
                File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + oldPath);
                Log.i("copyAssets2Phone", "file:" + file);
                //如果文件不存在或者 文件大小为0
                if (!file.exists() || file.length() == 0) {
                    FileOutputStream fos = new FileOutputStream(file);
                    int len = -1;
                    byte[] buffer = new byte[1024];
                    while ((len = inputStream.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    fos.flush();
                    inputStream.close();
                    fos.close();
                    L.e("----------copy success-----------");
                } else {
                    inputStream.close();
                    L.e("----------copy failed-----------");
                }
            }
            /** 拷贝结束后,记录当前H5的版本号 */
            VersionStore.updateCurrentH5Version(Constants.PACKAGE_H5_VERSION);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when an IOException is thrown while listing, opening or copying.
        return false;
    }

    /**
     * 将assets文件里的文件复制到应用内部存储目录(单文件)
     * @param context 上下文
     * @param oldPath assets下的路径
     */
    public static void copyAssetsFile2Phone(Context context, String oldPath) {
        // Same single-file copy as the file branch above, but it writes no H5 version and reports
        // no result.
        try {
            InputStream inputStream = context.getAssets().open(oldPath);
            File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + oldPath);
            //如果文件不存在或者 文件大小为0
            if (!file.exists() || file.length() == 0) {
                FileOutputStream fos = new FileOutputStream(file);
                int len = -1;
                byte[] buffer = new byte[1024];
                while ((len = inputStream.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                fos.flush();
                inputStream.close();
                fos.close();
                L.e("----------copy success-----------");
            } else {
                inputStream.close();
                L.e("----------copy failed-----------");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
