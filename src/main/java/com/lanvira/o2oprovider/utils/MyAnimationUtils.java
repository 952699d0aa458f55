/*
 * Wraps Android view animations that show and hide a view by fading or sliding, plus a nested
 * helper that grows or shrinks a view's width or height with nineoldandroids value animators. The
 * short overloads fill in defaults (a full 0-to-1 or 1-to-0 alpha, a 300 ms fade, no listener, no
 * interpolator) and pass them on to a few full-argument workers. The sliding workers get their
 * animation from getTranslateAnimation. Each show or hide worker acts only when the view's current
 * visibility calls for the change, and it sets the new visibility itself.
 */
package com.lanvira.o2oprovider.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.lanvira.o2oprovider.R;

/**
 * Desc：动画工具类
 */
public class MyAnimationUtils {

    // Alpha Animation
    public static final int ALPHA_ANIMATION_DURATION_SHORT = 300;
    /**
     * Fade durations in milliseconds. Only SHORT is used as a default inside this class.
     */
    public static final int ALPHA_ANIMATION_DURATION_NORMAL = 400;
    public static final int ALPHA_ANIMATION_DURATION_LONG = 450;

    // Translate Animation
    public static final int TRANSLATE_DIRECTION_LEFT = 0;
    /**
     * Direction codes read by the switch in getTranslateAnimation; any other int produces no
     * movement.
     */
    public static final int TRANSLATE_DIRECTION_RIGHT = 1;
    public static final int TRANSLATE_DIRECTION_TOP = 2;
    public static final int TRANSLATE_DIRECTION_BOTTOM = 3;
    /**
     * The translate SHORT value is the horizontal default and LONG is the vertical default. SHORT
     * minus 50 (250 ms) is the duration of every ExpandCollapseHelper animator.
     */
    public static final int TRANSLATE_ANIMATION_DURATION_SHORT = 300;
    public static final int TRANSLATE_ANIMATION_DURATION_NORMAL = 400;
    public static final int TRANSLATE_ANIMATION_DURATION_LONG = 450;

    //Alpha Animation 透明度
    public static void alphaShowLayout(View layout) {
        alphaShowLayout(layout, 0.0F, 1.0F);
    }

    //Alpha Animation 透明度
    public static void alphaShowLayout(View layout, Animation.AnimationListener animationListener) {
        alphaShowLayout(layout, 0.0F, 1.0F, animationListener);
    }

    //Alpha Animation 透明度
    public static void alphaShowLayout(View layout, int duration, Animation.AnimationListener animationListener) {
        alphaShowLayout(layout, 0.0F, 1.0F, duration, animationListener);
    }

    //Alpha Animation 透明度
    public static void alphaShowLayout(View layout, float a1, float a2) {
        // Uses the 300 ms short fade as the default.
        alphaShowLayout(layout, a1, a2, ALPHA_ANIMATION_DURATION_SHORT);
    }

    //Alpha Animation 透明度
    public static void alphaShowLayout(View layout, float a1, float a2, Animation.AnimationListener animationListener) {
        alphaShowLayout(layout, a1, a2, ALPHA_ANIMATION_DURATION_SHORT, animationListener);
    }

    //Alpha Animation 透明度
    public static void alphaShowLayout(View layout, float a1, float a2, int duration) {
        // The null listener makes the worker skip setAnimationListener.
        alphaShowLayout(layout, a1, a2, duration, null);
    }

    /**
     * Acts only on a GONE or INVISIBLE view. On a view that is already visible nothing runs and
     * the listener is never called, so code waiting for onAnimationEnd must check visibility
     * itself.
     */
    public static void alphaShowLayout(View layout, float a1, float a2, int duration, Animation.AnimationListener animationListener) {
        Animation mAlphaShow;

        mAlphaShow = new AlphaAnimation(a1, a2);
        if (animationListener != null) {
            mAlphaShow.setAnimationListener(animationListener);
        }
        mAlphaShow.setDuration(duration);

        if (layout.getVisibility() == View.GONE || layout.getVisibility() == View.INVISIBLE) {
            // The view is made VISIBLE before the fade begins. clearAnimation cancels any
            // animation still running on it so the new one starts clean.
            layout.setVisibility(View.VISIBLE);
            layout.clearAnimation();
            layout.startAnimation(mAlphaShow);
        }
    }

