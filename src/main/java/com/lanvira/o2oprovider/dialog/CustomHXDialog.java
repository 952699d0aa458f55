/*
 * A full-screen dialog showing a title, an image and a clickable message text, with an image that
 * acts as a close control. The setters only store values. onCreate, run on the first show, binds
 * the views, copies the stored title, message and logo into them, then wires the clicks. The
 * setters must therefore be called before the first show.
 */
package com.lanvira.o2oprovider.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvira.o2oprovider.R;

public class CustomHXDialog extends Dialog {

    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;

    public void setNoOnclickListener(onNoOnclickListener onNoOnclickListener) {
        this.noOnclickListener = onNoOnclickListener;
    }

    public void setYesOnclickListener(onYesOnclickListener onYesOnclickListener) {
        this.yesOnclickListener = onYesOnclickListener;
    }

    private TextView titleTv;
    private TextView messageTv;
    private String titleStr;
    private String messageStr;
    private String yesStr;
    private String noStr;
    private ImageView iv, he_finish;
    private int drawable;

    public CustomHXDialog(Context context) {
        super(context, R.style.loading_dialog);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hx);
        setCanceledOnTouchOutside(false);// 点击外部无效
        initView();
        initData();
        initEvent();

    }


    /**
     * The message text acts as the yes action and the he_finish image acts as the no action.
     * Neither click dismisses the dialog, and a null listener makes its click do nothing.
     */
    private void initEvent() {
        messageTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick();
                }
            }
        });
        he_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
    }

    private void initData() {

        if (titleStr != null) {
            titleTv.setText(titleStr);
        }

        // A null message leaves the text that hx_bt has in the layout.
        if (messageStr != null) {
            messageTv.setText(messageStr);

        }
        // This is always applied; without a setLogo call, the default 0 is passed.
        iv.setImageResource(drawable);
    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.he_tv);
        messageTv = (TextView) findViewById(R.id.hx_bt);
        iv = (ImageView) findViewById(R.id.he_iv);
        he_finish = (ImageView) findViewById(R.id.he_finish);
    }

    /**
     * This overloads Dialog.setTitle rather than overriding it, and only stores text for the he_tv
     * view.
     */
    public void setTitle(String titleStr) {
        this.titleStr = titleStr;
    }

    public void setLogo(int drawable) {
        this.drawable = drawable;
    }

    public void setMessage(String messageStr) {
        this.messageStr = messageStr;
    }

    public interface onNoOnclickListener {
        public void onNoClick();
    }

    public interface onYesOnclickListener {
        public void onYesClick();
    }


    @Override
    public void show() {
        // Sizing must follow super.show(), which creates the window. MATCH_PARENT in both
        // directions plus zero decor padding makes the dialog fill the screen.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }
}
