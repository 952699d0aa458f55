/*
 * Downloads a file from the intent's "url" extra with OkHttp and saves the whole response body as
 * temp.zip in the app's files directory. Only the request is started on the IntentService thread;
 * the result is handled in OkHttp callbacks, which log the outcome and write progress to the log.
 */
package com.lanvira.o2oprovider.service;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import boby.com.common.utils.L;

import com.blankj.utilcode.util.FileIOUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadH5FileService extends IntentService {

    private static final String TAG = "DownloadH5FileService";

    public DownloadH5FileService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        String url = intent.getStringExtra("url");
        L.d("url----------------->"+url);
        Request request = new Request.Builder().url(url).build();
        OkHttpClient client = new OkHttpClient();
        // enqueue is asynchronous and runs the call on OkHttp's dispatcher thread, so
        // onHandleIntent returns before the download finishes and both callbacks run off the
        // service's worker thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged; no file is written.
                String errMsg = e.getMessage();
                L.e("errMsg---------------->"+errMsg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                L.d("onResponse---------------->"+ response.body().contentLength());
                // bytes() reads the full body into memory first, so progress reflects writing to
                // disk, not the network transfer.
                FileIOUtils.writeFileFromBytesByStream(getFilesDir().getAbsolutePath() + File.separator + "temp.zip", response.body().bytes(), new FileIOUtils.OnProgressUpdateListener() {
                    @Override
                    public void onProgressUpdate(double progress) {
                        L.d("progress------------------->"+ progress);
                    }
                });
            }
        });
    }


}
