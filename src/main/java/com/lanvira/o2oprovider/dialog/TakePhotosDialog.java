package com.lanvira.o2oprovider.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import com.lanvira.o2oprovider.R;

/**
 * Bottom chooser for a web page's file input: camera or gallery. The listener runs before the
 * dialog dismisses, so a dismiss listener can tell a choice from a cancel.
 */
public class TakePhotosDialog extends Dialog {
    private final ClickListener clickListener;

    public TakePhotosDialog(Context context, ClickListener clickListener) {
        super(context, R.style.loading_dialog);
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_take_photos);
        findViewById(R.id.take_photo_camera).setOnClickListener(v -> {
            clickListener.openCamera();
            dismiss();
        });
        findViewById(R.id.take_photo_album).setOnClickListener(v -> {
            clickListener.openImg();
            dismiss();
        });
        findViewById(R.id.take_photo_cancel).setOnClickListener(v -> dismiss());
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }

    public interface ClickListener {
        void openCamera();

        void openImg();
    }
}
