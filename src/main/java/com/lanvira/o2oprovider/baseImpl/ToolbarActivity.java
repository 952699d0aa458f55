package com.lanvira.o2oprovider.baseImpl;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import boby.com.common.mvpbase.BasePresenter;

import com.lanvira.o2oprovider.R;

/**
 * A BaseActivity whose layout holds a Toolbar (id toolbar): it becomes the action bar, with an up
 * arrow that closes the screen.
 */
public abstract class ToolbarActivity<P extends BasePresenter> extends BaseActivity<P> {
    protected Toolbar mToolbar;

    @Override
    protected void initWidget() {
        super.initWidget();
        initToolbar(findViewById(R.id.toolbar));
    }

    public void initToolbar(Toolbar toolbar) {
        mToolbar = toolbar;
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }
}
