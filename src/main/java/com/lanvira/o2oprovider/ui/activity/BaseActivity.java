/*
 * Registration is paired across the lifecycle. onCreate pushes the activity onto the manager stack
 * and registers it on the EventBus; onDestroy unregisters it and pops it. Subclasses must
 * implement init, initUI and bindListener, though this base never calls them. updateTitle must run
 * after the layout is set and before updateCustomTitle or setMoreIcon, because those use the views
 * it binds.
 */
package com.lanvira.o2oprovider.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dramerix.androidwidget.utils.MyActivityManager;
import com.lanvira.o2oprovider.R;
import com.lanvira.o2oprovider.application.BaseApplication;
import com.lanvira.o2oprovider.event.state.NetworkStateEvent;
import com.lanvira.o2oprovider.utils.SharedUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of the Cordova-hosted app's own screens: kept in MyActivityManager's stack, registered on
 * the EventBus (network changes), with the common toolbar (layout_common_toolbar) helpers.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Activity mContext;
    /** 查询数据保存工具 */
    protected SharedUtil mSpu;

    protected TextView mTvTitle;
    protected ImageButton mIbMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mSpu = BaseApplication.getInstance().getSharedPreferencesUtil();
        MyActivityManager.getInstance().pushOneActivity(this);
        // EventBus refuses to register an object with no @Subscribe method. onEventMainThread
        // below supplies one, so subclasses need not add their own.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before popping and before super.onDestroy stops events from reaching a
        // screen that is being torn down.
        EventBus.getDefault().unregister(this);
        MyActivityManager.getInstance().popOneActivity(this);
        super.onDestroy();
    }

    protected abstract void init();

    protected abstract void initUI();

    protected abstract void bindListener();

    /** Whether this screen asks for the gesture lock when the app comes back. */
    protected boolean isNeedCheckGestureLock() {
        return true;
    }

    protected View getView(int id) {
        return findViewById(id);
    }

    protected void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /** Binds the common toolbar and shows the screen's label as its title. */
    protected void updateTitle() {
        mTvTitle = (TextView) getView(R.id.layout_common_toolbar_tv_title);
        mIbMore = (ImageButton) getView(R.id.layout_common_toolbar_ib_more);
        getView(R.id.layout_common_toolbar_ib_back).setOnClickListener(this);
        mIbMore.setOnClickListener(this);
        // getTitle returns the activity's label unless setTitle has changed it.
        mTvTitle.setText(getTitle());
    }

    protected void updateCustomTitle(String title) {
        // Throws NullPointerException if updateTitle has not run yet, because mTvTitle is still
        // null.
        mTvTitle.setText(title);
    }

    protected void setMoreIcon(int resId) {
        mIbMore.setImageResource(resId);
    }

    @Override
    public void onClick(View v) {
    }

    @Subscribe
    public void onEventMainThread(NetworkStateEvent event) {
    }
}
