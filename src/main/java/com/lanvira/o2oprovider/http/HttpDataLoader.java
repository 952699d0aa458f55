/*
 * Sends endpoint requests and file uploads through Endpoint.communicator(), turning its untyped
 * Context callbacks into typed callbacks that receive an HttpContext. Each successful request
 * callback stores the response Date header in the static mDateServer and diffMillsToServer, so a
 * later getServerTime(null) call can estimate server time from the local clock. A caller can ask
 * for a minimum 400 ms delay before its callbacks run; the delay is a sleep on the callback
 * thread. A per-instance Handler relays system-maintenance messages so that a dialog can be shown
 * over the last tracked activity. HtmlService fetches a page body with a plain HttpURLConnection.
 */
package com.lanvira.o2oprovider.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.pritenor.api.host.Endpoint;
import com.pritenor.api.host.UploadFileEndpoint;
import com.pritenor.api.parser.JsonEncoder;
import com.braladex.component.communication.http.Context;
import com.braladex.component.communication.http.Progress;
import com.braladex.component.communication.http.Status;
import com.braladex.component.communication.http.annotation.HttpPortal;
import com.braladex.component.communication.http.implement.HttpContext;
import com.braladex.component.cryptography.Base64;
import com.braladex.component.delegate.Callback.DoubleParameterCallback;
import com.braladex.component.delegate.Callback.SingleParameterCallback;
import com.braladex.component.thread.ThreadHandler;
import com.dramerix.androidwidget.utils.LogEx;
import com.dramerix.androidwidget.utils.MyActivityManager;
import com.dramerix.androidwidget.utils.TimeUtil;
import com.lanvira.o2oprovider.ui.activity.SplashActivity;
import com.lanvira.o2oprovider.ui.widget.dialog.SystemMaintainDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

public class HttpDataLoader {

    /**
     * Minimum milliseconds between sending a request and invoking its callback when needWait is
     * true; checkLoadingTime sleeps for whatever part of it remains.
     */
    private static final int MIN_LOADING_TIME = 400;
    /**
     * Created eagerly, so mMyHandler is built with the Handler's default constructor on the thread
     * that constructs this instance and uses that thread's looper.
     */
    private static HttpDataLoader mHttpDataLoader = new HttpDataLoader();
    private MyHandler mMyHandler = new MyHandler(HttpDataLoader.this);
    private static final int MSG_SYSTEM_MAINTAIN = 0;
    private static SystemMaintainDialog mSystemMaintainDialog;
    /**
     * Server time parsed from the most recent successful response's Date header; it is null when
     * that header was absent or could not be parsed.
     */
    public static Date mDateServer;
    /**
     * Server clock minus local clock, in milliseconds; Long.MIN_VALUE means no Date header has
     * been parsed yet, and getServerTime checks for it before estimating.
     */
    public static long diffMillsToServer = Long.MIN_VALUE;

    /**
     * Dispatches maintenance messages to the owning loader; the weak reference keeps a queued
     * message from holding the loader alive.
     */
    public static class MyHandler extends Handler
    {
        WeakReference<HttpDataLoader> mWeakReference;

        public MyHandler(HttpDataLoader context)
        {
            mWeakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg)
        {
            final HttpDataLoader theInstance = mWeakReference.get();

            switch (msg.what)
            {
                case MSG_SYSTEM_MAINTAIN:{
                    // msg.obj carries the page address that disposeSystemMaintain passes to the
                    // dialog.
                    theInstance.disposeSystemMaintain(msg);
                } break;

                default:
                    break;
            }
        }
    }

    /**
     * Defaults needWait to true and, through the next overload, needDecode to true.
     */
    public static <T> ThreadHandler<Context> request(
            Endpoint request,
            Class<T> rspObject,
            final DoubleParameterCallback<T, HttpContext> complete,
            final DoubleParameterCallback<HttpContext, Exception> exception) {
        return request(request,rspObject,complete,exception,true);
    }

    public static <T> ThreadHandler<Context> request(
            Endpoint request,
            Class<T> rspObject,
            final DoubleParameterCallback<T, HttpContext> complete,
            final DoubleParameterCallback<HttpContext, Exception> exception,
            boolean needWait) {
        return request(request,rspObject,complete,exception,needWait, true);
    }

