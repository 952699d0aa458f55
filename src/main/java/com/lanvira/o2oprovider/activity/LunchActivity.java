/*
 * A launch screen that, on a first run, shows a consent dialog with two tappable policy links, and
 * otherwise moves straight on to the next screen. initWidget picks the path from Account.first.
 * skipToActivity opens the main screen for a logged-in account or the login screen otherwise, then
 * finishes this one. Agreeing moves on and clears the first-run flag, while declining only closes
 * the screen. The dialog field is shared by the button handlers and onStop, which keeps the
 * activity alive while the dialog is showing.
 */
package com.lanvira.o2oprovider.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import boby.com.common.mvpbase.BasePresenter;
import boby.com.common.utils.L;
import boby.com.common.utils.TranslucentUtils;

import com.lanvira.o2oprovider.Account;
import com.lanvira.o2oprovider.R;
import com.lanvira.o2oprovider.baseImpl.BaseActivity;

public class LunchActivity extends BaseActivity {

    @Override
    protected int initRansulcent() {
        TranslucentUtils.setTranslucentStatus(this);
        return -100;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // When the first-run flag is false, the dialog is never built and dialog stays null.
        if (!Account.first) {
            skipToActivity();
        }else{
            startDialog();
        }
    }

    /**
     * Null until startDialog runs, which is why the exit paths and onStop check it first.
     */
    private Dialog dialog;
    /**
     * Declining cancels the dialog and closes the screen without touching the first-run flag, so
     * initWidget takes the dialog path again on the next entry.
     */
    private void startFinish(){
        if (dialog != null) {
            dialog.cancel();
        }
        finish();
    }
    private void enterApp(){
        if (dialog != null) {
            dialog.cancel();
        }
        skipToActivity();
        // The flag is cleared only on agreement, so later entries take the direct route in
        // initWidget.
        Account.setFirst(this,false);
    }
    private void startDialog() {
        dialog = new AlertDialog.Builder(this).create();
        // show() comes before the window work so the dialog's window exists and the custom layout
        // replaces the default alert layout.
        dialog.show();
        // Back presses and outside taps cannot close it, so only the two buttons decide.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_intimate);
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.dialogstyle);
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            TextView tv1 = window.findViewById(R.id.tv_1);
            TextView tv_cancel = window.findViewById(R.id.tv_cancel);
            TextView tv_agree = window.findViewById(R.id.tv_agree);
            tv_cancel.setOnClickListener((v) -> {
                startFinish();
            });
            tv_agree.setOnClickListener((v) -> {
                enterApp();
            });
            String content = "感谢您使用福物通店铺端!我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》和《用户协议》内的所有条款，您点击\"同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。";
            tv1.setText(content);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(content);
            // Each bracketed document title is 6 characters long and links to its page
            int start = content.indexOf("《");
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    ChatWebviewActivity.show(LunchActivity.this, "https://app.example/House1/Download/h5/store-privacy.html", true);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Calling super keeps the default link styling, which is the link color and an
                    // underline.
                    super.updateDrawState(ds);
                }
            }, start, start+6, 0);
            // lastIndexOf finds the second title, so with two titles in the text the two spans
            // cover different ranges and never overlap.
            int end = content.lastIndexOf("《");
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    ChatWebviewActivity.show(LunchActivity.this, "https://app.example/House1/Download/h5/agreement.html", true);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                }
            }, end, end+6, 0);
            // Without LinkMovementMethod the ClickableSpans would not receive taps.
            tv1.setMovementMethod(LinkMovementMethod.getInstance());
            tv1.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
        }
    }
    /**
     * Finishing after the start call removes this screen from the back stack, so pressing back on
     * the next screen does not return here.
     */
    void skipToActivity() {
        if (Account.isLogin()) {
            MainActivity.show(this, 1);
        } else {
            LoginActivity.show(this);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        L.d("返回");
    }

    @Override
    protected void onStop() {
        L.d("返回3");
        // Finishes when the screen stops, except while the consent dialog waits: a policy page
        // opened from it comes back to it.
        if (dialog == null || !dialog.isShowing()) finish();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        L.d("返回5");
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_lunch;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }


    private class MyCountDownTimer extends CountDownTimer{
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // When the timer ends, it moves on the same way as a launch that is not the first.
            skipToActivity();
        }
    }

}
