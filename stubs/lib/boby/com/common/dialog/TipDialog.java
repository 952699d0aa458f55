// Stand-in for boby.com.common.dialog.TipDialog (the boby common library's tip/loading dialog).
package boby.com.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvira.o2oprovider.R;

/** A small dialog: a spinner (icon type 1) or a success (2), error (3) or info (4) icon, over an optional word. */
public class TipDialog extends Dialog {
    public static final int ICON_TYPE_LOADING = 1;
    public static final int ICON_TYPE_SUCCESS = 2;
    public static final int ICON_TYPE_FAIL = 3;
    public static final int ICON_TYPE_INFO = 4;

    private final TextView word;

    private TipDialog(Context context, int iconType, CharSequence tipWord) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tip_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        ImageView icon = findViewById(R.id.tip_icon);
        findViewById(R.id.tip_loading).setVisibility(iconType == ICON_TYPE_LOADING ? View.VISIBLE : View.GONE);
        int res = iconType == ICON_TYPE_SUCCESS ? R.drawable.tip_success : iconType == ICON_TYPE_FAIL
                ? R.drawable.tip_error : iconType == ICON_TYPE_INFO ? R.drawable.tip_info : 0;
        if (res != 0) icon.setImageResource(res);
        icon.setVisibility(res != 0 ? View.VISIBLE : View.GONE);
        word = findViewById(R.id.tip_word);
        setMessage(tipWord);
    }

    /** Replaces the word under the icon; null or empty hides it. */
    public void setMessage(CharSequence message) {
        word.setText(message);
        word.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public static class Builder {
        private final Context context;
        private int iconType;
        private CharSequence tipWord;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIconType(int iconType) {
            this.iconType = iconType;
            return this;
        }

        public Builder setTipWord(CharSequence tipWord) {
            this.tipWord = tipWord;
            return this;
        }

        public TipDialog create() {
            return new TipDialog(context, iconType, tipWord);
        }
    }
}