    //Alpha Animation 透明度
    public static void alphaHideLayout(View layout) {
        alphaHideLayout(layout, 1.0F, 0.0F);
    }

    //Alpha Animation 透明度
    public static void alphaHideLayout(View layout, Animation.AnimationListener animationListener) {
        alphaHideLayout(layout, 1.0F, 0.0F, animationListener);
    }

    //Alpha Animation 透明度
    public static void alphaHideLayout(View layout, int duration, Animation.AnimationListener animationListener) {
        alphaHideLayout(layout, 1.0F, 0.0F, duration, animationListener);
    }

    //Alpha Animation 透明度
    public static void alphaHideLayout(View layout, float a1, float a2) {
        alphaHideLayout(layout, a1, a2, ALPHA_ANIMATION_DURATION_SHORT);
    }

    //Alpha Animation 透明度
    public static void alphaHideLayout(View layout, float a1, float a2, Animation.AnimationListener animationListener) {
        alphaHideLayout(layout, a1, a2, ALPHA_ANIMATION_DURATION_SHORT, animationListener);
    }

    //Alpha Animation 透明度
    public static void alphaHideLayout(View layout, float a1, float a2, int duration) {
        alphaHideLayout(layout, a1, a2, duration, null);
    }

    //Alpha Animation 透明度
    public static void alphaHideLayout(View layout, float a1, float a2, int duration, Animation.AnimationListener animationListener) {
        Animation mAlphaHide;

        mAlphaHide = new AlphaAnimation(a1, a2);
        if (animationListener != null) {
            mAlphaHide.setAnimationListener(animationListener);
        }

        mAlphaHide.setDuration(duration);
        // Only a VISIBLE view is handled; an INVISIBLE or GONE view is left alone and no listener
        // fires. Visibility is set to GONE before the fade is started.
        if (layout.getVisibility() == View.VISIBLE) {
            layout.setVisibility(View.GONE);
            layout.clearAnimation();
            layout.startAnimation(mAlphaHide);
        }
    }

    //Translate Animation 左右移动 | 上下移动
    public static void translateHideLayout(View layout, int direction) {
        // The null literal selects the listener overload, because an int parameter cannot take
        // null.
        translateHideLayout(layout, direction, null);
    }

    //Translate Animation 左右移动 | 上下移动
    public static void translateHideLayout(View layout, int direction, Animation.AnimationListener animationListener) {
        // Passing 0 makes getTranslateAnimation use the per-direction default duration. Passing
        // null gives the default accelerate interpolator used for hiding.
        Animation mHide = getTranslateAnimation(false, direction, 0, null);
        if (animationListener != null) {
            mHide.setAnimationListener(animationListener);
        }

        if (layout.getVisibility() == View.VISIBLE) {
            layout.clearAnimation();
            layout.startAnimation(mHide);
            // Unlike the alpha workers, the translate workers start the animation before they
            // change visibility.
            layout.setVisibility(View.GONE);
        }
    }

    //Translate Animation 左右移动 | 上下移动
    public static void translateHideLayout(View layout, int direction, int duration) {
        // Passes to the private five-argument worker with no listener and the default
        // interpolator.
        translateHideLayout(layout, direction, duration, null, null);
    }

    //Translate Animation 左右移动 | 上下移动
    public static void translateHideLayout(View layout, int direction, int duration, Interpolator interpolator) {
        translateHideLayout(layout, direction, duration, null, interpolator);
    }

    //Translate Animation 左右移动 | 上下移动
    public static void translateHideLayout(View layout, int direction, int duration, Animation.AnimationListener animationListener) {
        translateHideLayout(layout, direction, duration, animationListener, null);
    }

    //Translate Animation 左右移动 | 上下移动
    private static void translateHideLayout(View layout, int direction, int duration, Animation.AnimationListener animationListener, Interpolator interpolator) {
        // A duration of 0 or less also falls back to the per-direction default.
        Animation mHide = getTranslateAnimation(false, direction, duration, interpolator);
        if (animationListener != null) {
            mHide.setAnimationListener(animationListener);
        }

        if (layout.getVisibility() == View.VISIBLE) {
            layout.clearAnimation();
            layout.startAnimation(mHide);
            layout.setVisibility(View.GONE);
        }
    }

    //Translate Animation 左右移动 | 上下移动
    public static void translateShowLayout(View layout, int direction) {
        translateShowLayout(layout, direction, null);
    }

