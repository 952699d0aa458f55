/*
 * Uploads one local file to a fixed HTTP portal through the Endpoint communicator and reports
 * progress, success or failure to a FileUploadListener. uploadFile builds an UploadFileRequest and
 * registers three callbacks: progress, completion and exception. Each outcome either goes straight
 * to updateProgress, complete or uploadError, or, when needCallbackUI is set, is posted to
 * MyHandler, which makes those same calls on the handler's thread. The mFlagClearUpload and
 * mFlagUploading flags are shared between the callbacks and cancelUpload; once cancelled, later
 * progress and completion callbacks are dropped. On success, the response body decoded with the
 * context's encoding becomes the fileUrl passed to success.
 */
package com.dramerix.androidwidget.file;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.pritenor.api.host.Endpoint;
import com.pritenor.api.host.UploadFileEndpoint;
import com.pritenor.api.parser.JsonEncoder;
import com.braladex.component.communication.http.Context;
import com.braladex.component.communication.http.Progress;
import com.braladex.component.communication.http.Status;
import com.braladex.component.communication.http.annotation.HttpPortal;
import com.braladex.component.communication.http.implement.HttpContext;
import com.braladex.component.cryptography.Base64;
import com.braladex.component.delegate.Callback;
import com.braladex.component.thread.ThreadHandler;
import com.dramerix.androidwidget.utils.LogEx;

import java.lang.ref.WeakReference;

public class FileUploadHelper {
    private android.content.Context mContext;
    private FileUploadListener mListener;

    /**
     * Values of msg.what passed between the upload callbacks and MyHandler.handleMessage.
     */
    public static final int MSG_UPLOAD_COMPLETE = 1;
    public static final int MSG_UPDATE_PROGRESS = 2;
    public static final int MSG_UPLOAD_ERROR = 3;

    private MyHandler myHandler;
    public static final String TAG = FileUploadHelper.class.getSimpleName();
    /**
     * Set only when an OK response body decodes without an exception; complete then passes it to
     * the listener.
     */
    private String fileUrl = "";
    /**
     * When true, results are posted through MyHandler; when false, listener methods run on
     * whichever thread invokes the upload callbacks.
     */
    private boolean needCallbackUI = true;

    /**
     * Request sent by uploadFile; FilePath holds the same local path that is passed to upload as
     * the file to send.
     */
    @HttpPortal(path = "https://api.mall.example/Mall/Upload.ashx", method = Context.Method.Post, encoder = JsonEncoder.class)
    public static class UploadFileRequest extends UploadFileEndpoint {
        public String FilePath;
    }

    /**
     * error is called only after uploadError has cancelled the upload; success receives the
     * decoded response body.
     */
    public interface FileUploadListener {
        void error();
        void progress(Progress progress);
        void success(String fileUrl);
    }

    public FileUploadHelper(android.content.Context context, FileUploadListener listener){
        this(context, true, listener);
    }

    public FileUploadHelper(android.content.Context context, boolean needCallbackUI, FileUploadListener listener){
        mContext = context;
        mListener = listener;
        this.needCallbackUI = needCallbackUI;
    }

    /**
     * Routes the three message codes back to the helper, holding it only through a weak reference
     * so queued messages do not keep it reachable.
     */
    static class MyHandler extends Handler {
        WeakReference<FileUploadHelper> mWeakReference;

        public MyHandler(FileUploadHelper context) {
            mWeakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            FileUploadHelper theInstance = mWeakReference.get();
            switch (msg.what) {
                case MSG_UPLOAD_COMPLETE:
                    theInstance.complete();
                    break;
                case MSG_UPDATE_PROGRESS:
                    theInstance.updateProgress((Progress) msg.obj);
                    break;
                case MSG_UPLOAD_ERROR:
                    theInstance.uploadError();
                    break;
            }
        }
    }

    /**
     * Set by cancelUpload and reset at the start of each uploadFile; while true, progress and
     * completion callbacks do nothing.
     */
    private boolean mFlagClearUpload = false;
    public boolean mFlagUploading = false;

    public boolean isUploading() {
        return mFlagUploading;
    }

