package com.lanvira.o2oprovider.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Lets the user take a photo or pick one from the gallery for the H5 page, then hands the JPEG
 * (saved in the cache folder, at most maxSize MB) to the CallBack as its path and its Base64 data.
 * The camera answers on requestCode, the gallery on requestCode + 1; addPhoto ignores other codes.
 */
public class PhotoHelper {
    public interface CallBack {
        void onPhoto(String path, String data);
    }

    private static final String KEY_CAMERA_FILE = "PhotoHelper.cameraFile";
    private final Activity activity;
    private final int requestCode;
    private int maxSize = 1;
    private CallBack callBack;
    private File cameraFile;

    public PhotoHelper(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void show() {
        new AlertDialog.Builder(activity).setItems(new String[]{"拍照", "从相册选择"}, (dialog, which) -> {
            if (which == 0) {
                cameraFile = new File(activity.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
                Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? FileProvider.getUriForFile(activity, SystemInfoUtil.FILE_PROVIDER, cameraFile) : Uri.fromFile(cameraFile);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode + 1);
            }
        }).show();
    }

    /** Handles the camera or gallery result; name is the saved file's name ("" for a generated one). */
    public void addPhoto(int requestCode, String name, Intent data) {
        Bitmap bitmap = null;
        try {
            if (requestCode == this.requestCode && cameraFile != null) {
                bitmap = BitmapFactory.decodeFile(cameraFile.getAbsolutePath());
            } else if (requestCode == this.requestCode + 1 && data != null && data.getData() != null) {
                try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            }
            if (bitmap == null) return;
            byte[] jpeg;
            int quality = 90;
            do {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                jpeg = out.toByteArray();
                quality -= 10;
            } while (jpeg.length > maxSize * 1024 * 1024 && quality > 0);
            File file = new File(activity.getCacheDir(), (name == null || name.isEmpty() ? "photo_" + System.currentTimeMillis() : name) + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(jpeg);
            }
            if (callBack != null) callBack.onPhoto(file.getAbsolutePath(), Base64.encodeToString(jpeg, Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Keeps the pending camera file across the activity being recreated while the camera is open. */
    public void onSaveInstanceState(Bundle outState) {
        if (cameraFile != null) outState.putString(KEY_CAMERA_FILE, cameraFile.getAbsolutePath());
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        String path = savedInstanceState.getString(KEY_CAMERA_FILE);
        if (path != null) cameraFile = new File(path);
    }
}
