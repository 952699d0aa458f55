/*
 * Shows the splash screen for a minimum time and then opens the next page. onCreate calls init,
 * which clears the cached version and runs queryConfig. queryConfig records the start time and
 * goes straight to queryConfigFinish; queryConfigResult is the listener path, which saves any
 * returned config before doing the same. checkMinShowTime picks the target page type and either
 * opens it at once or posts a delayed Runnable for the rest of the minimum time. A back press
 * removes that Runnable and sets isAppExit, so enterMainPage no longer opens the main page.
 */
package com.lanvira.o2oprovider.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.pritenor.api.model.Version;
import com.dramerix.androidwidget.utils.LogEx;
import com.lanvira.o2oprovider.MainActivity;
import com.lanvira.o2oprovider.R;
import com.lanvira.o2oprovider.business.QueryConfigBusiness;
import com.lanvira.o2oprovider.utils.Constant;
import com.lanvira.o2oprovider.utils.helper.LoginHelper;
import com.lanvira.o2oprovider.utils.helper.SplashHelper;

public class SplashActivity extends BaseActivity implements QueryConfigBusiness.IQueryConfigListener {

    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * 缺省时间
     */
    private static final long INT_MIN_LOADING_TIME = 1800;
    /**
     * Shorter minimum display time, used when checkMinShowTime is called with isError true after a
     * failed config query.
     */
    private static final long INT_MIN_LOADING_TIME_ERROR = 1500;
    /**
     * 下一个页面类型---首页
     */
    public static final int TYPE_NEXT_PAGE_MAIN = 1;
    /**
     * 下一个页面类型---新手引导页
     */
    public static final int TYPE_NEXT_PAGE_NEW_GUIDE = 0;

    /**
     * 是否点击返回按钮----true不执行东西跳转后面页面
     */
    private boolean isAppExit = false;
    /**
     * 下一个页面类型
     */
    private int intNextPageType = TYPE_NEXT_PAGE_MAIN;
    /**
     * 下一个页面类型
     */
    private int intNextPageTypeAfterNewGuide = TYPE_NEXT_PAGE_MAIN;

    /**
     * Milliseconds timestamp set in queryConfig; the minimum display time is measured from it.
     */
    private long startTime;
    /**
     * Set on the back key's ACTION_DOWN and cleared on the matching ACTION_UP, so an UP with no
     * DOWN before it does not close the page.
     */
    private boolean needBack = false;

    /**
     * 下方延时的对象
     */
    private Runnable mRunnable;
    private Handler mHandler;
    private QueryConfigBusiness mQueryConfigBusiness;

