/*
 * A dialog that cannot be cancelled, used to send the user back to the login screen, with helpers
 * that show a status text and close after a delay. The layout is inflated in the constructor, so
 * the message and submit views exist before any show. showLoginOut builds the dialog, wires its
 * button to finish the tracked activities and start LoginActivity, then shows the message.
 */
package com.lanvira.o2oprovider.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import boby.com.common.ActivityManager;

import com.lanvira.o2oprovider.R;
import com.lanvira.o2oprovider.activity.LoginActivity;
import com.lanvira.o2oprovider.utils.ClickUtil;

public class LoginOutDialog extends Dialog {

    private Context mContext;
    private TextView mMessage;
    private View submit;

    public LoginOutDialog(@NonNull Context context) {
        super(context, R.style.loading_dialog);
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.loginout_dialog, null);
        setContentView(view);
        setCanceledOnTouchOutside(false);// 点击外部无效
        // Together with the previous line, this blocks the back key and outside taps, so the
        // submit button is the only way out.
        setCancelable(false);
        mMessage = view.findViewById(R.id.message);
        submit = view.findViewById(R.id.submit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setOnclickListener(View.OnClickListener onclickListener) {
        // A click reaches the given listener only through the ClickUtil wrapper built with
        // throttleFirst(2000), not through a listener set directly on submit.
        ClickUtil.clicks(submit).throttleFirst(2000).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickListener.onClick(v);
            }
        });
    }

    /**
     * The text is set after super.show(), so it replaces whatever the view held when the window
     * appeared.
     */
    public void show(String message) {
        super.show();
        if (mMessage != null) {
            mMessage.setText(message);
        }
    }

    public void setTextColor(int color) {

        mMessage.setTextColor(color);
    }

    public void succedDismiss() {

        mMessage.setText("加载成功");
        show();
        postDismiss();
    }

    public void errorDismiss() {

        mMessage.setText("加载失败");
        postDismiss();
    }

    public void dismiss(String msg) {

        mMessage.setText(msg);
        postDismiss();
    }

    /**
     * Posting to the message view closes the dialog 1000 ms later, so the status text stays
     * visible for a second. This method does not show the dialog itself.
     */
    public void postDismiss() {
        mMessage.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 1000);
    }

    /**
     * 登出对话框
     *
     * @param context
     * @param message
     */
    public static void showLoginOut(Context context, String message) {
        LoginOutDialog loginOutDialog = new LoginOutDialog(context);
        loginOutDialog.setOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracked activities are finished first, and then LoginActivity is started
                // from the same context.
                ActivityManager.getAppInstance().finishAllActivity();
                context.startActivity(new Intent(context, LoginActivity.class));
            }
        });
        loginOutDialog.show(message);
    }

    /**
     * code为-99和-98，提示重新登录
     *
     * @param context
     * @param message
     */
    public static void showLoginOut(Context context, int code, String message) {
        // Any other code does nothing, so callers can pass every response code through this
        // method.
        if (code == -99 || code == -98) {
            showLoginOut(context, message);
        }
    }
}
