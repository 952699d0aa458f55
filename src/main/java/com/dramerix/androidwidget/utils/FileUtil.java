/*
 * Static helpers for storage paths and file writing that report outcomes as FILE_UTIL_STATUS_*
 * integer codes, throwing only where IOException is declared. append2File(File, ...) writes only
 * when the file does not exist yet and then hands off to appendContent2File, which appends raw
 * UTF-8 bytes. append2File(String, ...) instead writes a single DataOutputStream UTF record. The
 * existence and size checks return fixed fallbacks (FILE_NOT_EXIST or 0) for empty paths.
 */
package com.dramerix.androidwidget.utils;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 功能描述:
 *
 * 文件工具类
 *
 */
public class FileUtil {

    public static final int FILE_UTIL_STATUS_SUCCESS = 0; // 普通状态(不需要关注)
    public static final int FILE_UTIL_STATUS_FILE_EXIST = 1; // 文件已存在
    public static final int FILE_UTIL_STATUS_FILENAME_NULL = 2; // 文件名为空
    public static final int FILE_UTIL_STATUS_CONTENT_NULL = 3; // 文件内容为空
    public static final int FILE_UTIL_STATUS_FILEOBJECT_NULL = 4; // 文件对象为空
    public static final int FILE_UTIL_STATUS_FILE_CREATE_FAIL = 5; // 文件创建失败
    public static final int FILE_UTIL_STATUS_FILE_NOT_EXIST = 8; // 文件不存在
    public static final int FILE_UTIL_STATUS_OTHER_EXCEPTION = 10; // 其他异常

    /**
     * 私有构造,不允许外部调用
     */
    private FileUtil() {
    }

    /**
     * 判断是否有SD卡
     *
     * @return true - 有SD卡 false - 没有SD卡
     */
    public static boolean hasSDCard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取应用根目录
     *
     * @return
     */
    public static String getRootFilePath() {
        if (hasSDCard()) { // SD卡根目录
            return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        } else { // 系统内存根目录
            // Without mounted external storage the path falls back to the data directory plus
            // "data/", for example "/data/data/" when the data directory is "/data".
            return Environment.getDataDirectory().getAbsolutePath() + "/data/";
        }
    }

    /**
     * 将内容写入指定路径的文件
     *
     * @param strFilePath 文件路径
     * @param strContent  文件内容
     */
    public static int append2File(String strFilePath, String strContent) {
        File fileRecord;
        if (TextUtils.isEmpty(strFilePath)) {
            return FILE_UTIL_STATUS_FILENAME_NULL;
        }
        if (TextUtils.isEmpty(strContent)) {
            return FILE_UTIL_STATUS_CONTENT_NULL;
        }
        try {
            fileRecord = new File(strFilePath);
            if (!fileRecord.exists()) {
                // The result of createNewFile is not checked; a missing parent directory shows up
                // as an IOException, which the catch below turns into
                // FILE_UTIL_STATUS_OTHER_EXCEPTION.
                fileRecord.createNewFile();
            }

            // The stream is opened without append, so any earlier contents are replaced; writeUTF
            // stores a two-byte length prefix followed by modified UTF-8, which caps the encoded
            // content at 65535 bytes.
            DataOutputStream dos = new DataOutputStream(new FileOutputStream(fileRecord));
            try {
                dos.writeUTF(strContent);
            } finally {
                // Closing in finally releases the file even when writeUTF throws, before the outer
                // catch turns the error into a status code.
                dos.close();
            }
        } catch (FileNotFoundException e) {
            StackTraceElement[] arr = e.getStackTrace();
            for (StackTraceElement stack : arr) {
                Log.d("Common_FileUtil", "FileNotFoundException : " + stack.toString());
            }
            return FILE_UTIL_STATUS_OTHER_EXCEPTION;
        } catch (IOException e) {
            StackTraceElement[] arr = e.getStackTrace();
            for (StackTraceElement stack : arr) {
                Log.d("Common_FileUtil", "FileNotFoundException : " + stack.toString());
            }
            return FILE_UTIL_STATUS_OTHER_EXCEPTION;
        }
        return FILE_UTIL_STATUS_SUCCESS;
    }

    public static int appendContent2File(File fileWriteTo, String strContent) throws IOException {
        if (null == fileWriteTo) {
            return FILE_UTIL_STATUS_FILEOBJECT_NULL;
        }
        if (TextUtils.isEmpty(strContent)) {
            return FILE_UTIL_STATUS_CONTENT_NULL;
        }
        // The stream is opened in append mode, so the content goes after whatever the file already
        // holds; if opening or writing throws, the exception reaches the caller.
        FileOutputStream fos = new FileOutputStream(fileWriteTo, true);
        fos.write(strContent.getBytes("utf-8"));
        fos.close();

        return FILE_UTIL_STATUS_SUCCESS;
    }

    /**
     * 将指定内容写到文件（文件不存在时）
     *
     * @param fileWriteTo 要写到的文件
     * @param strContent  要写的内容
     * @return 状态码
     * @throws IOException
     */
    public static int append2File(File fileWriteTo, String strContent) throws IOException {
        if (null == fileWriteTo) {
            return FILE_UTIL_STATUS_FILEOBJECT_NULL;
        }
        if (TextUtils.isEmpty(strContent)) {
            return FILE_UTIL_STATUS_CONTENT_NULL;
        }
        // Returning FILE_EXIST here means this overload only writes to a file that does not exist
        // yet, and an existing file is left untouched.
        if (fileWriteTo.exists()) {
            return FILE_UTIL_STATUS_FILE_EXIST;
        }

        return appendContent2File(fileWriteTo, strContent);
    }

    /**
     * 检查文件是否存在
     *
     * @param strFilePath
     * @return
     */
    public static int checkFileExist(String strFilePath) {
        if (!TextUtils.isEmpty(strFilePath)) {
            File fileCheck = new File(strFilePath);
            if (fileCheck.exists()) {
                return FILE_UTIL_STATUS_SUCCESS;
            }
        }
        return FILE_UTIL_STATUS_FILE_NOT_EXIST;
    }

    /**
     * 取单个文件的大小
     *
     * @param filepath String
     * @return long
     */
    public static long getFileSizes(String filepath) {
        File file = null;
        FileInputStream fis = null;
        long s = 0;
        try {
            if (!TextUtils.isEmpty(filepath)) {
                file = new File(filepath);
                if (file.exists()) {
                    fis = new FileInputStream(file);
                    // available() is taken as the size; the method returns 0 for an empty path, a
                    // missing file, or any exception.
                    s = fis.available();
                    fis.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

}
