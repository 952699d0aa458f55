/*
 * Streams an HTTP body to a file in 8192-byte blocks. It sends one progress message per block and
 * one final message at the end, all on the thread that runs it. stop may be called from another
 * thread; the volatile flag makes the change visible to the read loop.
 */
package com.lanvira.o2oprovider.task;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads url to savePath on the thread that runs it, reporting to the DownloadInterface on that
 * same thread: progress (111), done (999) or failure (-110). stop() cancels at the next block.
 */
public class DownLoadFileThreadTask implements Runnable {
    private final String url;
    private final String savePath;
    private final DownloadInterface downloadInterface;
    private volatile boolean stopped;

    public DownLoadFileThreadTask(String url, String savePath, DownloadInterface downloadInterface) {
        this.url = url;
        this.savePath = savePath;
        this.downloadInterface = downloadInterface;
    }

    public void stop() {
        stopped = true;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Only 200 counts as success. Any other code, including other 2xx codes, ends with a
            // failure message that carries that code.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                downloadInterface.sendMsg(new ResponseBean(ResponseBean.STATUS_FAILED, "下载失败(" + conn.getResponseCode() + ")", 0, 0));
                return;
            }
            // getContentLength gives -1 when the length is unknown or does not fit an int. The
            // value is passed on to receivers unchanged.
            int total = conn.getContentLength();
            int current = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(savePath)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    // After stop, the task returns with neither a done nor a failure message. The
                    // partly written file stays at savePath.
                    if (stopped) return;
                    out.write(buf, 0, n);
                    current += n;
                    // One message per read. For example, a 1 MB body read in full 8192-byte blocks
                    // produces 128 progress messages.
                    downloadInterface.sendMsg(new ResponseBean(ResponseBean.STATUS_PROGRESS, null, total, current));
                }
            }
            downloadInterface.sendMsg(new ResponseBean(ResponseBean.STATUS_DONE, null, total, current));
        } catch (Exception e) {
            // An error that comes after stop is not reported, so a cancelled download ends
            // silently.
            if (!stopped) downloadInterface.sendMsg(new ResponseBean(ResponseBean.STATUS_FAILED, "下载失败：" + e.getMessage(), 0, 0));
        } finally {
            // Runs on every path, including the early returns for a bad status and for stop.
            if (conn != null) conn.disconnect();
        }
    }
}
