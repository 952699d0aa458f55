// Stand-in for boby.com.common.utils.AnimatorUtil (the boby common library's view animations).
package boby.com.common.utils;

import android.animation.ObjectAnimator;
import android.view.View;

/** Turns an indicator (e.g. a drop-down arrow) to point up when its panel shows, back when it closes. */
public class AnimatorUtil {
    private static final long DURATION = 200;

    public static void setViewShowAnimator(View view) {
        ObjectAnimator.ofFloat(view, "rotation", view.getRotation(), 180f).setDuration(DURATION).start();
    }

    public static void setViewDismissAnimator(View view) {
        ObjectAnimator.ofFloat(view, "rotation", view.getRotation(), 0f).setDuration(DURATION).start();
    }
}