    /**
     * The callbacks run wherever the communicator invokes them, after the optional minimum delay.
     * complete receives the decoded rspObject. When needDecode is false it receives a non-null
     * value only for an OK status with a body, and null in every other case.
     */
    public static <T> ThreadHandler<Context> request(
            Endpoint request,
            final Class<T> rspObject,
            final DoubleParameterCallback<T, HttpContext> complete,
            final DoubleParameterCallback<HttpContext, Exception> exception,
            final boolean needWait, final boolean needDecode) {
        // Captured before sending so that both callbacks measure elapsed time from the same start.
        final long startTime=System.currentTimeMillis();
        ThreadHandler<Context> handler = Endpoint.communicator().send(request, new SingleParameterCallback.ThrowExceptionCallback<Context>() {
            @Override
            public void invoke(Context context) throws Exception {
                if (needWait) {
                    checkLoadingTime(startTime);
                }
                // Runs before decoding, so the shared server time is updated even if decoding then
                // throws.
                mDateServer = getServerTime((HttpContext) context);
                Object response=null;
                if (needDecode) {
                    response = Endpoint.decoder().decode(context, rspObject);
                }else{
                    if (context.status().code()==Status.OK&&context.data()!=null) {
                        // The string only marks success; because the cast below is unchecked,
                        // callers that pass needDecode false should test the result for null and
                        // not use it as rspObject.
                        response = "not null";
                    }
                }
                // Unchecked cast: a decoder result of another type surfaces as a
                // ClassCastException only where the caller uses it.
                complete.invoke((T) response,(HttpContext) context);
            }
        }, new DoubleParameterCallback<Context, Exception>() {
            @Override
            public void invoke(Context context, Exception parameter2) {
                if (needWait) {
                    checkLoadingTime(startTime);
                }
                exception.invoke((HttpContext) context,parameter2);
            }
        });
        handler.release();
        return handler;
    }

    /**
     * Returns true and queues a maintenance message when the status is BadGateway or
     * SystemMaintain; any other status returns false and has no side effect.
     */
    private boolean checkSystemMaintain(final Context context)
    {
        boolean mIfInformActivity = false;
        int status_code = context.status().code();

        switch (status_code)
        {
            case Status.BadGateway://SystemMaintenance
            case Status.SystemMaintain:
            {
                // Posting through mMyHandler moves the dialog work onto the handler's looper
                // thread, which may differ from the thread running the network callback.
                Message msg = new Message();
                msg.what = MSG_SYSTEM_MAINTAIN;
                msg.obj = "http://www.shop.example/maintenance.html";
                mMyHandler.sendMessage(msg);

                mIfInformActivity = true;
            } break;
            default: break;
        }

        return mIfInformActivity;
    }

    /**
     * 显示系统维护谈，并跳转至维护网页
     */
    private void disposeSystemMaintain(Message msg)
    {
        Activity lastActivity = null;
        if (MyActivityManager.getInstance().getLastActivity() != null){
            lastActivity = MyActivityManager.getInstance().getLastActivity();
        }
        // No dialog is shown when no activity is tracked or when the splash screen is the last
        // activity; a new dialog replaces any earlier one held in the static field.
        if (lastActivity != null && lastActivity.getClass() != SplashActivity.class) {
            mSystemMaintainDialog = new SystemMaintainDialog(lastActivity);
            mSystemMaintainDialog.setISystemMaintainListener(new SystemMaintainDialog.ISystemMaintainListener() {
                @Override
                public void onConfirm() {
                }
            });
            mSystemMaintainDialog.showUrl((String)msg.obj);
        }
    }

    //将加载视图设置至少保留的显示时间
    private static void checkLoadingTime(long startTime) {
        // Example: a response after 150 ms sleeps 250 ms, and a response after 400 ms or more does
        // not sleep.
        long loadingTime=System.currentTimeMillis()-startTime;
        if (loadingTime<MIN_LOADING_TIME){
            try {
                Thread.sleep(MIN_LOADING_TIME-loadingTime);
            } catch (InterruptedException e) {
                // An interrupt only cuts the delay short; the callback still runs afterwards.
                e.printStackTrace();
            }
        }
    }

    public static String getErrorMessage(HttpContext context) {
        String errorMessage = "";
        // The Message header holds Base64 text; without that header the result is the empty
        // string.
        if (context.headers().get("Message") != null) {
            errorMessage = Base64.decodeString(context.headers().get("Message"));
        }
        return errorMessage;
    }

