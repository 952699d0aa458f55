/*
 * Shows a progress dialog while the file at a given path is uploaded through a FileUploadHelper,
 * and passes the outcome to the caller's listener. show(url) stores the path, displays the dialog
 * and starts the upload. The helper's progress callbacks redraw the bar and the size text. Its
 * success callback leads to a toast or a success dialog, and its error callback dismisses this
 * dialog and offers a retry prompt. Success and the user's abort choices both end in cancelUpload,
 * which cancels the helper, zeroes the display and dismisses. The fields url, lastTotalSize and
 * lastProgress hold the state of the current attempt and are reset at each start.
 */
package com.dramerix.androidwidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braladex.component.communication.http.Progress;
import com.dramerix.androidwidget.R;
import com.dramerix.androidwidget.file.FileUploadHelper;
import com.dramerix.androidwidget.utils.ButtonUtil;
import com.dramerix.androidwidget.utils.FileUtil;
import com.dramerix.androidwidget.utils.Global;
import com.dramerix.androidwidget.utils.LogEx;

import java.math.BigDecimal;

/**
 * 文件上传进度框
 *
 */
public class FileUploadDialog extends Dialog {
    public static final String TAG = FileUploadDialog.class.getSimpleName();
    private ProgressBar mProgressBar;                //进度条
    private TextView mTvProgress;                    //进度
    private TextView mTvTitle;                       //标题
    private TextView mTvSize;                        //文件大小
    private Context mContext;

    private MyCustomDialog mMyDialogNetError; //网络异常提示框
    private MyCustomDialog mMyDialogStopUpload; //停止上传提示框
    private MyCustomDialog mMyDialogSuccess;    //成功提示框


    private FileUploadHelper mFileUploadHelper;
    private String url;
    /**
     * Formatted total shown after the slash. Each start sets it to null, which marks the total as
     * unknown until the file size or the first progress callback fills it in.
     */
    private String lastTotalSize = "";    //数据大小
    /**
     * Last percentage drawn; a callback that repeats it causes no redraw.
     */
    private int lastProgress = 0;
    /**
     * Chooses between a confirmation dialog and a toast when the upload succeeds; it starts as
     * false.
     */
    private boolean needShowSuccessDialog = false;

    /**
     * The caller's listener. It receives success with the result string, or error when the user
     * gives up. The helper itself reports to a separate internal listener.
     */
    private FileUploadHelper.FileUploadListener mFileUploadListener; //上传文件监听器


    public FileUploadDialog(Context context, FileUploadHelper.FileUploadListener fileUploadListener) {
        super(context, R.style.VersionDialogTheme);
        mContext = context;
        mFileUploadListener = fileUploadListener;

        init();
    }

    private void init() {
        initUI();
    }

    private void initUI() {

        setCanceledOnTouchOutside(false);

        // Reuses the force-update layout; its title, progress bar, percentage and size views show
        // the upload instead.
        View v = View.inflate(mContext, R.layout.dialog_force_update, null);
        setContentView(v);

        mTvTitle = (TextView) v.findViewById(R.id.dialog_force_update_tv_title);
        mProgressBar = (ProgressBar) v.findViewById(R.id.dialog_force_update_pb_download);
        mTvProgress = (TextView) v.findViewById(R.id.dialog_force_update_tv_progress);
        mTvSize = (TextView) v.findViewById(R.id.dialog_force_update_tv_size);
        mTvTitle.setText("正在上传,请稍候...");
    }

    /**
     * 显示上传框并开始上传
     */
    public void show(String url) {
        // Calls are ignored while the dialog is already showing, so a second upload cannot start
        // alongside the first. The retry button depends on uploadError having dismissed this
        // dialog before it calls show again.
        if(!isShowing()){
            this.url = url;
            super.show();
            startUploadFile();
        }
    }

