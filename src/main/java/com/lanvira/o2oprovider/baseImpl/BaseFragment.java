/*
 * Base fragment that keeps one inflated and bound root view for its whole life and reuses it each
 * time the fragment's view is rebuilt. The flow is onAttach (initArgs, context), onCreate
 * (presenter), onCreateView (inflate once, or reattach the cached root and recreate the
 * presenter), onActivityCreated (initData), and onDestroyView, which detaches the presenter. A
 * visibility flag set from setUserVisibleHint and onResume calls firstLoad once, when the fragment
 * first becomes visible after its view exists. The BaseView dialogs mirror the activity's
 * versions, with delayed dismissals guarded by getContext.
 */
package com.lanvira.o2oprovider.baseImpl;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

import boby.com.common.dialog.TipDialog;
import boby.com.common.handler.runable.Action;
import boby.com.common.mvpbase.BasePresenter;
import boby.com.common.mvpbase.BaseView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvira.o2oprovider.application.BaseApplication;
import com.lanvira.o2oprovider.dialog.LoginOutDialog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 注释：fragment基类
 */

public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView {
    /**
     * Created in onCreate and again whenever the view is rebuilt, since onDestroyView detaches it.
     */
    protected P presenter;

    /**
     * True from onActivityCreated until onDestroyView; it lets setUserVisibleHint trigger
     * visibleToUser only while a view exists.
     */
    private boolean isViewCreate = false;
    /**
     * Last hint received; it stays false unless setUserVisibleHint(true) is called, so onResume
     * alone never triggers firstLoad.
     */
    private boolean isViewVisible = false;
    /**
     * Cleared after the first firstLoad and never reset, so firstLoad runs once per fragment
     * instance.
     */
    private boolean isFirst = true;
    protected boolean mIsFirstInitData = true;


    /**
     * Kept after onDestroyView, so a rebuilt view reuses this root and its bindings instead of
     * inflating again.
     */
    protected View mRoot;
    protected Context context;
    protected Unbinder mRootUnBinder;

    public boolean onBackPressed() {
        /**
         * 如果要处理对返回键的监听，必须在Activity中onBackPressed()手动调用此方法
         */
        return false;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // initArgs runs before this.context is assigned, so on first attach the field is still
        // null inside initArgs.
        initArgs(getArguments());
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRoot == null) {
            int layId = getContentLayoutId();
            //初始化当前的跟布局，但是不在创建时，就添加到container里头
            //第三个参数false，表示不添加到container中
            View root = inflater.inflate(layId, container, false);
            // Widgets are bound on the new root before it is cached.
            initWidget(root);
            mRoot = root;
        } else {
            // The view is rebuilt: onDestroyView detached the previous presenter.
            presenter = initPresenter();
            // A view can have only one parent, and returning a root still attached to the old
            // container would make the new container's addView throw IllegalStateException.
            if (mRoot.getParent() != null) {
                //把当前的跟及时从父控件中移除
                ((ViewGroup) mRoot.getParent()).removeView(mRoot);
            }
        }
        return mRoot;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first onCreateView does not recreate this presenter; only later view rebuilds do.
        presenter = initPresenter();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreate=true;
        initData();
    }

    public abstract P initPresenter();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isViewVisible = isVisibleToUser;

        // If the hint arrives before the view exists, this call only records it; for example hint
        // true, then onActivityCreated, then onResume reaches firstLoad through onResume.
        if (isVisibleToUser&&isViewCreate) {
            visibleToUser();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Covers returning to a fragment whose last hint was true, though firstLoad itself still
        // runs only once.
        if(this.isViewVisible){
            visibleToUser();
        }
    }

    protected void visibleToUser() {
        if (isFirst) {
            firstLoad();
            isFirst = false;
        }
    }

    protected void firstLoad(){

    }

    /**
     * 初始化相关数据
     */
    protected void initData() {

    }

    @Override
    public void onDestroyView() {
        // The presenter is detached but not cleared; the next onCreateView replaces it with a new
        // one.
        if(presenter!=null){
            presenter.detach();
        }
        isViewCreate = false;
        super.onDestroyView();
    }

    protected void initWidget(View root) {
        mRootUnBinder = ButterKnife.bind(this, root);
    }

    protected void initArgs(Bundle bundle) {

    }

    @LayoutRes
    protected abstract int getContentLayoutId();


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subscriptions are cancelled in onDestroy, not in onDestroyView, so they survive view
        // rebuilds.
        unDisposable();
    }
    private TipDialog loadDialog;
    private CompositeDisposable mCompositeDisposable;

    @Override
    public void dismissLoadingDialog() {
        if (loadDialog != null && loadDialog.isShowing()){
            loadDialog.dismiss();
        }
    }

    @Override
    public void showLoadingDialog(String message) {
        // The dialog is built with the context current at the first call and then reused, changing
        // only its message.
        if (loadDialog == null) {
            loadDialog = new TipDialog.Builder(getContext()).setIconType(1).setTipWord(message).create();
        } else {
            loadDialog.setMessage(message);
        }
        loadDialog.show();
    }

    @Override
    public void showTipDialog(String message) {
        dismissLoadingDialog();
        final TipDialog failDia = new TipDialog.Builder(getContext()).setTipWord(message).setIconType(4).create();
        failDia.show();
        new Handler().postDelayed(new Runnable(){
            public void run() {
                // When the fragment has been detached by the time the delay ends, getContext
                // returns null and the dismiss is skipped.
                if (getContext() != null) {
                    failDia.dismiss();
                }
            }
        }, 1200);
    }

    public void showTipLongDialog(String message) {
        dismissLoadingDialog();
        final TipDialog failDia = new TipDialog.Builder(getContext()).setTipWord(message).setIconType(4).create();
        failDia.show();
        new Handler().postDelayed(new Runnable(){
            public void run() {
                if (getContext() != null) {
                    failDia.dismiss();
                }
            }
        }, 2400);
    }


    @Override
    public void showErrorDialog(int code, String message) {
        // A detached fragment shows nothing and leaves its loading dialog as it is.
        if (getContext() == null) return;
        dismissLoadingDialog();
        // Codes -99 and -98 open the login-out dialog instead of the timed error dialog.
        if (code == -99 || code == -98) {
            //提示重新登录
            LoginOutDialog.showLoginOut(getContext(), message);
        } else {
            if (getContext() != null) {
                final TipDialog failDia = new TipDialog.Builder(getContext()).setTipWord(message).setIconType(3).create();
                failDia.show();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (getContext() != null) {
                            failDia.dismiss();
                        }
                    }
                }, 1200);
            }else{
                BaseApplication.showToast("上传图片失败");
            }
        }
    }

    @Override
    public void showSuccess(final Action action, String message) {
        dismissLoadingDialog();
        final TipDialog succeed = new TipDialog.Builder(getContext()).setTipWord(message).setIconType(2).create();
        succeed.show();
        new Handler().postDelayed(new Runnable(){
            public void run() {
                if (getContext() != null) {
                    succeed.dismiss();
                }
                // Unlike the activity version, the action runs after 1200 ms even when the
                // fragment has been detached and the dialog was not dismissed.
                if (action != null) action.call();
            }
        }, 1200);

    }

    @Override
    public void showSuccess(String message) {
        showSuccess(null,message);
    }

    public void addDisposable(Disposable s) {
        // A fresh container replaces a disposed one so that subscriptions added after unDisposable
        // are not disposed at once.
        if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(s);
    }


    public void unDisposable() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }

}