    public static Date getServerTime(HttpContext context) {
        Date serverTime = null;
        // With a context, this parses the Date header and refreshes the offset; without one, it
        // estimates from the stored offset and returns null if no offset has been recorded.
        if (context!=null) {
            String strDate=context.headers().get("Date");
            if (strDate!=null) {
                try {
                    serverTime = new Date(strDate);
                    // Example: a header parsed as 12:00:03 while the local clock reads 12:00:00
                    // gives diffMillsToServer 3000, and a later estimate adds 3000 ms to the local
                    // time.
                    diffMillsToServer = serverTime.getTime() - System.currentTimeMillis();
                    LogEx.e("服务器时间",TimeUtil.transformTimeFormat(serverTime,"yyyy-MM-dd HH:mm:ss"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (diffMillsToServer != Long.MIN_VALUE) {
            serverTime = new Date(System.currentTimeMillis() + diffMillsToServer);
            LogEx.e("服务器时间", TimeUtil.transformTimeFormat(serverTime, "yyyy-MM-dd HH:mm:ss"));
        }

        return serverTime;
    }

    /**
     * The annotation gives the communicator the target path, the JSON encoder and the POST method
     * for this request type.
     */
    @HttpPortal(
            path = "https://api.shop.example/Mall/Upload.ashx",
            encoder = JsonEncoder.class,
            method = Context.Method.Post)
    public static class UploadFileRequest extends UploadFileEndpoint {
        /**
         * Local path of the file to send; upload passes it to the communicator separately from the
         * request object.
         */
        public String FilePath;
    }

    public static ThreadHandler<Context> upload(UploadFileRequest request,
                                         final DoubleParameterCallback<String,HttpContext> complete,
                                         final DoubleParameterCallback<HttpContext, Exception> exception){
        // Progress updates are ignored; only completion and failure reach the caller.
        ThreadHandler<Context> handler = Endpoint.communicator().upload(request, request.FilePath,
                new SingleParameterCallback<Progress>() {
            @Override
            public void invoke(Progress parameter) {
            }
        }, new SingleParameterCallback<Context>() {
            @Override
            public void invoke(Context context) {
                String response = "";
                try {
                    LogEx.d("postFile", "context url " + new String(context.uri()));
                    LogEx.d("postFile", "context data " + new String(context.data()));
                    // The body is decoded with the context's encoding; if logging or decoding
                    // throws, complete still runs, with an empty string.
                    response = new String(context.data(), context.encoding());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                complete.invoke(response,(HttpContext) context);
            }
        }, new DoubleParameterCallback<Context,Exception>() {
            @Override
            public void invoke(Context parameter1, Exception parameter2) {
                exception.invoke((HttpContext) parameter1,parameter2);
            }
        });
        handler.release();
        return handler;
    }

    /**
     * Makes blocking network calls, so it must run off the main thread, where Android throws
     * NetworkOnMainThreadException.
     */
    public static class HtmlService {
    /**
     * 根据URL获取HTML的内容
     **/
        public static String getHtml(String path) throws Exception
    {
        // 实例化URL
        URL url = new URL(path);
        // 打开http连接
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // 设置请求方式
        conn.setRequestMethod("GET");
        // Limits only the connect phase to five seconds; reading uses the connection's default
        // read timeout.
        conn.setConnectTimeout(5000);
        try {
            // 获取网页返回的输入流
            InputStream inStream = conn.getInputStream();
            // 将输入流转换成byte型的数据
            byte[] data = readInputStream(inStream);
            // 将byte型的数据转换成字符串, 指定为编码格式
            // The body is decoded as UTF-8 regardless of the response charset.
            return new String(data, "utf-8");
        } finally {
            // Runs on a failed read too; disconnecting releases the stream and the socket.
            conn.disconnect();
        }
    }

        // 处理从网页中的获取的输入流
        public static byte[] readInputStream(InputStream inStream) throws Exception
        {
            // Copies in 1 KB chunks until read returns -1; for example, a 2500-byte stream takes
            // reads of 1024, 1024 and 452 bytes.
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = inStream.read(buffer)) != -1)
            {
                outStream.write(buffer, 0, len);
            }
            // Closes the stream it was given, so callers must not reuse it afterwards.
            inStream.close();
            return outStream.toByteArray();
        }
    }
}
