/*
 * Copies an assets path into app-internal storage on the IntentService worker thread, taking the
 * path from the intent's "file_path" extra.
 */
package com.lanvira.o2oprovider.service;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.lanvira.o2oprovider.utils.AssetUtils;

public class CopyH5FileService extends IntentService {

    public static final String TAG = "CopyH5FileService";

    public CopyH5FileService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // A null intent is ignored, and the copy's boolean result is not used here.
        if(intent != null){
            String oldPath = intent.getStringExtra("file_path");
            AssetUtils.copyAssetsDir2Phone(CopyH5FileService.this , oldPath);
        }
    }
}
