/*
 * Hosts the Cordova WebView as the app's main screen and runs the native version check around it.
 * init registers the activity on the default EventBus, prepares the loading dialog and starts a
 * silent version query. Later queries come from network-change events while no version is cached
 * in LoginHelper.mVersion, and from a CheckUpdateEvent, which is relayed through a Handler.
 * queryNewVersion skips work during a download, without network or while a query is in flight, and
 * queryVersionResult caches the version and passes it to AppUpdateHelper. onDestroy undoes the
 * registrations made in init.
 */
package com.lanvira.o2oprovider;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import com.pritenor.api.model.Version;
import com.braladex.plugin.xgpush.XGPushHelper;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.dramerix.androidwidget.systembartint.SystemBarTintManager;
import com.dramerix.androidwidget.utils.Global;
import com.dramerix.androidwidget.utils.LogEx;
import com.dramerix.androidwidget.utils.MyActivityManager;
import com.dramerix.androidwidget.utils.MyLayoutAdapter;
import com.dramerix.androidwidget.utils.os.OSUtil;
import com.dramerix.androidwidget.version.AppUpdateHelper;
import com.dramerix.androidwidget.version.AppUpdateService;
import com.lanvira.o2oprovider.business.QueryVersionBusiness;
import com.lanvira.o2oprovider.event.result.CheckUpdateEvent;
import com.lanvira.o2oprovider.event.result.TencentShareEvent;
import com.lanvira.o2oprovider.event.state.NetworkStateEvent;
import com.lanvira.o2oprovider.ui.activity.SplashActivity;
import com.lanvira.o2oprovider.ui.widget.dialog.LoadingDialog;
import com.lanvira.o2oprovider.utils.ActivityProtectUtils;
import com.lanvira.o2oprovider.utils.MyNotificationManager;
import com.lanvira.o2oprovider.utils.helper.LoginHelper;

import java.util.Date;

import org.apache.cordova.CordovaActivity;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own version-query listener and as the loading dialog's dismiss listener, so
 * dismissing the dialog cancels the running query.
 */
public class MainActivity extends CordovaActivity implements QueryVersionBusiness.IQueryVersionListener, DialogInterface.OnDismissListener{
    private static final String TAG = MainActivity.class.getSimpleName();

    private Activity mContext;

    /**
     * Millisecond time taken at the end of onCreate; onResume measures elapsed time from it, and
     * it is not reset afterwards.
     */
    private long createTime = 0;

    private QueryVersionBusiness mQueryVersionBusiness;// 检查更新

    private LoadingDialog mLoadingDialog;// 检查更新时的加载框

    private AppUpdateHelper mAppUpdateHelper;

    /**
     * True for 20 seconds after a hot-update check is triggered, so resumes within that window do
     * not trigger another.
     */
    private boolean isCheckHotUpdate = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;

        Bundle extras = getIntent().getExtras();
        // With cdvStartInBackground set in the launch intent, the task is sent to the back while
        // the page still loads.
        if (extras != null && extras.getBoolean("cdvStartInBackground", false)) {
            moveTaskToBack(true);
        }
        // Set by <content src="index.html" /> in config.xml
        loadUrl(launchUrl);

