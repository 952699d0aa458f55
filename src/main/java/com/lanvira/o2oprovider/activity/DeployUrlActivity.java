package com.lanvira.o2oprovider.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import boby.com.common.mvpbase.BasePresenter;

import com.lanvira.o2oprovider.Account;
import com.lanvira.o2oprovider.R;
import com.lanvira.o2oprovider.baseImpl.BaseActivity;

/**
 * Deploy setting (opened from the me tab by test phones): the API address, the H5 address and
 * whether pages come from the local H5 bundle. Saving stores them through Account.setDeployUrl and
 * returns RESULT_OK, on which MainActivity finishes.
 */
public class DeployUrlActivity extends BaseActivity {

    public static void show(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, DeployUrlActivity.class), requestCode);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_deploy_url;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        EditText apiUrl = findViewById(R.id.deploy_api_url);
        EditText h5Url = findViewById(R.id.deploy_h5_url);
        CheckBox localH5 = findViewById(R.id.deploy_local_h5);
        apiUrl.setText(Account.testUrl);
        h5Url.setText(Account.h5Url);
        localH5.setChecked(Boolean.TRUE.equals(Account.isLocalH5));
        findViewById(R.id.deploy_save).setOnClickListener(v -> {
            Account.setDeployUrl(this, apiUrl.getText().toString().trim(), h5Url.getText().toString().trim(), localH5.isChecked());
            setResult(RESULT_OK);
            finish();
        });
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
