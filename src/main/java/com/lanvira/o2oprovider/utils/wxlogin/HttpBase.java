/*
 * Fetches a URL with a GET on a new thread per call and hands the UTF-8 body to onComplete, or
 * calls onError on any failure. Exactly one of the two runs, on that worker thread, so callers
 * must switch threads themselves before touching the UI.
 */
package com.lanvira.o2oprovider.utils.wxlogin;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A plain GET on a background thread; the listener is called on that thread.
 */
public class HttpBase {

    public void get(final String url, final IHttpBaseListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    // Any status but 200 is treated like a network error and reaches onError.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new java.io.IOException("HTTP " + conn.getResponseCode());
                    }
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    // Copies 4 KB at a time until read signals the end of the stream.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    in.close();
                    conn.disconnect();
                    body = out.toString("UTF-8");
                } catch (Exception e) {
                    listener.onError();
                    return;
                }
                // Outside the try, so an exception thrown by onComplete is not turned into an
                // onError call as well.
                listener.onComplete(body);
            }
        }).start();
    }

    public interface IHttpBaseListener {
        void onComplete(String response);

        void onError();
    }
}
