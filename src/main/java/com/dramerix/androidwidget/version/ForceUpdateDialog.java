/*
 * A modal dialog that forces an app update. Calling show(Version) displays it and starts
 * downloading the package from the version's Uri. Download progress drives the progress bar and
 * the size text. On success it launches the installer and shows an install/exit dialog. On failure
 * it hides itself and shows a retry/exit dialog; retrying calls show again, which starts a fresh
 * download. The back key never closes the dialog; it asks whether to stop, and exiting cancels the
 * download, finishes all activities and stops AppUpdateService if it is running.
 */
package com.dramerix.androidwidget.version;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pritenor.api.model.Version;
import com.braladex.component.communication.http.Progress;
import com.dramerix.androidwidget.R;
import com.dramerix.androidwidget.dialog.MyCustomDialog;
import com.dramerix.androidwidget.file.FileDownloadHelper;
import com.dramerix.androidwidget.utils.ButtonUtil;
import com.dramerix.androidwidget.utils.Global;
import com.dramerix.androidwidget.utils.LogEx;
import com.dramerix.androidwidget.utils.MyActivityManager;

import java.io.File;
import java.math.BigDecimal;
import java.util.Iterator;

/**
 * 程序强制更新对话框
 */
public class ForceUpdateDialog extends Dialog {

    public static final String TAG = ForceUpdateDialog.class.getSimpleName();

    /* 版本信息 */
    private Version mVersion;

    private Context mContext;

    /**
     * Created again on every startForceUpdate; cancelUpdate uses whichever instance was created
     * last.
     */
    private FileDownloadHelper mFileDownloadHelper;// APP下载工具类
    /* 退出确认对话框 */
    private MyCustomDialog mMyDialogStopUpdate;
    /* 更新报错重试退出对话框 */
    private MyCustomDialog mMyDialogNetError;
    /* 安装对话框 */
    private MyCustomDialog mMyDialogInstallApp;

    private ProgressBar mProgressBar;
    private TextView mTvProgress;
    private TextView mTvSize;

    /** 上次文件大小，保存临时变量 */
    private float lastTotalByte = 0;
    /** 记录进度条数量 */
    private int lastProgress = 0;

    /**
     * The UI is inflated here, so the progress views exist before any download callback can reach
     * setProgress.
     */
    public ForceUpdateDialog(Context context) {
        super(context, R.style.VersionDialogTheme);
        this.mContext = context;
        init();
    }

    private void init() {
        // 初始化UI对象
        initUI();
    }

    private void initUI() {
        // Touching outside the dialog cannot close it; the back key is handled separately in
        // dispatchKeyEvent.
        setCanceledOnTouchOutside(false);

        View view = View.inflate(mContext, R.layout.dialog_force_update, null);
        setContentView(view);
        mProgressBar = (ProgressBar) view.findViewById(R.id.dialog_force_update_pb_download);
        mTvProgress = (TextView) view.findViewById(R.id.dialog_force_update_tv_progress);
        mTvSize = (TextView) view.findViewById(R.id.dialog_force_update_tv_size);
    }

    public void show(Version version){
        // A call while the dialog is visible is ignored, so it cannot start a second download;
        // retry works because downloadError has already dismissed this dialog.
        if(!isShowing()){
            // Must be set before startForceUpdate, which reads mVersion.Uri.
            mVersion = version;
            super.show();
            startForceUpdate();
        }
    }

    /**
     * 退出程序
     */
    private void exitApplication() {
        // The download is cancelled before the activities are finished, so it does not keep
        // running after the exit.
        cancelUpdate();
        exitApp();
    }

    /**
     * 关闭所有Activity
     */
    public void exitApp() {
        MyActivityManager.getInstance().finishAllActivity();
        // 判断当前是否有Service
        if (checkService(mContext, AppUpdateService.class.getName())) {
            Intent intent = new Intent(mContext, AppUpdateService.class);
            mContext.stopService(intent);
        }
    }