    @Override
    protected boolean isNeedCheckGestureLock() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the launching intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, this instance finishes
        // with no layout and no timer, so it never opens a next page.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            setContentView(R.layout.activity_splash);
            init();
        }
    }

    @Override
    protected void init() {
        initUI();
        bindListener();
        queryConfig();
        startNotificationService();
        //设置版本号(测试版用)
        mSpu.setTestVersionCode();
    }

    @Override
    protected void initUI() {
        // Clears the version held in LoginHelper before the splash flow starts.
        LoginHelper.mVersion = null;
    }

    @Override
    protected void bindListener() {

    }

    private void startNotificationService() {
    }


    private void queryConfig() {
        startTime = System.currentTimeMillis();
        testUpdate();
    }

    /**
     * 获取配置失败
     */
    private void queryConfigError() {
        // The error path always targets the main page and uses the shorter error minimum; the
        // new-guide check is skipped for it.
        intNextPageType = TYPE_NEXT_PAGE_MAIN;
        checkMinShowTime(true);
    }

    /**
     * 查询配置表 结束
     */
    @Override
    public void queryConfigResult(Version version, String msg) {
        LogEx.d(TAG, "end query config");
        if (version != null) {
            // A null version skips saving but still moves on to the next page.
            LoginHelper.saveConfig(version.Config);
        }

        queryConfigFinish();
    }

    private void testUpdate() {
        queryConfigFinish();
    }

    /**
     * 查询配置表 结束
     */
    private void queryConfigFinish() {
        intNextPageType = TYPE_NEXT_PAGE_MAIN;
        checkMinShowTime(false);
    }

    /**
     * 检测缺省时间,两种情况：1.请求配置准备进入主页面；2.获取配置失败,准备进入主页面
     */
    private void checkMinShowTime(boolean isError) {
            // The guide can replace the target only on the success path; the original target is
            // kept in intNextPageTypeAfterNewGuide.
            if (!isError && checkShowNewGuideScreen()) {
                // 进入引导页后，显示 新手引导页
                intNextPageTypeAfterNewGuide = intNextPageType;
                intNextPageType = TYPE_NEXT_PAGE_NEW_GUIDE;
            }
            // Example: if 600 ms have passed since startTime, leaveTime is 1800 - 600 = 1200 ms on
            // success, or 1500 - 600 = 900 ms on error.
            long loadingTime = System.currentTimeMillis() - startTime;
            long leaveTime;
            if (isError) {
                leaveTime = INT_MIN_LOADING_TIME_ERROR - loadingTime;
            } else {
                leaveTime = INT_MIN_LOADING_TIME - loadingTime;
            }
            // 检测是否可以展示
            if (leaveTime < 0) {
                // The minimum time is already past, so the page opens now; a leaveTime of exactly
                // 0 still goes through the Handler, with zero delay.
                startNextPage();
            } else {
                mRunnable = new Runnable() {
                    @Override
                    public void run() {
                        startNextPage();
                    }
                };
                // Handler and Runnable are kept in fields so disposeBackClick can remove the
                // pending call.
                mHandler = new Handler();
                mHandler.postDelayed(mRunnable, leaveTime);
            }
    }

    /**
     * 开始跳转到下一个界面
     */
    private void startNextPage() {
        // Any value other than the two page types opens nothing.
        switch (intNextPageType) {
            case TYPE_NEXT_PAGE_NEW_GUIDE:
                enterNewGuidePage();
                break;
            case TYPE_NEXT_PAGE_MAIN:
                enterMainPage();
                break;
            default:
                break;
        }
    }

    //传输完成，判断是否需要显示引导页
    private boolean checkShowNewGuideScreen() {
        /*
         * 只有首次登录，和第一次打开新版本才显示
		 */
        return Constant.needNewGuide && (SplashHelper.isFirstLogin(mSpu) || SplashHelper.isNewVersion(mContext, mSpu));

    }


    /**
     * 跳转到引导页
     */
    private void enterNewGuidePage() {
        if (!isAppExit) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 进入首页
     */
    private void enterMainPage() {
        // isAppExit is set by a back press; this guard stops a callback that runs afterwards from
        // opening MainActivity.
        if (!isAppExit) {
            openActivity(MainActivity.class);
            finish();
        }
    }

    /**
     * 点击back键
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back events with repeat count 0 are consumed here by returning true and never reach the
        // superclass; other keys and other back actions are passed on to it.
        boolean bReturn = true;
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            switch (event.getAction()) {
                case KeyEvent.ACTION_DOWN:
                    needBack = true;
                    break;
                case KeyEvent.ACTION_UP:
                    if (needBack) {
                        disposeBackClick();
                        needBack = false;
                    }

                    break;
                default:
                    bReturn = super.dispatchKeyEvent(event);
                    break;
            }
        } else {
            bReturn = super.dispatchKeyEvent(event);
        }
        return bReturn;
    }

    /**
     * 点击back按钮事件
     */
    private void disposeBackClick() {
        // 移除上面所用到的延时方法
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        isAppExit = true;
        LoginHelper.needQueryAccountInfo = true;
        finish();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The query is cancelled only when the business object exists and is still requesting.
        if (mQueryConfigBusiness != null && mQueryConfigBusiness.isRequesting()) {
            mQueryConfigBusiness.cancelQuery();
        }
    }

}
