package com.lanvira.o2oprovider.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.lanvira.o2oprovider.application.BaseApplication;

import java.io.File;

/** Helpers for files the H5 container downloaded. */
public class OpenFileUtil {

    /** An intent that opens the file with an app for its type, or null when there is no such file. */
    public static Intent openFile(String filePath) {
        File file = new File(filePath);
        if (!file.isFile()) return null;
        String name = file.getName();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(BaseApplication.getInstance(), SystemInfoUtil.FILE_PROVIDER, file) : Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
