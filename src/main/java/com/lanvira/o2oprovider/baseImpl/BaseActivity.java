/*
 * Base activity that runs a fixed setup sequence in onCreate and undoes it in onDestroy, for
 * screens driven by a presenter of type P. initArgs gates setup: when it accepts the intent
 * extras, the layout is set, the initBefore and initWidget hooks run, the presenter is created,
 * initData runs, and the activity is registered with ActivityManager and its status bar tinted;
 * otherwise the activity finishes. onDestroy unregisters it, disposes tracked Rx subscriptions,
 * closes the loading dialog and detaches the presenter. It also implements the BaseView dialogs:
 * one reused loading dialog plus tip, error and success dialogs that close themselves after a
 * delay.
 */
package com.lanvira.o2oprovider.baseImpl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import boby.com.common.ActivityManager;
import boby.com.common.dialog.TipDialog;
import boby.com.common.handler.runable.Action;
import boby.com.common.mvpbase.BasePresenter;
import boby.com.common.mvpbase.BaseView;
import boby.com.common.utils.TranslucentUtils;

import butterknife.ButterKnife;

import com.lanvira.o2oprovider.R;
import com.lanvira.o2oprovider.dialog.LoginOutDialog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {
    public Context context;
    private TipDialog loadDialog;
    /**
     * Holds Rx subscriptions added through addDisposable so that onDestroy can cancel them
     * together.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Null until onCreate reaches initPresenter, and set back to null in onDestroy after detach.
     */
    protected P presenter;
    /**
     * Runs before initArgs, so it runs even for an activity that initArgs then rejects.
     */
    protected void initWidows() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        /**
         * 初始化窗口
         */
        initWidows();
        /**
         * 初始化bundle
         */
        if (initArgs(getIntent().getExtras())) {
            /**
             * bundle初始化完成后，加载布局
             */
            int layoutId = getContentLayoutId();
            // The content view must be set before initWidget, because ButterKnife binds fields to
            // views found in this layout.
            setContentView(layoutId);
            /**
             * 布局加载完成，调用初始化之前
             */

            initBefore(savedInstanceState);
            /**
             * 初始化布局组件
             */
            initWidget();

            // Created after the widgets are bound and before initData, so initData can use both
            // the views and the presenter.
            presenter = initPresenter();
            /**
             * 组件初始化后，加载其他内容
             */
            initData();
            // Only accepted activities reach this registration.
            ActivityManager.getAppInstance().addActivity(this);
            setRranslucent();
            isLoginActivity();
        } else {
            finish();// bundle没有初始化完成，直接返回.
        }
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getAppInstance().removeActivity(this);
        // Disposing first stops pending Rx callbacks from reaching the view or presenter while
        // they are being torn down.
        unDisposable();
        dismissLoadingDialog();
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
        isLoginActivity();
        super.onDestroy();
    }

    protected void initWidget() {
        ButterKnife.bind(this);
    }

    /**
     * 设置沉浸式状态栏
     */
    protected void setRranslucent() {
        // With the default colorPrimary the bar is tinted; an override returning -100 leaves the
        // bar untouched.
        int color = initRansulcent();
        if (color==-100) {
            return;
        }
        TranslucentUtils.setTranslucentColor(this,color);
    }

    /**
     * 获取布局中颜色之后的设置颜色
     * -100 表示使用默认
     * @return
     */
    protected int initRansulcent() {
        return getResources().getColor(R.color.colorPrimary);
    }

    /**
     * 数据的初始化
     */
    protected void initData() {

    }

    protected void initBefore(Bundle savedInstanceState){

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    protected boolean isLoginActivity() {
        return false;
    }

    /**
     * bundle初始化
     *
     * @param bundle
     * @return
     */
    protected boolean initArgs(Bundle bundle) {
        return true;
    }

    protected abstract int getContentLayoutId();

    public abstract P initPresenter();

    @Override
    public void dismissLoadingDialog() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    @Override
    public void showLoadingDialog(String message) {
        // The first call builds the dialog and later calls only change its text, so at most one
        // loading dialog exists per activity.
        if (loadDialog == null) {
            loadDialog = new TipDialog.Builder(this).setIconType(1).setTipWord(message).create();
        } else {
            loadDialog.setMessage(message);
        }
        loadDialog.show();
    }

    @Override
    public void showErrorDialog(int code, String message) {
        showErrorDialog(code,null,message);
    }

    /**
     * show error
     *
     * @param code
     * @param message
     */
    public void showErrorDialog(int code, final Action action, String message) {
        dismissLoadingDialog();
        // Codes -99 and -98 open the login-out dialog instead of the timed error dialog, and the
        // action is never run on that path.
        if (code == -99 || code == -98) {
            //提示重新登录
            LoginOutDialog.showLoginOut(this, message);
        } else {
            try {
                final TipDialog failDia = new TipDialog.Builder(this).setTipWord(message).setIconType(3).create();
                if (context != null && context instanceof Activity && !((Activity) context).isFinishing())
                    failDia.show();
                // After 1200 ms the dialog is closed and the action run, both only while the
                // activity is not finishing; the action runs even if the dialog was never shown.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
                            if (failDia != null && failDia.isShowing()) {
                                failDia.dismiss();
                            }
                            if (action != null) action.call();
                        }
                    }
                }, 1200);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showTipDialog(String message) {
        dismissLoadingDialog();
        final TipDialog failDia = new TipDialog.Builder(this).setTipWord(message).setIconType(4).create();
        failDia.show();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (context != null && !isFinishing()) {
                    failDia.dismiss();
                }
            }
        }, 1200);
    }
    /**
     * Same as showTipDialog, but the dialog stays up for 2400 ms instead of 1200 ms.
     */
    public void showTipLongDialog(String message) {
        dismissLoadingDialog();
        final TipDialog failDia = new TipDialog.Builder(this).setTipWord(message).setIconType(4).create();
        failDia.show();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (context != null && !isFinishing()) {
                    failDia.dismiss();
                }
            }
        }, 2400);
    }

    @Override
    public void showSuccess(final Action action, String message) {
        dismissLoadingDialog();
        final TipDialog succeed = new TipDialog.Builder(this).setTipWord(message).setIconType(2).create();
        succeed.show();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Both are skipped if the activity is finishing by then.
                if (context != null && !isFinishing()) {
                    succeed.dismiss();
                    if (action != null) action.call();
                }
            }
        }, 1200);
    }

    @Override
    public void showSuccess(String message) {
        showSuccess(null,message);
    }

    public void addDisposable(Disposable s) {
        // A disposed CompositeDisposable disposes anything added later at once, so after
        // unDisposable a fresh one is made and s stays live.
        if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(s);
    }

    public void unDisposable() {
        if (mCompositeDisposable != null) {
            // All added subscriptions are cancelled; the disposed container is kept and is
            // replaced by the next addDisposable call.
            mCompositeDisposable.dispose();
        }
    }
}