    //Translate Animation 左右移动 | 上下移动
    public static void translateShowLayout(View layout, int direction, Animation.AnimationListener animationListener) {
        Animation mShow = getTranslateAnimation(true, direction, 0, null);
        if (animationListener != null) {
            mShow.setAnimationListener(animationListener);
        }

        // Only a GONE or INVISIBLE view is slid in; a view that is already visible is left as it
        // is and the listener is not attached to anything that runs.
        if (layout.getVisibility() == View.GONE || layout.getVisibility() == View.INVISIBLE) {
            layout.clearAnimation();
            layout.startAnimation(mShow);
            layout.setVisibility(View.VISIBLE);
        }
    }

    //Translate Animation 左右移动 | 上下移动
    public static void translateShowLayout(View layout, int direction, int duration) {
        translateShowLayout(layout, direction, duration, null, null);
    }

    //Translate Animation 左右移动 | 上下移动
    public static void translateShowLayout(View layout, int direction, int duration, Interpolator interpolator) {
        translateShowLayout(layout, direction, duration, null, interpolator);
    }

    //Translate Animation 左右移动 | 上下移动
    public static void translateShowLayout(View layout, int direction, int duration, Animation.AnimationListener animationListener) {
        translateShowLayout(layout, direction, duration, animationListener, null);
    }

    //Translate Animation 左右移动 | 上下移动
    public static void translateShowLayout(View layout, int direction, int duration, Animation.AnimationListener animationListener, Interpolator interpolator) {
        // Same steps as the three-argument show overload, with the duration and interpolator
        // supplied by the caller.
        Animation mShow = getTranslateAnimation(true, direction, duration, interpolator);
        if (animationListener != null) {
            mShow.setAnimationListener(animationListener);
        }

        if (layout.getVisibility() == View.GONE || layout.getVisibility() == View.INVISIBLE) {
            layout.clearAnimation();
            layout.startAnimation(mShow);
            layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs whatever the view's visibility and leaves visibility unchanged. R.anim.anim_shake_x is
     * loaded on every call.
     */
    public static void shakeViewX(Context context, View layout) {
        layout.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_shake_x);
        layout.startAnimation(animation);
    }

    //Translate Animation 左右移动 | 上下移动
    private static Animation getTranslateAnimation(boolean isShow, int direction, int duration, Interpolator interpolator) {
        // Offsets are fractions of the view's own size (RELATIVE_TO_SELF), and 0 is its laid-out
        // position. Each show therefore ends at 0 and each hide starts at 0.
        float fStartX = 0.0F;
        float fEndX = 0.0F;
        float fStartY = 0.0F;
        float fEndY = 0.0F;

        // Worked example for BOTTOM with isShow true: Y runs from 1.0 to 0, so a view 200 px tall
        // slides up from 200 px below its place. With isShow false Y runs from 0 to 1.0. TOP and
        // LEFT use -1.0 instead of 1.0, and LEFT and RIGHT move along X.
        switch (direction) {
            case TRANSLATE_DIRECTION_BOTTOM:
                fStartY = isShow ? 1.0F : fStartY;
                fEndY = isShow ? fEndY : 1.0F;
                // Vertical slides default to 450 ms; the horizontal cases below default to 300 ms.
                duration = duration > 0 ? duration : TRANSLATE_ANIMATION_DURATION_LONG;
                break;
            case TRANSLATE_DIRECTION_TOP:
                fStartY = isShow ? -1.0F : fStartY;
                fEndY = isShow ? fEndY : -1.0F;
                duration = duration > 0 ? duration : TRANSLATE_ANIMATION_DURATION_LONG;
                break;
            case TRANSLATE_DIRECTION_LEFT:
                fStartX = isShow ? -1.0F : fStartX;
                fEndX = isShow ? fEndX : -1.0F;
                duration = duration > 0 ? duration : TRANSLATE_ANIMATION_DURATION_SHORT;
                break;
            case TRANSLATE_DIRECTION_RIGHT:
                fStartX = isShow ? 1.0F : fStartX;
                fEndX = isShow ? fEndX : 1.0F;
                duration = duration > 0 ? duration : TRANSLATE_ANIMATION_DURATION_SHORT;
                break;
            // An unknown direction keeps every offset at 0 and the duration as given, which is 0
            // from the two- and three-argument overloads. The view then changes visibility with no
            // movement.
            default:
                break;
        }

        Animation mAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, fStartX, TranslateAnimation.RELATIVE_TO_SELF, fEndX,
                TranslateAnimation.RELATIVE_TO_SELF, fStartY, TranslateAnimation.RELATIVE_TO_SELF, fEndY);

        // Showing slows down as it arrives (decelerate) and hiding speeds up as it leaves
        // (accelerate), unless the caller passes an interpolator.
        if (interpolator == null) {
            interpolator = isShow ? new DecelerateInterpolator() : new AccelerateInterpolator();
        }
        mAnimation.setInterpolator(interpolator);

        mAnimation.setDuration(duration);

        return mAnimation;
    }

