/*
 * A full-screen confirmation dialog with a title, a message, an image and two clickable text
 * buttons. The setters only store values. onCreate, which Dialog runs on the first show, inflates
 * the layout, finds the views, copies the stored values into them and wires the two clicks. The
 * setters must therefore be called before the first show for their values to appear.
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

public class CustomDialog extends Dialog {
    private TextView yes;
    private TextView no;

    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;

    /**
     * A null str keeps the button text from the layout. The listener is stored either way, and a
     * null listener makes the button do nothing.
     */
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {

        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    private TextView titleTv;
    private TextView messageTv;
    private String titleStr;
    private String messageStr;
    private String yesStr;
    private String noStr;
    private ImageView iv;
    private int drawable;

    public CustomDialog(Context context) {
        super(context, R.style.loading_dialog);
    }

    /**
     * initView must run before initData and initEvent, because both use the view fields it fills.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom);
        setCanceledOnTouchOutside(false);// 点击外部无效
        initView();
        initData();
        initEvent();

    }


    private void initEvent() {
        // Each click only forwards to its callback and does not dismiss the dialog, so the
        // callback must call dismiss itself.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick();
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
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

        if (messageStr != null) {
            messageTv.setText(messageStr);

        }
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            no.setText(noStr);
        }
        // This runs unconditionally: if setLogo was never called, drawable is still 0 and is
        // passed as it is.
        iv.setImageResource(drawable);
    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.dialog_title);
        messageTv = (TextView) findViewById(R.id.dialog_text);
        yes = (TextView) findViewById(R.id.submit);
        no = (TextView) findViewById(R.id.dismiss);
        iv = (ImageView) findViewById(R.id.dialog_iv);
    }

    /**
     * This overloads Dialog.setTitle(CharSequence) rather than overriding it. It only stores text
     * for the dialog_title view and does not set the window title.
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
        // super.show() comes first because it creates the window content. The attributes set
        // afterwards replace the theme's sizing, so the dialog covers the whole screen with no
        // decor padding.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }
}