        createTime = new Date().getTime();
    }

    @Override
    public void init() {
        super.init();

        MyLayoutAdapter.init(this);

        MyActivityManager.getInstance().pushOneActivity(this);

        ActivityProtectUtils.setActivityTag(this);

        EventBus.getDefault().register(this);// 网络状态监听

        // Must run before any non-silent queryNewVersion, since that path calls mLoadingDialog
        // methods without a null check.
        initLoadingDialog();// 初始化更新加载框

        queryNewVersion(true);// 检查更新

        showNotificationActivity();    // 通知
    }

    private void showNotificationActivity(){
        // The notification screen opens only when MyNotificationManager holds a pending bundle.
        if(MyNotificationManager.mBundleUnRead != null){
            MyNotificationManager.startNotificationActivity(MainActivity.this);
        }
    }

    private void setStatusBarType(){
        // The splash component gets a translucent status bar; other components get a white
        // light-mode bar on API 21 and above.
        if(getComponentName().getClassName().equals(SplashActivity.class.getName())){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                /*透明状态栏*/
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }else{
            LogEx.d(TAG, "Build.VERSION.SDK_INT="+Build.VERSION.SDK_INT);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                setStatusBarColor(R.color.white);
                OSUtil.setStatusBarLightMode(getWindow(), true);
            }else{
                setStatusBarColor(R.color.colorBlack);
            }
         }
    }


    public void setStatusBarColor(int resColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);// 激活状态栏
            tintManager.setStatusBarTintResource(resColor);// 设置状态栏颜色
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);// NoticeActivity
        Log.d("TPush", "onResumeXGPushClickedResult:" + click);

        /*指定时间后返回工作台页面执行的热更新检查*/
        long now_time = new Date().getTime();
        Log.d(TAG, "onResume: " + (now_time - createTime) / 1000);
        // Integer seconds since onCreate must exceed 60: 61000 ms gives 61 and triggers, while
        // 60999 ms gives 60 and does not.
        if ((now_time - createTime) / 1000 > 60 && !isCheckHotUpdate) {
            /*返回在home后台页面超过指定时间，页面发生刷新*/
            isCheckHotUpdate = true;
            // Runs checkHotUpdate inside the page through a javascript: URL.
            loadUrl("javascript:checkHotUpdate()");
            // Clears the flag after 20000 ms, reopening the trigger for the next resume.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isCheckHotUpdate = false;
                }
            }, 20000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        XGPushManager.onActivityStoped(this);// NoticeActivity
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        MyActivityManager.getInstance().popOneActivity(this);

        // Unregistering stops event delivery to this destroyed activity.
        EventBus.getDefault().unregister(this);

        // 销毁推送后台留缓存
        XGPushHelper.setCallback(null);

        // Clearing the cached version lets the next network event query again.
        LoginHelper.mVersion = null;
    }

    @Subscribe
    public void onEventMainThread(NetworkStateEvent event) {
        // A network event re-queries silently only when connected and no version has been cached
        // yet.
        if (Global.checkNetWorkStatus(this)) {
            LogEx.d(TAG, "Network Connected start refresh");
            if (LoginHelper.mVersion == null) {
                queryNewVersion(true);// 显示更新提醒框
            }
        }
    }

    @Subscribe
    public void onEventMainThread(CheckUpdateEvent event) {
        final boolean isSecret = event.isSecret;

        // The subscriber uses EventBus's default posting mode, so it runs on whichever thread
        // posted the event; the message moves queryNewVersion onto the activity's Handler.
        Message message = new Message();
        message.what = 1;
        message.obj = isSecret;
        handler.sendMessage(message);
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1){
                // what 1 marks a version check; obj is the boxed isSecret flag.
                queryNewVersion((boolean)msg.obj);
            }
        }
    };

    private void initLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext);
            mLoadingDialog.setOnDismissListener(this);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Closing the loading dialog, including by the user, cancels the version query in flight.
        if (mQueryVersionBusiness != null) {
            mQueryVersionBusiness.cancelQuery();
        }
    }

    // 服务器版本比较当前安装的app版本，确定是否需要更新  isSecret为true表示检查更新不会显示对话框
    private void queryNewVersion(boolean isSecret) {
        // Order of guards: a running download, then missing network, then a query in flight; only
        // non-secret calls show a toast or the dialog.
        if (AppUpdateService.isDownloading()) {
            if (!isSecret) {
                LogEx.showToast(mContext, R.string.text_update_is_downloading);
            }
        } else {
            LogEx.d(TAG, "start check update version");
            if (!Global.checkNetWorkStatus(this)) {
                LogEx.d(TAG, getString(R.string.warning_network_error));
                if (!isSecret) {
                    LogEx.showToast(mContext, R.string.warning_network_error);
                }
            } else {
                if (mQueryVersionBusiness == null) {
                    mQueryVersionBusiness = new QueryVersionBusiness(this, this);
                }
                // A query already in flight is not restarted and shows no dialog.
                if (!mQueryVersionBusiness.isRequesting()) {
                    if (!isSecret && !mLoadingDialog.isShowing()) {
                        mLoadingDialog.show(true);
                    }
                    mQueryVersionBusiness.query(isSecret);
                }
            }
        }
    }

    @Override
    public void queryVersionResult(boolean isSecret, Version version, String errMsg) {
        // Cached even when null, in which case network events keep retrying the query.
        LoginHelper.mVersion = version;

        if (mAppUpdateHelper == null) {
            // Created once on the first result and reused for later results.
            mAppUpdateHelper = new AppUpdateHelper(this, "O2OProvider/consumer/download", "O2OProvider.apk");
        }

        // 是否需要更新
        mAppUpdateHelper.setLastestVersion(isSecret, version, errMsg);

        // Only non-secret queries showed the dialog, so only they dismiss it.
        if (!isSecret) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 10103 are forwarded as a TencentShareEvent.
        if (requestCode == 10103) {
            EventBus.getDefault().post(new TencentShareEvent(requestCode, resultCode, data));
        }
    }
}
