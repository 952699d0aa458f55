/*
 * Stores the yes and no listeners in fields that the click handlers read only at click time, so
 * they may be set before or after show(); a button whose listener is null does nothing. onCreate,
 * which runs on the first show(), builds the layout and wires the buttons, and the show() override
 * then stretches the window on every show.
 */
package com.lanvira.o2oprovider.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvira.o2oprovider.R;

/**
 * Input dialog like CustomDialog: "yes" hands the typed text to its listener, "no" calls its own.
 * It never dismisses itself on a click, so the listeners decide.
 */
public class CustomEdittextDialog extends Dialog {
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;

    public CustomEdittextDialog(Context context) {
        super(context, R.style.loading_dialog);
    }

    public void setYesOnclickListener(onYesOnclickListener onYesOnclickListener) {
        this.yesOnclickListener = onYesOnclickListener;
    }

    public void setNoOnclickListener(onNoOnclickListener onNoOnclickListener) {
        this.noOnclickListener = onNoOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_edittext);
        setCanceledOnTouchOutside(false);
        EditText editText = findViewById(R.id.dialog_et);
        TextView yes = findViewById(R.id.submit);
        TextView no = findViewById(R.id.dismiss);
        yes.setOnClickListener(v -> {
            if (yesOnclickListener != null) {
                // The text is trimmed first, so "  abc " arrives as "abc" and blank input arrives
                // as an empty string, not null.
                yesOnclickListener.onYesClick(editText.getText().toString().trim());
            }
        });
        no.setOnClickListener(v -> {
            if (noOnclickListener != null) {
                noOnclickListener.onNoClick();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Done after super.show(), once onCreate has built the content; clearing the decor view
        // padding lets the match-parent size reach the screen edges.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    public interface onYesOnclickListener {
        void onYesClick(String content);
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }
}