    /**
     * url is the local file path to send; a null or empty value throws NullPointerException before
     * any state changes.
     */
    public void uploadFile(String url) {
        if (TextUtils.isEmpty(url) ) {
            throw new NullPointerException("url or filepath can't be null");
        }

        LogEx.d(TAG, "start upload file");

        // Both flags are reset first so that a cancel from an earlier upload does not suppress
        // this upload's callbacks.
        mFlagUploading = true;
        mFlagClearUpload = false;
        // Handler() binds to the calling thread's Looper, so with needCallbackUI that thread must
        // have one, and it is where listener calls arrive.
        if(needCallbackUI) {
            myHandler = new MyHandler(this);
        }
        UploadFileRequest context = new UploadFileRequest();
        context.FilePath = url;
        // The returned handle is kept so that cancelUpload can close the running upload.
        _handler = Endpoint.communicator()
                .upload(context, context.FilePath, new Callback.SingleParameterCallback<Progress>() {
                    @Override
                    public void invoke(Progress t) {
                        if (!mFlagClearUpload) {
                            if (!needCallbackUI) {
                                updateProgress(t);
                            } else {
                                Message msg = myHandler.obtainMessage(FileUploadHelper.MSG_UPDATE_PROGRESS, t);
                                myHandler.sendMessage(msg);
                            }
                        }
                    }
                }, new Callback.SingleParameterCallback<Context>() {
                    @Override
                    public void invoke(Context context) {
                        // Starts as an error and becomes complete only if the status is OK, data
                        // is non-null and both decodings succeed; for example, an OK status with
                        // null data still sends MSG_UPLOAD_ERROR.
                        int msgWhat = FileUploadHelper.MSG_UPLOAD_ERROR;
                        if (!mFlagClearUpload) {
                            if (context.status().code() == Status.OK) {
                                if (context.data() != null) {
                                    byte[] rspMsg = context.data();
                                    if (rspMsg != null) {
                                        String strMsg;
                                        try {
                                            LogEx.d(TAG, "upload url " + context.uri());
                                            // The decoded header is only logged here.
                                            strMsg = getErrorMessage((HttpContext) context);
                                            LogEx.d(TAG, "upload data " + strMsg);
                                            // If either decoding throws, an error is reported
                                            // rather than completion with an old fileUrl.
                                            fileUrl = new String(context.data(), context.encoding());
                                            msgWhat = FileUploadHelper.MSG_UPLOAD_COMPLETE;
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                            }
                            // Same dispatch rule as the progress callback: call directly, or post
                            // msgWhat to the handler.
                            if(!needCallbackUI) {
                                if (msgWhat == FileUploadHelper.MSG_UPLOAD_COMPLETE) {
                                    complete();
                                } else {
                                    uploadError();
                                }
                            }else{
                                Message msg = myHandler.obtainMessage(msgWhat);
                                myHandler.sendMessage(msg);
                            }
                        }
                    }
                }, new Callback.DoubleParameterCallback<Context, Exception>() {
                    @Override
                    public void invoke(Context context, Exception t) {
                        LogEx.d(TAG, "newUploadFile Exception");
                        if(needCallbackUI) {
                            Message msg = myHandler.obtainMessage(FileUploadHelper.MSG_UPLOAD_ERROR);
                            myHandler.sendMessage(msg);
                        }else{
                            uploadError();
                        }
                    }
                });
        _handler.release();
    }

    /**
     * Returns the Base64-decoded value of the "Message" response header, or an empty string when
     * that header is absent.
     */
    public static String getErrorMessage(HttpContext context) {
        String message = "";
        if (context.headers().get("Message") != null) {
            message = Base64.decodeString(context.headers().get("Message"));
        }
        return message;
    }

    public void updateProgress(Progress progress) {
        mListener.progress(progress);
    }

    /**
     * Cancelling first sets mFlagClearUpload and clears mFlagUploading, so any later progress or
     * completion callbacks are ignored before the listener is told.
     */
    public void uploadError() {
        LogEx.d(TAG, "upload occur error");

        cancelUpload();
        mListener.error();
    }

    /**
     * Clears only the uploading flag; mFlagClearUpload stays false.
     */
    public void complete() {
        LogEx.d(TAG, "upload complete");

        mFlagUploading = false;
        mListener.success(fileUrl);
    }

    /**
     * Null until the first uploadFile call.
     */
    private ThreadHandler<Context> _handler;

    /**
     * Can be called before any upload; _handler is then null and only the two flags change.
     */
    public void cancelUpload() {
        LogEx.d(TAG, "upload cancel");
        mFlagClearUpload = true;
        if (_handler != null) {
            _handler.close();
        }
        mFlagUploading = false;
    }
}