    /**
     * ExpandCollapseHelper
     */
    public static class ExpandCollapseHelper {
        /**
         * Both animate methods treat any direction other than SLIDE_VERTICAL as horizontal.
         */
        public static final int SLIDE_HORIZONTAL = 0;
        public static final int SLIDE_VERTICAL = 1;

        public static void animateExpanding(View mView, int height, int width, int direction) {
            // Visibility is set before the size check, so a zero target returns with the view
            // visible at whatever size its layout params already hold.
            mView.setVisibility(View.VISIBLE);

            ValueAnimator mAnimator = null;
            if (direction == SLIDE_VERTICAL) {
                if (height == 0) {
                    return;
                } else {
                    // The animation always starts from 0, so the view first drops to zero height
                    // and then grows to the target.
                    mAnimator = createHeightAnimator(mView, 0, height);
                }
            } else {
                if (width == 0) {
                    return;
                } else {
                    mAnimator = createWidthAnimator(mView, 0, width);
                }
            }

            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {

                }
            });

            mAnimator.start();
        }

        /**
         * There is no zero check here: the collapse always runs from the given size to 0 and ends
         * with the view GONE. The layout params stay at 0 afterwards, so a later expand must be
         * given the real size.
         */
        public static void animateCollapsing(final View mView, int height, int width, int direction) {
            ValueAnimator mTempAnimator = null;

            if (direction == SLIDE_VERTICAL) {
                mTempAnimator = createHeightAnimator(mView, height, 0);
            } else {
                mTempAnimator = createWidthAnimator(mView, width, 0);
            }

            mTempAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mView.setVisibility(View.GONE);
                }
            });

            mTempAnimator.start();
        }

        public static ValueAnimator createAlphaAnimator(final View mView, float begin, float end) {
            ValueAnimator mAlphaAnimator = ValueAnimator.ofFloat(begin, end);
            // 250 ms, the short translate duration minus 50, matching the size animators.
            mAlphaAnimator.setDuration(TRANSLATE_ANIMATION_DURATION_SHORT - 50);
            mAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                }
            });
            return mAlphaAnimator;
        }

        public static ValueAnimator createHeightAnimator(final View mView, int begin, int end) {
            ValueAnimator mHeightAnimator = ValueAnimator.ofInt(begin, end);
            mHeightAnimator.setDuration(TRANSLATE_ANIMATION_DURATION_SHORT - 50);
            mHeightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // ofInt supplies Integer values, hence the cast. getLayoutParams returns null
                    // for a view that has no params, which would throw on the next line, so the
                    // view must already be in a layout or have params set.
                    int value = (Integer) (valueAnimator.getAnimatedValue());

                    ViewGroup.LayoutParams layerParams = mView.getLayoutParams();
                    // Only height is written, and setLayoutParams requests a new layout on each
                    // frame. Width keeps its current value.
                    layerParams.height = value;
                    mView.setLayoutParams(layerParams);
                }
            });
            return mHeightAnimator;
        }

        public static ValueAnimator createWidthAnimator(final View mView, int begin, int end) {
            ValueAnimator mWidthAnimator = ValueAnimator.ofInt(begin, end);
            mWidthAnimator.setDuration(TRANSLATE_ANIMATION_DURATION_SHORT - 50);
            mWidthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int value = (Integer) (valueAnimator.getAnimatedValue());

                    ViewGroup.LayoutParams layerParams = mView.getLayoutParams();
                    // Only width is written here; height keeps its current value, mirroring the
                    // height animator.
                    layerParams.width = value;
                    mView.setLayoutParams(layerParams);
                }
            });
            return mWidthAnimator;
        }
    }
}