    /**
     * 判断服务是否开启
     *
     * @return 服务是否正在运行
     */
    public static boolean checkService(Context ctx, String serviceName) {
        ActivityManager myManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 999 running services are checked, and they are matched by their full class name.
        Iterator<ActivityManager.RunningServiceInfo> iterator = myManager.getRunningServices(999).iterator();
        while (iterator.hasNext()) {
            if (serviceName.equals(iterator.next().service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private void startForceUpdate() {
        LogEx.d(TAG, "startForceUpdate()");
        // The file goes to the directory and file name held by AppUpdateHelper, so every retry
        // targets the same path.
        mFileDownloadHelper = new FileDownloadHelper(mContext, AppUpdateHelper.mDirPath,
                AppUpdateHelper.mFileName, new FileDownloadHelper.FileDownloadListener() {

            @Override
            public void success(File file) {
                downloadComplete(file);
            }

            @Override
            public void progress(Progress progress) {
                updateProgress(progress);
            }

            @Override
            public void error() {
                downloadError();
            }
        });
        mFileDownloadHelper.downloadFile(mVersion.Uri);
    }

    /**
     * The installer is launched right away, and the dialog stays up so the user can start the
     * install again or exit.
     */
    public void downloadComplete(File file) {
        LogEx.d(TAG, "下载完成");
        /* 安装APK文件 */
        installApk(file);
        /* 下载完成通知安装 */
        showInstallAppDialog(file);
    }

    /**
     * 安装APK文件
     *
     * @param file 需要安装的文件
     */
    private void installApk(File file) {
        LogEx.d(TAG, "开始安装");
        AppUpdateHelper.installAPK(file, mContext);
    }

    public void updateProgress(Progress progress) {
        int percentage = progress.percentage();
        float downloadByte = progress.bytes();
        float totalByte = progress.totalBytes();
        // The UI is only redrawn when the whole percentage changes; because lastProgress starts at
        // 0, an initial 0% report does not redraw.
        if (percentage != lastProgress) {
            lastProgress = percentage;
            setProgress(percentage, downloadByte, totalByte);
            // 对一些变量进行值传递操作，用于下载失败时重置UI
            lastTotalByte = totalByte;
        }
    }

    private void setProgress(int percentage, float downloadByte, float totalByte) {
        mProgressBar.setProgress(percentage);
        mTvProgress.setText(percentage + "%");
        mTvSize.setText(byte2Mb(downloadByte) + "/" + byte2Mb(totalByte));
    }

    private String byte2Mb(float bytes) {
        /* 保留2位小数 */
        float digitalMb = bytes / (1024 * 1024);
        double leave = 0;
        try {
            // Example: 3000000 bytes is 2.8610229 MB, which rounds half-up to 2.86 and gives
            // "2.86MB". A non-finite value makes BigDecimal throw, so the result falls back to
            // "0.0MB".
            leave = new BigDecimal(digitalMb).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return leave + "MB";
    }

    public void downloadError() {
        LogEx.d(TAG, "下载发生异常");
        // The progress dialog is hidden before the error dialog appears, so only the retry/exit
        // choice is on screen.
        dismiss();
        showDownloadErrorDialog();
        // 重置进度条
        resetProgress();
    }

    private void resetProgress() {
        // The bar and the percentage return to 0 while the last known total stays in view, for
        // example "0.0MB/2.86MB".
        setProgress(0, 0, lastTotalByte);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:// 捕获返回按键
                // Only the key-up of back is consumed, and it opens the stop prompt. The key-down
                // has no break, so it falls through to the default branch and the superclass.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    showStopForceUpdateDialog();
                    return true;
                }
                // 其他返回键事件交由父类处理
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    /**
     * 询问是否终止更新对话框
     */
    private void showStopForceUpdateDialog() {
        // Each of these confirmation dialogs is built once and then reused; a later call only
        // shows it again.
        if (mMyDialogStopUpdate == null) {
            mMyDialogStopUpdate = new MyCustomDialog(mContext);
            mMyDialogStopUpdate.setCancelable(false);
            mMyDialogStopUpdate.setTitleMsg(R.string.text_force_update_notify_title)
                    .setMessage(R.string.text_force_update_notify_msg)
                    .setLeftButton(R.string.text_force_update_btn_exit, new MyCustomDialog.OnBtnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The fast-double-click check stops a double tap from running the exit
                            // twice.
                            if (!ButtonUtil.isFastDoubleClick()) {
                                dismiss();
                                exitApplication();
                            }
                        }

                    }).setRightButton(R.string.text_force_update_btn_continue, null);
        }
        if (!mMyDialogStopUpdate.isShowing()) {
            mMyDialogStopUpdate.show();
        }
    }

    // 下载错误（可再次下载）
    private void showDownloadErrorDialog() {
        if (mMyDialogNetError == null) {
            mMyDialogNetError = new MyCustomDialog(mContext, false);
            mMyDialogNetError.setCancelable(false);
            mMyDialogNetError.setTitleMsg(R.string.text_force_update_error_title).setMessage(
                    R.string.text_force_update_error_msg)
                    .setLeftButton(R.string.text_force_update_btn_exit, new MyCustomDialog.OnBtnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!ButtonUtil.isFastDoubleClick()) {
                                mMyDialogNetError.dismiss();
                                exitApplication();
                            }
                        }
                    }).setRightButton(R.string.text_force_update_btn_retry, new MyCustomDialog.OnBtnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!ButtonUtil.isFastDoubleClick()) {
                                // Retry only happens when the network is available; otherwise the
                                // error dialog stays open and a toast is shown.
                                if (Global.checkNetWorkStatus(mContext)) {
                                    mMyDialogNetError.dismiss();
                                    show(mVersion);
                                } else {
                                    LogEx.showToast(mContext, R.string.version_warning_network_error);
                                }
                            }
                        }
                    });
        }
        if (!mMyDialogNetError.isShowing()) {
            mMyDialogNetError.show();
        }

    }

    /**
     * 弹出安装界面
     */
    private void showInstallAppDialog(final File file) {
        // Because the dialog is built only once, the install button keeps the file passed on the
        // first call.
        if (mMyDialogInstallApp == null) {
            mMyDialogInstallApp = new MyCustomDialog(mContext, false);
            mMyDialogInstallApp.setCancelable(false);
            mMyDialogInstallApp.setTitleMsg(R.string.text_force_update_install_title).setMessage(
                    R.string.text_force_update_install_msg)
                    .setLeftButton(R.string.text_force_update_btn_exit, new MyCustomDialog.OnBtnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!ButtonUtil.isFastDoubleClick()) {
                                mMyDialogInstallApp.dismiss();
                                exitApplication();
                            }
                        }
                    }).setRightButton(R.string.text_force_update_btn_install, new MyCustomDialog.OnBtnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!ButtonUtil.isFastDoubleClick()) {
                                installApk(file);
                            }
                        }
                    });
        }
        if (!mMyDialogInstallApp.isShowing()) {
            mMyDialogInstallApp.show();
        }
    }

    /**
     * 停止程序更新
     */
    private void cancelUpdate() {
        // The helper is null until the first download starts, so exiting before then skips the
        // cancel.
        if (mFileDownloadHelper != null) {
            mFileDownloadHelper.cancelDownload();
        }
    }

}
