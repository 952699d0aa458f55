/*
 * Runs the sign-in screen, where a user logs in with a phone number and a texted code. The first
 * button asks the server to text a code to the number in the upper field and starts a 60-second
 * countdown on itself. The second button sends the number and the six-digit code. On a 200 login
 * result, Account stores the tokens and the user info. The activity then either finishes, when it
 * was started with a non-zero status extra, or calls getData to route to MainActivity or
 * ShopListActivity. Neither button acts until isCheck has been set by tapping the agreement row.
 */
package com.lanvira.o2oprovider.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import boby.com.common.mvpbase.BasePresenter;
import boby.com.common.utils.L;
import boby.com.common.utils.TranslucentUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.permissionx.guolindev.PermissionX;
import com.lanvira.o2oprovider.Account;
import com.lanvira.o2oprovider.application.BaseApplication;
import com.lanvira.o2oprovider.R;
import com.lanvira.o2oprovider.baseImpl.BaseActivity;
import com.lanvira.o2oprovider.model.ClientInfoBean;
import com.lanvira.o2oprovider.model.CodeResult;
import com.lanvira.o2oprovider.model.HomeDataBean;
import com.lanvira.o2oprovider.model.LoginResult;
import com.lanvira.o2oprovider.model.NewLoginBackResult;
import com.lanvira.o2oprovider.model.NewYkhInfoBean;
import com.lanvira.o2oprovider.model.Result;
import com.lanvira.o2oprovider.model.SaveShopInfo;
import com.lanvira.o2oprovider.net.Api2;
import com.lanvira.o2oprovider.net.ExceptionHandle;
import com.lanvira.o2oprovider.utils.SystemInfoUtil;

