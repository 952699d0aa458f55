package com.lanvira.o2oprovider.net.downLoad;

import com.lanvira.o2oprovider.application.BaseApplication;
import com.lanvira.o2oprovider.model.UpdateInfoBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import boby.com.common.utils.L;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the app's new APK to files/fwtShop.apk, keeping appInfo's content and completed
 * lengths up to date for the progress dialog. stop() ends it at the next block.
 */
public class DownloadRunnable implements Runnable {
    private final UpdateInfoBean.AppInfo appInfo;
    private volatile boolean stopped;

    public DownloadRunnable(UpdateInfoBean.AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void stop() {
        stopped = true;
    }

    @Override
    public void run() {
        File apk = new File(BaseApplication.getInstance().getFilesDir(), "fwtShop.apk");
        appInfo.setCompletedLen(0);
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(appInfo.getDownload()).build()).execute()) {
            if (!response.isSuccessful()) {
                L.e("apk download failed: " + response.code());
                return;
            }
            long total = response.body().contentLength();
            appInfo.setContentLen(total);
            long done = 0;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buf = new byte[8192];
                for (int n; !stopped && (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                    done += n;
                    // the last length is set once the file is closed, so 100% means it is complete
                    if (done < total) appInfo.setCompletedLen(done);
                }
            }
            if (!stopped) appInfo.setCompletedLen(done);
        } catch (Exception e) {
            L.e("apk download failed: " + e.getMessage());
        }
    }
}