    /**
     * 上传文件
     */
    private void startUploadFile() {
        LogEx.d(TAG, "startFileUpload()");
        lastTotalSize = null;
        lastProgress = 0;
        // A size of 0 leaves the total unknown. Otherwise it is formatted at once, e.g. 2048 bytes
        // gives "2.0KB".
        long fileSize = FileUtil.getFileSizes(url);
        if (fileSize != 0) {
            lastTotalSize = byte2Kb(fileSize);
        }
        // Draws 0% before any callback arrives. When the total is unknown, the denominator falls
        // back to formatting fileSize, so the text reads 0.0KB/0.0KB.
        setProgress(lastProgress, 0, fileSize, lastTotalSize); //重置界面显示
        // A new helper is created for each attempt and replaces the field. That field is what
        // cancelUpload later cancels, and the helper's callbacks forward into this dialog.
        mFileUploadHelper = new FileUploadHelper(mContext, new FileUploadHelper.FileUploadListener() {
            @Override
            public void success(String result) {
                uploadComplete(result);
            }

            @Override
            public void progress(Progress progress) {
                updateProgress(progress); //刷新显示上传显示
            }

            @Override
            public void error() {
                uploadError();
            }
        });
        mFileUploadHelper.uploadFile(url);  //开始上传

    }

    /**
     * 上传完成,处理上传结果
     */
    public void uploadComplete(String result) {
        LogEx.d(TAG, "上传完成");
        if (needShowSuccessDialog) {
            showUploadSuccessDialog(result);
        } else {
            LogEx.showToast(mContext, "文件上传成功");
            disposeUploadSuccess(result);
        }
    }

    /**
     * 刷新显示上传显示
     *
     * @param progress
     */
    public void updateProgress(Progress progress) {
        int currProgress = progress.percentage(); //当前进度
        long currBytes = progress.bytes(); //当前数据大小
        long totalBytes = progress.totalBytes(); //总的数据大小
        // Fallback for when the file size read as 0 at start: the first callback's total fixes the
        // denominator for the rest of the attempt.
        if (lastTotalSize == null) {
            lastTotalSize = byte2Kb(totalBytes);
        }
        // A 100% update is never drawn, so the bar stays at the last value below 100 until success
        // is handled. For example, callbacks of 40, 40 and 100 draw 40 only once.
        if (currProgress != lastProgress && currProgress != 100) { //不等于100,也不等于上次进度值
            lastProgress = currProgress;
            setProgress(currProgress, currBytes, totalBytes, lastTotalSize);
        }
    }

    /**
     * 设置进度值
     *
     * @param progress
     * @param currBytes
     * @param totalBytes
     */
    private void setProgress(int progress, long currBytes, long totalBytes, String lastTotalSize) {
        mProgressBar.setProgress(progress);
        mTvProgress.setText(progress + "%");
        // A null total string falls back to formatting totalBytes; resetProgress relies on this to
        // show 0.0KB/0.0KB.
        mTvSize.setText(byte2Kb(currBytes) + "/" + (lastTotalSize == null ? byte2Kb(totalBytes) : lastTotalSize));

    }