import io.reactivex.functions.Consumer;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.code_et_two)
    EditText codeEtTwo;
    @BindView(R.id.tv_getcode)
    Button tvGetcode;
    @BindView(R.id.fl_two)
    FrameLayout flTwo;
    @BindView(R.id.get_code)
    TextView getCode;
    @BindView(R.id.checkbox_true)
    ImageView checkboxTrue;
    @BindView(R.id.checkbox_false)
    ImageView checkboxFalse;
    @BindView(R.id.checkbox)
    LinearLayout checkBox;

    /**
     * No status extra is put here, so initWidget reads the default 0 and a successful login goes
     * on to getData.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * 0 means load shop data after login. Any other value makes a successful login just finish
     * back to whoever started the activity. This class never calls setResult itself.
     */
    private int status = 0;

    public static void show(Activity context, int requestCode,int status) {
        Intent intent=new Intent(context, LoginActivity.class);
        intent.putExtra("status",status);
        context.startActivityForResult(intent,requestCode);
    }

    /**
     * 60000 ms in total with a tick every 1000 ms. The tick updates the text of the tv_getcode
     * button.
     */
    private MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60000, 1000);
    /**
     * Written twice: when a code is sent successfully, and again just before login.
     */
    private String mobile;

    @Override
    protected int initRansulcent() {
        TranslucentUtils.setWihiteTranslucentStatus(this);
        return -100;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Client info is requested on its own and does not depend on status or any user input.
        getClientInfo();
        status=getIntent().getIntExtra("status",0);
        // Only the all-granted case is logged. A denial is ignored and the screen carries on.
        PermissionX.init(this)
                .permissions("android.permission.ACCESS_NETWORK_STATE")
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        L.e("所有申请的权限都已通过");
                    }
                });

        codeEtTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the background of get_code changes between two colours. For example, typing
                // a sixth character switches it, and deleting one switches it back. Clicks are
                // still gated by onClick's own length check, not by this colour.
                if (editable.toString().length()==6){
                    getCode.setBackgroundColor(Color.parseColor("#5A81FC"));
                }else {
                    getCode.setBackgroundColor(Color.parseColor("#92AAF8"));
                }

            }
        });
    }


    private void getClientInfo() {
        // A failed call is ignored. Passing an error consumer, even an empty one, stops RxJava
        // from treating the failure as unhandled.
        addDisposable(Api2.getClientInfo().subscribe(new Consumer<Result<ClientInfoBean>>() {
            @Override
            public void accept(Result<ClientInfoBean> result) throws Exception {
                // Client info is saved only when the result code is 200. Any other code leaves
                // whatever Account already holds.
                if (result.getCode() == 200) {
                    Account.saveClientInfo(LoginActivity.this,result.getData());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable e) throws Exception {

            }
        }));
    }
    /**
     * Starts false, and only checkBox flips it, so the user must tap the agreement row once before
     * either button sends anything.
     */
    private boolean isCheck = false;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is used. Every request is made straight through Api2 and tracked with
        // addDisposable.
        return null;
    }

    @OnClick({R.id.tv_getcode, R.id.get_code, R.id.xieyi_tv, R.id.yinsi})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_getcode:
                // The combined test blocks the request. The inner chain then picks one message in
                // a fixed order: empty number, bad format, then agreement unchecked. The first two
                // cases show the same text.
                if (TextUtils.isEmpty(codeEt.getText()) || !SystemInfoUtil.isMobileNO(codeEt.getText().toString())||!isCheck) {
                    if (TextUtils.isEmpty(codeEt.getText())) {
                        showTipDialog("请填写完整手机号");
                    } else if (!SystemInfoUtil.isMobileNO(codeEt.getText().toString())) {
                        showTipDialog("请填写完整手机号");
                    }else if(!isCheck){
                        showTipDialog("请勾选《福物通店铺端用户协议》和《隐私政策》");
                    }

                } else {
                    showLoadingDialog("请求中");
                    // The request carries two fixed strings alongside the typed phone number.
                    addDisposable(Api2.getCode(new CodeResult("fuwutong", codeEt.getText().toString(), "shop_app")).subscribe(new Consumer<Result>() {
                        @Override
                        public void accept(Result result) throws Exception {
                            if (result.getCode() == 200) {
                                // The number is remembered only once the server has accepted the
                                // send.
                                mobile = codeEt.getText().toString();
                                showSuccess("短信已发送");
                                // The countdown starts only after a 200 result. A failed send
                                // leaves the button clickable for an immediate retry.
                                myCountDownTimer.start();
                            } else {
                                showErrorDialog(0, "验证码发送失败，请重试");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable e) throws Exception {
                            showErrorDialog(0, ExceptionHandle.handleException(e));
                        }
                    }));
                }
                break;
            case R.id.get_code:
                // The length is counted on the raw text, so any six characters pass this check.
                // The server decides whether the code is valid.
                if (codeEtTwo.getText().toString().length()!=6||!isCheck){
                    if (codeEtTwo.getText().toString().length()!=6){
                        BaseApplication.showToast("验证码格式错误");
                    }else if (!isCheck){
                        BaseApplication.showToast("请勾选《福物通店铺端用户协议》和《隐私政策》");
                    }

                }else {
                showLoadingDialog("登录中");
                // The phone is read from the field here; it is the one the account keeps.
                mobile = codeEt.getText().toString();
                // The grant type is "password", and the client id and secret come from Account.
                // The phone and the typed code go in as the last two fields.
                addDisposable(Api2.login(new LoginResult(Account.clientId, Account.clientSecret, "password","shop_app","phone",mobile,codeEtTwo.getText().toString())).subscribe(new Consumer<Result<NewLoginBackResult>>() {
                    @Override
                    public void accept(Result<NewLoginBackResult> result) throws Exception {
                        if (result.getCode() == 200) {
                            // Tokens are saved before the user info. Both are saved before
                            // branching on status, so either path leaves the user logged in.
                            Account.saveYkhToken(LoginActivity.this,result.getData().getAccess_token(),result.getData().getRefresh_token());
                            Account.saveYkhInfo(LoginActivity.this, mobile,result.getData().getAdditionalInfo().getUserId(),result.getData().getAdditionalInfo().getNickName());
                            // With status 0, the loading dialog stays up through getData and is
                            // dismissed only when that call succeeds.
                            if (status==0){
                                getData();
                            }else {
                                finish();
                            }
                        } else {
                            // A non-200 login shows the server's message and keeps the activity
                            // open for another try.
                            showErrorDialog(0, result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        showErrorDialog(0, ExceptionHandle.handleException(e));
                    }
                }));
            }
                break;
            case R.id.xieyi_tv:
                // Both links open in ChatWebviewActivity with the same request code, 10000.
                ChatWebviewActivity.show(LoginActivity.this, "https://api.provider.example/House1/Download/h5/fwt-agreement.html", 10000);
                break;
            case R.id.yinsi:
                ChatWebviewActivity.show(LoginActivity.this, "https://api.provider.example/House1/Download/h5/fwt-store-privacy.html", 10000);
                break;


        }

    }

    /**
     * Asks for the shop home data for Account.phone. If the result holds a shop home DTO, selected
     * fields are packed into SaveShopInfo, stored as Gson JSON, and also stored one by one (id,
     * name, code, payment method) before MainActivity opens. Without a DTO, ShopListActivity opens
     * instead.
     */
    private void getData() {
        addDisposable(Api2.afterLoginOnShopApp(new NewYkhInfoBean(Account.phone)).subscribe(new Consumer<Result<HomeDataBean>>() {
            @Override
            public void accept(Result<HomeDataBean> result) throws Exception {
                if (result.getCode() == 200) {
                    // Dismissed only on the 200 path. A non-200 result or an error shows a dialog
                    // and keeps this screen.
                    dismissLoadingDialog();
                    if (result.getData().getShopAppHomePageDto()!=null) {
                        SaveShopInfo saveShopInfo=new SaveShopInfo(result.getData().getShopAppHomePageDto().getShopId(),
                                result.getData().getShopAppHomePageDto().getShopCode(),
                                result.getData().getShopAppHomePageDto().getShopName(),
                                result.getData().getShopAppHomePageDto().getShopLogo(),
                                result.getData().getShopAppHomePageDto().getDetailedAddress(),
                                result.getData().getShopAppHomePageDto().getRole(),
                                result.getData().getShopAppHomePageDto().getPaymentMethod(),
                                result.getData().getShopAppHomePageDto().getShopOperationTimeDto());
                        String json = new Gson().toJson(saveShopInfo);
                        Account.saveNewShopInfo(LoginActivity.this,json);
                        Account.saveShop(LoginActivity.this,result.getData().getShopAppHomePageDto().getShopId(),result.getData().getShopAppHomePageDto().getShopName(),result.getData().getShopAppHomePageDto().getShopCode());
                        Account.savePayMent(LoginActivity.this,result.getData().getShopAppHomePageDto().getPaymentMethod());
                        MainActivity.show(LoginActivity.this);
                    }else {
                        ShopListActivity.show(LoginActivity.this);
                    }
                    // Finishing in both branches removes the login screen from the back stack once
                    // routing is done.
                    finish();
                } else {
                    showErrorDialog(0, result.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable e) throws Exception {
                showErrorDialog(0, ExceptionHandle.handleException(e));
            }
        }));
    }


    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so that no later onTick or onFinish touches the button
        // of a destroyed activity.
        myCountDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Not static, so the callbacks can reach tvGetcode on the enclosing activity.
     */
    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //防止计时过程中重复点击
            tvGetcode.setClickable(false);
            // The division truncates, so a tick at 59,990 ms shows 59 and one at 999 ms shows 0.
            tvGetcode.setText(millisUntilFinished / 1000 + "秒后重发");
            tvGetcode.setBackgroundColor(Color.parseColor("#92AAF8"));
        }

        @Override
        public void onFinish() {
            // Makes the button clickable again and restores its colour, which allows a new code
            // request.
            tvGetcode.setText("重新获取验证码");
            tvGetcode.setClickable(true);
            tvGetcode.setBackgroundColor(Color.parseColor("#5A81FC"));
        }

    }

    @OnClick(R.id.checkbox)
    void checkBox(View view) {
        // The two images always swap, so exactly one is visible and it matches isCheck after each
        // tap.
        if (isCheck) {
            checkboxTrue.setVisibility(View.GONE);
            checkboxFalse.setVisibility(View.VISIBLE);
            isCheck = false;
        } else {
            checkboxTrue.setVisibility(View.VISIBLE);
            checkboxFalse.setVisibility(View.GONE);
            isCheck = true;
        }
    }

}
