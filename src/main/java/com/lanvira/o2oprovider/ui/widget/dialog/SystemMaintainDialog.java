/*
 * A dialog that cannot be cancelled. It loads a page in its WebView and closes only through its
 * confirm button, which then calls the listener if one is set.
 */
package com.lanvira.o2oprovider.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanvira.o2oprovider.R;

/**
 * Tells that the system is under maintenance: shows the maintenance page and an OK button.
 */
public class SystemMaintainDialog extends Dialog {

    public interface ISystemMaintainListener {
        void onConfirm();
    }

    private ISystemMaintainListener mListener;
    private final WebView mWebView;

    public SystemMaintainDialog(Activity context) {
        super(context, R.style.VersionDialogTheme);
        setContentView(R.layout.dialog_system_maintain);
        setCancelable(false);
        mWebView = findViewById(R.id.dialog_system_maintain_web);
        TextView confirm = findViewById(R.id.dialog_system_maintain_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so onConfirm always finds it
                // already closed.
                dismiss();
                if (mListener != null) {
                    mListener.onConfirm();
                }
            }
        });
    }

    /**
     * Optional. With no listener set, confirm only closes the dialog.
     */
    public void setISystemMaintainListener(ISystemMaintainListener listener) {
        mListener = listener;
    }

    /** Loads the maintenance page and shows the dialog. */
    public void showUrl(String url) {
        // Loading starts before show, so the page may still be loading when the dialog appears.
        mWebView.loadUrl(url);
        show();
    }
}
