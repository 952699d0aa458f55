// Stand-in for net.lucode.hackware.magicindicator.MagicIndicator (the MagicIndicator tab-indicator view).
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The indicator's container; the app sets no navigator on it, so it only holds its children. */
public class MagicIndicator extends FrameLayout {
    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
