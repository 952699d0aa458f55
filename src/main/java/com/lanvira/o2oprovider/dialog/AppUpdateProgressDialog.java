package com.lanvira.o2oprovider.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanvira.o2oprovider.R;

/**
 * Progress of the app update download (0-100). It can only be left through dismiss(): neither
 * back nor an outside tap closes it.
 */
public class AppUpdateProgressDialog extends Dialog {
    private ProgressBar progressBar;
    private TextView progressTv;

    public AppUpdateProgressDialog(@NonNull Context context) {
        super(context, R.style.loading_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_app_update_progress, null);
        setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        progressBar = view.findViewById(R.id.update_progress);
        progressTv = view.findViewById(R.id.update_progress_tv);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        progressTv.setText(progress + "%");
    }
}
