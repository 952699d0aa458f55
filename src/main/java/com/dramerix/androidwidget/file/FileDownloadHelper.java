/*
 * Downloads one URL through HttpCommunicator, stores the response bytes as a file and reports
 * progress, success or failure to a FileDownloadListener. The download callbacks turn their events
 * into messages on MyHandler. That handler is built with the no-argument Handler constructor, so
 * the listener runs on the thread that called downloadFile, and that thread must have a Looper. On
 * a successful response byte2File writes the data and leaves the result in tempFile, which
 * complete hands to the listener. mFlagClearDownLoad, set by cancelDownload, makes later progress
 * and result callbacks drop their messages.
 */
package com.dramerix.androidwidget.file;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.braladex.component.communication.http.Context;
import com.braladex.component.communication.http.Progress;
import com.braladex.component.communication.http.Status;
import com.braladex.component.communication.http.implement.HttpCommunicator;
import com.braladex.component.communication.http.implement.HttpContext;
import com.braladex.component.delegate.Callback;
import com.braladex.component.thread.ThreadHandler;
import com.dramerix.androidwidget.utils.LogEx;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class FileDownloadHelper {

    private String fileName;
    private String filePath;
    public static final String TAG = FileDownloadHelper.class.getSimpleName();
    private android.content.Context mContext;
    /**
     * Set by byte2File and passed to the listener on success; null until a write has been
     * attempted.
     */
    private File tempFile = null;
    /**
     * Created on the first downloadFile call and reused by later calls.
     */
    private ThreadHandler<Context> _handler;
    private MyHandler myHandler;
    public static final int MSG_DOWNLOAD_COMPLETE = 1;
    public static final int MSG_UPDATE_PROGRESS = 2;
    public static final int MSG_DOWNLOAD_ERROR = 3;
    private FileDownloadListener mListener;
    /**
     * Set by cancelDownload so progress and result callbacks that still arrive stop posting
     * messages.
     */
    private boolean mFlagClearDownLoad = false;
    public boolean mFlagDownloading = false;


    public FileDownloadHelper(android.content.Context context, String filePath, String fileName, FileDownloadListener listener) {
        mContext = context;
        this.filePath = filePath;
        this.fileName = fileName;
        this.mListener = listener;
    }


    public boolean isDownloading() {
        return mFlagDownloading;
    }

    public void downloadFile(String url) {
        // checkUrlAndFilePath is true when the URL, filePath or fileName is null or empty.
        if (checkUrlAndFilePath(url)) {
            throw new NullPointerException("url or filepath can't be null");
        }
        LogEx.d(TAG, "start download file");
        mFlagDownloading = true;
        mFlagClearDownLoad = false;
        // Each call makes a fresh handler bound to the calling thread's Looper. The callbacks read
        // this field when they fire, so they post to the newest handler.
        myHandler = new MyHandler(this);
        if(_handler == null) {
            _handler = HttpCommunicator.download(new HttpContext(url)
                    , new Callback.SingleParameterCallback<Progress>(){
                        @Override
                        public void invoke(Progress progress) {
                            LogEx.d(TAG, "download percent:" + progress.percentage() + "%");
                            LogEx.d(TAG, "download speed:" + progress.speed() + " Kb/s");
                            LogEx.d(TAG, "download byte:" + progress.bytes());
                            LogEx.d(TAG, "download totalByte:" + progress.totalBytes());
                            // Progress is forwarded only while the download has not been
                            // cancelled.
                            if (!mFlagClearDownLoad) {
                                Message message = myHandler.obtainMessage(MSG_UPDATE_PROGRESS, progress);
                                myHandler.sendMessage(message);
                            }
                        }
                    }
                    , new Callback.SingleParameterCallback<Context>(){
                        @Override
                        public void invoke(Context context) {
                            if (!mFlagClearDownLoad) {
                                Message message;
                                int msg = MSG_DOWNLOAD_ERROR;
                                // Stays MSG_DOWNLOAD_ERROR unless the status is OK, data is
                                // present and byte2File succeeds.
                                if (context.status().code() == Status.OK && context.data() != null) {
                                    byte[] respose = context.data();
                                    if (respose != null && byte2File(respose, filePath, fileName)) {
                                        msg = MSG_DOWNLOAD_COMPLETE;
                                    }
                                }
                                message = myHandler.obtainMessage(msg);
                                myHandler.sendMessage(message);

                            }
                        }
                    }
                    , new Callback.DoubleParameterCallback<Context, Exception>(){
                                @Override
                                public void invoke(Context context, Exception exception) {
                                    LogEx.d(TAG, "newDownFile Exception");
                                    Message message = myHandler.obtainMessage(MSG_DOWNLOAD_ERROR);
                                    myHandler.sendMessage(message);
                                }
                            }
                    );
            _handler.release();
        }
        else {
            // Later calls point the existing transfer at the new URL if it differs and restart it,
            // instead of building another.
            if (!_handler.context().uri().equals(url)) {
                _handler.context().set(Context.Attribute.Uri, url);
            }
            _handler.start();
        }
    }


    private boolean checkUrlAndFilePath(String url){
        return TextUtils.isEmpty(url) || (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(fileName));
    }

    /**
     * @return false when the file could not be created or written
     */
    public boolean byte2File(byte[] buf, String filePath, String fileName) {
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;

        try {
            File dir;
            // With mounted external storage the target is the external files directory plus
            // filePath and fileName. For example, filePath "apk" and fileName "a.apk" give
            // .../apk/a.apk. Missing folders are created, and an old file with that name is
            // deleted first.
            if (checkSDCard()) {
                dir = new File(mContext.getExternalFilesDir(null).getAbsolutePath(), "/" + filePath);
                if (!dir.exists() && !dir.isDirectory()) {
                    LogEx.d(TAG, "directory doesn't exist，auto create");
                    dir.mkdirs();
                }

                tempFile = new File(mContext.getExternalFilesDir(null).getAbsolutePath(), "/" + filePath + "/" + fileName);
                if (tempFile.exists()) {
                    LogEx.d(TAG, "same name app already exist，auto delete");
                    tempFile.delete();
                }
                tempFile.createNewFile();
                LogEx.d(TAG, "sdcard exist");
            } else {
                // Without external storage, filePath is ignored and the file goes into the app's
                // private directory named apk.
                dir = mContext.getDir("apk", android.content.Context.MODE_WORLD_READABLE);
                tempFile = new File(dir.getPath() + '/' + fileName);
                if (!tempFile.exists()) {
                    try {
                        tempFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Runs chmod 644 in a child process, giving the owner read-write and everyone else
                // read access. The process is started but not waited for.
                String[] command = {"chmod", "644", dir.getPath() + '/' + fileName};
                ProcessBuilder builder = new ProcessBuilder(command);

                try {
                    builder.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                LogEx.d(TAG, "sdcard doesn't exist");
            }

            // Opening a FileOutputStream truncates the file, so buf becomes its whole contents.
            fos = new FileOutputStream(tempFile);
            bos = new BufferedOutputStream(fos);
            bos.write(buf);
            bos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    private boolean checkSDCard() {
        // Storage counts as usable only when its state is exactly MEDIA_MOUNTED, so a read-only
        // mount falls back to the private directory.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public void updateProgress(Progress progress) {
        mListener.progress(progress);
    }

    public void downloadError(){
        LogEx.d(TAG, "download occur error");
        // Cancelling first marks the download stopped and closes the transfer before the listener
        // hears of the error.
        this.cancelDownload();
        mListener.error();
    }

    public void complete(){
        LogEx.d(TAG, "download complete");
        mFlagDownloading = false ;
        // Passes the tempFile written by byte2File.
        mListener.success(tempFile);
    }

    public void cancelDownload() {
        LogEx.d(TAG, "download cancel");
        mFlagClearDownLoad = true;
        if(_handler != null) {
            _handler.close();
        }
        mFlagDownloading = false ;
    }

    /**
     * Holds the helper weakly so queued messages do not keep it alive; messages arriving after it
     * is collected are dropped.
     */
    static class MyHandler extends Handler {

        WeakReference<FileDownloadHelper> mWeakReference;

        public MyHandler(FileDownloadHelper context) {
            mWeakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            FileDownloadHelper theInstance = mWeakReference.get();
            if (theInstance == null) {
                return;
            }
            // Dispatches on what. Progress messages carry a Progress in obj, and the other two
            // carry nothing.
            switch (msg.what) {
                case MSG_UPDATE_PROGRESS:
                    theInstance.updateProgress((Progress)msg.obj);
                    break;
                case MSG_DOWNLOAD_COMPLETE:
                    theInstance.complete();
                    break;
                case MSG_DOWNLOAD_ERROR:
                    theInstance.downloadError();
                    break;
                default:
                    break;
            }
        }
    }

    public interface FileDownloadListener {

        void progress(Progress progress);

        void error();

        void success(File file);
    }
}
