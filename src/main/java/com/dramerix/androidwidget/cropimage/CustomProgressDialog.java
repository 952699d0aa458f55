/*
 * A themed waiting dialog that shows one message line, centred and stretched to the full screen
 * width, and that ignores touches outside it. The showDialog overloads chain together: a resource
 * id resolves to a string, setMessage fills the TextView, and show runs only if the dialog isn't
 * already visible. The cancelable variants set cancelability first, and that setting stays in
 * force for later shows.
 */
package com.dramerix.androidwidget.cropimage;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dramerix.androidwidget.R;

/**
 * 自定义的Dialog，可以更改显示的提示语，显示居中的效果。
 */
public class CustomProgressDialog extends Dialog{
    private Context mContext;
    private LayoutInflater inflater;
    private WindowManager.LayoutParams lp;
    private TextView mTvMessage;

    public CustomProgressDialog(Context context) {
        super(context, R.style.CropWaitingProgressDialogTheme);
        mContext = context;
        inflater=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.cropimage_progress_dialog_layout, null);
        // findViewById returns null if the layout lacks this id, which is why setMessage checks
        // for null.
        mTvMessage = (TextView) v.findViewById(R.id.cropimage_progress_dialog_tv_message);
        setContentView(v);
        
        setWindowAttr();
    }
    
    /**
     * Runs after setContentView. On a 1080-pixel-wide display, the window width becomes 1080 and
     * the window is fully opaque.
     */
    private void setWindowAttr() {
        lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.alpha = 1f;
        DisplayMetrics displayMetrics = getDisplayMetrics(mContext);
        lp.width = displayMetrics.widthPixels;
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(false);
    }
    
    private static DisplayMetrics getDisplayMetrics(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }
    
    /**
     * Returns false and changes nothing when no message view was found.
     */
    public boolean setMessage(String msg) {
        if (mTvMessage != null) {
            mTvMessage.setText(msg);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The isShowing check makes repeated hide calls harmless.
     */
    public void hideDialog() {
        if (isShowing()) {
            this.dismiss();
        }
    }

    public boolean isShow() {
        return isShowing();
    }

    public void showDialog() {
        if (!isShowing()) {
            this.show();
        }
    }

    public void showDialog(String msg) {
        setMessage(msg);
        showDialog();
    }
    
    public void showDialog(String msg, boolean isCancelable) {
        setCancelable(isCancelable);
        showDialog(msg);
    }

    /**
     * Resolves the string resource through the constructor's Context before delegating to the
     * String overload.
     */
    public void showDialog(int resId) {
        String msg = mContext.getResources().getString(resId);
        this.showDialog(msg);
    }
    
    public void showDialog(int resId, boolean isCancelable) {
        setCancelable(isCancelable);
        this.showDialog(resId);
    }

}