    /**
     * Divides by 1024 and rounds half-up to two decimals, then appends KB. For example, 1000 bytes
     * gives 0.9765625, which becomes "0.98KB", and 1536 bytes gives "1.5KB". The double's own
     * formatting drops trailing zeros. If the rounding throws, the value stays 0.
     */
    private String byte2Kb(long sizes) {
        double digitalKb = sizes / 1024.0;  //将数据由B转换为KB
        double leave = 0;
        try {
            leave = new BigDecimal(digitalKb).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return leave + "KB";
    }

    /**
     * 上传出错,提示弹出框
     */
    public void uploadError() {
        LogEx.d(TAG, "上传发生异常");
        // Dismisses first, so the retry prompt stands alone and a later show(url) passes its
        // isShowing check.
        dismiss();

        showUploadErrorDialog();   // 显示一个错误提示框
        resetProgress();       //进度条归零
    }

    private void resetProgress() {
        setProgress(0, 0, 0, null);
    }

    /**
     * 拦截back键抬起
     *
     * @param event
     * @return
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key's release is consumed, and it opens the stop prompt. The back key's
        // press and every other key go to the default handler.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    showStopUploadDialog();    //是否取消文件上传
                    return true;
                }
                // 非抬起事件交给默认处理
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    /**
     * 显示停止上传提示框
     */
    private void showStopUploadDialog() {
        // Built once and reused, and back cannot cancel it. The right button has no listener, so
        // it only closes the prompt, because dismissing after a click is on by default.
        if (mMyDialogStopUpload == null) {
            mMyDialogStopUpload = new MyCustomDialog(mContext);
            mMyDialogStopUpload.setCancelable(false);
            mMyDialogStopUpload.setTitleMsg("取消上传")
                    .setMessage("确定要取消正在上传的文件吗？")
                    .setLeftButton(R.string.confirm, new MyCustomDialog.OnBtnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!ButtonUtil.isFastDoubleClick()) {
                                // The caller's error callback serves as the signal that the user
                                // gave up, and it is sent before the upload is cancelled.
                                mFileUploadListener.error();
                                cancelUpload();
                            }
                        }
                    })
                    .setRightButton("继续上传", null);
        }
        //防止已经在显示的时候多次显示导致抛异常
        if (!mMyDialogStopUpload.isShowing()) {
            mMyDialogStopUpload.show();
        }
    }

    /**
     * 上传错误,提示重新上传
     */
    private void showUploadErrorDialog() {
        if (mMyDialogNetError == null) {

            // false, 表明, 点击按钮后, 对话框不会消失
            mMyDialogNetError = new MyCustomDialog(mContext, false);
            // Dismissing after a click is off for this prompt, so the retry button can leave it
            // open when the network check fails. Each branch therefore dismisses it explicitly.
            mMyDialogNetError.setCancelable(false);
            mMyDialogNetError.setTitleMsg("上传失败")
                    .setMessage("由于网络异常，导致文件上传失败了，是否重试？")
                    .setLeftButton("放弃上传", new MyCustomDialog.OnBtnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!ButtonUtil.isFastDoubleClick()) {
                                mMyDialogNetError.dismiss(); //取消上传，就要 dismiss
                                mFileUploadListener.error();
                                cancelUpload();
                            }
                        }
                    })
                    .setRightButton("重新上传", new MyCustomDialog.OnBtnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!ButtonUtil.isFastDoubleClick()) {
                                // A retry reuses the stored url. show then creates a fresh helper,
                                // because uploadError has already dismissed the progress dialog.
                                if (Global.checkNetWorkStatus(mContext)) {
                                    mMyDialogNetError.dismiss(); //需要重新上传，也需要 dismiss
                                    show(url);
                                } else {
                                    LogEx.showToast(mContext, R.string.warning_network_error);
                                }
                            }
                        }
                    });
        }
        //防止已经在显示的时候多次显示导致抛异常
        if (!mMyDialogNetError.isShowing()) {
            mMyDialogNetError.show();
        }
    }

    /**
     * 上传成功提示
     */
    private void showUploadSuccessDialog(final String result) {
        // The title and message are set only once.
        if (mMyDialogSuccess == null) {
            //不必设置点击之后就消失，因为到后面会关闭自身
            mMyDialogSuccess = new MyCustomDialog(mContext);
            mMyDialogSuccess.setCancelable(false); //点击外部，不会消失，按back键也不会消失。
            mMyDialogSuccess.setTitleMsg("提示")
                    .setMessage("文件上传成功");
        }
        // The button is rebound on every call, because its listener captures this call's result.
        mMyDialogSuccess.setLeftButton(R.string.confirm, new MyCustomDialog.OnBtnClickListener() {
            @Override
            public void onClick(View v) {
                disposeUploadSuccess(result);
            }
        });
        //防止已经在显示的时候多次显示导致抛异常
        if (!mMyDialogSuccess.isShowing()) {
            mMyDialogSuccess.show();
        }
    }

    /**
     * 处理上传成功
     */
    private void disposeUploadSuccess(String result) {
        // The caller receives the result before the helper is cancelled and the display is zeroed
        // and dismissed.
        mFileUploadListener.success(result);
        cancelUpload();
    }

    /**
     * 取消文件上传
     */
    private void cancelUpload() {
        LogEx.d(TAG, "mFileUploadHelper:" + mFileUploadHelper);
        // The helper is null only if no upload has been started yet.
        if (mFileUploadHelper != null) {
            mFileUploadHelper.cancelUpload();
        }
        resetProgress();
        dismiss();
    }
}
