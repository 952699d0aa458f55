package com.dramerix.androidwidget.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.dramerix.androidwidget.R;

/**
 * 动画工具类
 *
 */
public class MyAnimationUtils {

	/**
	 * 透明度动画的默认时间：300
	 */
	public static final int ALPHA_ANIMATION_DURATION_SHORT = 300;
	/**
	 * 透明度动画的时间：400
	 */
	public static final int ALPHA_ANIMATION_DURATION_NORMAL = 400;
	/**
	 * 透明度动画的时间：450
	 */
	public static final int ALPHA_ANIMATION_DURATION_LONG = 450;

	/**
	 * 平移动画的默认时间：300
	 */
	public static final int TRANSLATE_ANIMATION_DURATION_SHORT = 300;
	/**
	 * 平移动画的时间：400
	 */
	public static final int TRANSLATE_ANIMATION_DURATION_NORMAL = 400;
	/**
	 * 平移动画的默认时间：450
	 */
	public static final int TRANSLATE_ANIMATION_DURATION_LONG = 450;

	/**
	 * 移动动画的方向：向左
	 */
	public static final int TRANSLATE_DIRECTION_LEFT = 0;
	/**
	 * 移动动画的方向：向右
	 */
	public static final int TRANSLATE_DIRECTION_RIGHT = 1;
	/**
	 * 移动动画的方向：向上
	 */
	public static final int TRANSLATE_DIRECTION_TOP = 2;
	/**
	 * 移动动画的方向：向下
	 */
	public static final int TRANSLATE_DIRECTION_BOTTOM = 3;

	/**
	 * 透明度动画：慢慢显现
	 * @param layout 需要显示的布局
	 */
	public static void alphaShowLayout(View layout){
		alphaShowLayout(layout, 0.0f, 1.0f);
	}

	/**
	 * 透明度动画：慢慢显现
	 * @param layout 需要显示的布局
	 * @param listener 动画监听器
	 */
	public static void alphaShowLayout(View layout, AnimationListener listener){
		alphaShowLayout(layout, 0.0f, 1.0f, listener);
	}

	/**
	 * 透明度动画：慢慢显现
	 * @param layout 需要显示的布局
	 * @param duration 动画的时长，单位为毫秒
	 * @param listener 动画监听器
	 */
	public static void alphaShowLayout(View layout, int duration, AnimationListener listener){
		alphaShowLayout(layout, 0.0f, 1.0f, duration, listener);
	}

	/**
	 * 透明度动画：慢慢显现
	 * @param layout 需要显示的布局
	 * @param fromAlpha 起始的透明度
	 * @param toAlpha 结束的透明度
	 */
	public static void alphaShowLayout(View layout, float fromAlpha, float toAlpha){
		alphaShowLayout(layout, fromAlpha, toAlpha, ALPHA_ANIMATION_DURATION_SHORT);
	}

	/**
	 * 透明度动画：慢慢显现
	 * @param layout 需要显示的布局
	 * @param fromAlpha 起始的透明度
	 * @param toAlpha 结束的透明度
	 * @param listener 动画监听器
	 */
	public static void alphaShowLayout(View layout, float fromAlpha, float toAlpha, AnimationListener listener){
		alphaShowLayout(layout, fromAlpha, toAlpha, ALPHA_ANIMATION_DURATION_SHORT, listener);
	}

	/**
	 * 透明度动画：慢慢显现
	 * @param layout 需要显示的布局
	 * @param fromAlpha 起始的透明度
	 * @param toAlpha 结束的透明度
	 * @param duration 动画的时长，单位为毫秒
	 */
	public static void alphaShowLayout(View layout, float fromAlpha, float toAlpha, int duration){
		alphaShowLayout(layout, fromAlpha, toAlpha, duration, null);
	}

	/**
	 * 透明度动画：慢慢显现
	 * @param layout 需要显示的布局
	 * @param fromAlpha 起始的透明度
	 * @param toAlpha 结束的透明度
	 * @param duration 动画的时长，单位为毫秒
	 * @param listener 动画监听器
	 */
	public static void alphaShowLayout(View layout, float fromAlpha, float toAlpha, int duration, AnimationListener listener){
		// Fade-in core. Every shorter overload ends here with fades from 0.0 to 1.0 and a default
		// of 300 ms.
		Animation mAlphaShow = new AlphaAnimation(fromAlpha,toAlpha);
		if(listener != null){
			mAlphaShow.setAnimationListener(listener);
		}
		mAlphaShow.setDuration(duration);
		// Only a GONE or INVISIBLE view is animated. An already visible view is left as it is, and
		// the listener is never called.
		if(layout.getVisibility() == View.GONE || layout.getVisibility() == View.INVISIBLE){
			// The view is made visible before the fade starts so the fade is drawn. clearAnimation
			// drops any fade or slide still running on it.
			layout.setVisibility(View.VISIBLE);
			layout.clearAnimation();
			layout.startAnimation(mAlphaShow);
		}
	}

	/**
	 * 透明度动画：慢慢隐藏
	 * @param layout 需要隐藏的布局
	 */
	public static void alphaHideLayout(View layout){
		alphaHideLayout(layout, 1.0f, 0.0f);
	}

	/**
	 * 透明度动画：慢慢隐藏
	 * @param layout 需要隐藏的布局
	 * @param listener 动画监听器
	 */
	public static void alphaHideLayout(View layout, AnimationListener listener){
		alphaHideLayout(layout, 1.0f, 0.0f, listener);
	}

	/**
	 * 透明度动画：慢慢隐藏
	 * @param layout 需要隐藏的布局
	 * @param duration 动画的时长，单位为毫秒
	 * @param listener 动画监听器
	 */
	public static void alphaHideLayout(View layout, int duration, AnimationListener listener){
		alphaHideLayout(layout, 1.0f, 0.0f, duration, listener);
	}

	/**
	 * 透明度动画：慢慢隐藏
	 * @param layout 需要隐藏的布局
	 * @param fromAlpha 起始的透明度
	 * @param toAlpha 结束的透明度
	 */
	public static void alphaHideLayout(View layout, float fromAlpha, float toAlpha){
		alphaHideLayout(layout, fromAlpha, toAlpha, ALPHA_ANIMATION_DURATION_SHORT);
	}

	/**
	 * 透明度动画：慢慢隐藏
	 * @param layout 需要隐藏的布局
	 * @param fromAlpha 起始的透明度
	 * @param toAlpha 结束的透明度
	 * @param listener 动画监听器
	 */
	public static void alphaHideLayout(View layout, float fromAlpha, float toAlpha, AnimationListener listener){
		alphaHideLayout(layout, fromAlpha, toAlpha, ALPHA_ANIMATION_DURATION_SHORT, listener);
	}

	/**
	 * 透明度动画：慢慢隐藏
	 * @param layout 需要隐藏的布局
	 * @param fromAlpha 起始的透明度
	 * @param toAlpha 结束的透明度
	 * @param duration 动画的时长，单位为毫秒
	 */
	public static void alphaHideLayout(View layout, float fromAlpha, float toAlpha, int duration){
		alphaHideLayout(layout, fromAlpha, toAlpha, duration, null);
	}

	/**
	 * 透明度动画：慢慢隐藏
	 * @param layout 需要隐藏的布局
	 * @param fromAlpha 起始的透明度
	 * @param toAlpha 结束的透明度
	 * @param duration 动画的时长，单位为毫秒
	 * @param listener 动画监听器
	 */
	public static void alphaHideLayout(View layout, float fromAlpha, float toAlpha, int duration, AnimationListener listener){
		Animation mAlphaHide = new AlphaAnimation(fromAlpha, toAlpha);
		if(listener != null){
			mAlphaHide.setAnimationListener(listener);
		}
		mAlphaHide.setDuration(duration);
		// Only a VISIBLE view is faded out. An INVISIBLE or GONE view is left alone, and the
		// listener is not called.
		if(layout.getVisibility() == View.VISIBLE){
			// The view is marked GONE before the fade starts, so its final state is set at once
			// rather than when the animation ends.
			layout.setVisibility(View.GONE);
			layout.clearAnimation();
			layout.startAnimation(mAlphaHide);
		}
	}

	/**
	 * 平移动画：平移到屏幕外
	 * @param layout 需要平移的布局
	 * @param direction 需要平移的方向
	 */
	public static void translateHideLayout(View layout, int direction) {
		translateHideLayout(layout, direction, null);
	}

	/**
	 * 平移动画：平移到屏幕外
	 * @param layout 需要平移的布局
	 * @param direction 需要平移的方向
	 * @param listener 动画监听器，可以监听动画的开始与结束等事件
	 */
	public static void translateHideLayout(View layout, int direction, AnimationListener listener) {
		// Duration 0 makes getTranslateAnimation use the default for the direction: 300 ms for
		// left or right, 450 ms for up or down.
		Animation mTranslateHide = getTranslateAnimation(false, direction, 0, null);
		if(listener != null){
			mTranslateHide.setAnimationListener(listener);
		}
		// Runs only for a VISIBLE view. The slide is started first and the view is marked GONE
		// right after, so the listener is the place to act when the slide finishes.
		if(layout.getVisibility() == View.VISIBLE){
			layout.clearAnimation();
			layout.startAnimation(mTranslateHide);
			layout.setVisibility(View.GONE);
		}
	}

	/**
	 * 平移动画：平移到屏幕外
	 * @param layout 需要平移的布局
	 * @param direction 需要平移的方向
	 * @param duration 动画的时长，单位为毫秒
	 */
	public static void translateHideLayout(View layout, int direction, int duration) {
		// A duration of 0 or less falls back to the direction's default.
		translateHideLayout(layout, direction, duration, null, null);
	}

	/**
	 * 平移动画：平移到屏幕外
	 * @param layout 需要平移的布局
	 * @param direction 需要平移的方向
	 * @param duration 动画的时长，单位为毫秒
	 * @param interpolator 动画的插值器
	 */
	public static void translateHideLayout(View layout, int direction, int duration, Interpolator interpolator) {
		translateHideLayout(layout, direction, duration, null, interpolator);
	}

	/**
	 * 平移动画：平移到屏幕外
	 * @param layout 需要平移的布局
	 * @param direction 需要平移的方向
	 * @param duration 动画的时长，单位为毫秒
	 * @param listener 动画监听器，可以监听动画的开始与结束等事件
	 */
	public static void translateHideLayout(View layout, int direction, int duration, AnimationListener listener) {
		translateHideLayout(layout, direction, duration, listener, null);
	}

	/**
	 * 平移动画：平移到屏幕外
	 * @param layout 需要平移的布局
	 * @param direction 需要平移的方向
	 * @param duration 动画的时长，单位为毫秒
	 * @param listener 动画监听器，可以监听动画的开始与结束等事件
	 * @param interpolator 动画的插值器
	 */
	private static void translateHideLayout(View layout, int direction, int duration, AnimationListener listener, Interpolator interpolator) {
		Animation mTranslateHide;
		mTranslateHide = getTranslateAnimation(false, direction, duration, interpolator);
		if(listener != null){
			mTranslateHide.setAnimationListener(listener);
		}
		if(layout.getVisibility() == View.VISIBLE){
			layout.clearAnimation();
			layout.startAnimation(mTranslateHide);
			layout.setVisibility(View.GONE);
		}
	}

	/**
	 * 平移动画：平移到屏幕内
	 * @param layout 需要平移的布局
	 * @param direction 需要平移的方向
	 */
	public static void translateShowLayout(final View layout, int direction) {
		translateShowLayout(layout, direction, null);
	}

	/**
	 * 平移动画：平移到屏幕内
	 * @param layout 需要平移的布局
	 * @param direction 需要平移的方向
	 * @param listener 动画监听器
	 */
	public static void translateShowLayout(final View layout, int direction, AnimationListener listener) {
		Animation mTranslateShow;
		// The view slides in from one full view size outside its resting place, with the same
		// duration defaults as the hide case.
		mTranslateShow = getTranslateAnimation(true, direction, 0, null);
		if(listener != null){
			mTranslateShow.setAnimationListener(listener);
		}
		// Only a GONE or INVISIBLE view is slid in. A visible view is left alone, and the listener
		// is not called.
		if(layout.getVisibility() == View.GONE || layout.getVisibility() == View.INVISIBLE){
			layout.clearAnimation();
			layout.startAnimation(mTranslateShow);
			layout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 平移动画：平移到屏幕内
	 * @param layout 需要平移的布局
	 * @param direction 需要平移的方向
	 * @param duration 动画的时长，单位为毫秒
	 */
	public static void translateShowLayout(final View layout, int direction, int duration) {
		translateShowLayout(layout, direction, duration, null, null);
	}

	/**
	 * 平移动画：平移到屏幕内
	 * @param layout 需要平移的布局
	 * @param direction 需要平移的方向
	 * @param duration 动画的时长，单位为毫秒
	 * @param interpolator 动画的插值器
	 */
	public static void translateShowLayout(final View layout, int direction, int duration, Interpolator interpolator) {
		translateShowLayout(layout, direction, duration, null, interpolator);
	}

	/**
	 * 平移动画：平移到屏幕内
	 * @param layout 需要平移的布局
	 * @param direction 需要平移的方向
	 * @param duration 动画的时长，单位为毫秒
	 * @param listener 动画监听器，可以监听动画的开始与结束等事件
	 */
	public static void translateShowLayout(final View layout, int direction, int duration, AnimationListener listener) {
		translateShowLayout(layout, direction, duration, listener, null);
	}

	/**
	 * 平移动画：平移到屏幕内
	 * @param layout 需要平移的布局
	 * @param direction 需要平移的方向
	 * @param duration 动画的时长，单位为毫秒
	 * @param listener 动画监听器，可以监听动画的开始与结束等事件
	 * @param interpolator 动画的插值器
	 */
	public static void translateShowLayout(final View layout, int direction, int duration, AnimationListener listener, Interpolator interpolator) {
		Animation mTranslateShow;
		mTranslateShow = getTranslateAnimation(true, direction, duration, interpolator);
		if(listener != null){
			mTranslateShow.setAnimationListener(listener);
		}
		// The view is made VISIBLE right after its slide-in starts, and any running animation is
		// cleared first.
		if(layout.getVisibility() == View.GONE || layout.getVisibility() == View.INVISIBLE){
			layout.clearAnimation();
			layout.startAnimation(mTranslateShow);
			layout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 左右晃动视图
	 */
	public static void shakeViewX(Context context, View v) {
		// Clearing first makes the shake start from the view's resting position rather than from
		// another running animation.
		v.clearAnimation();
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_shake_x);
		v.startAnimation(animation);
	}

	/**
	 * 获取平移动画
	 * @param isShow 是显示出来还是隐藏起来,false表示隐藏,true表示显示
	 * @param direction 平移的方向
	 * @param duration 动画持续的时间
	 * @param interpolator 动画的插值器
	 */
	private static Animation getTranslateAnimation(boolean isShow, int direction, int duration, Interpolator interpolator){
		// Offsets are fractions of the view's own size (RELATIVE_TO_SELF). For a 200 px wide view,
		// showing from the left moves it from -200 px to 0. Hiding to the right moves it from 0 to
		// 200 px.
		float fromXValue = 0.0f;
		float fromYValue = 0.0f;
		float toXValue = 0.0f;
		float toYValue = 0.0f;
		switch(direction){
			case TRANSLATE_DIRECTION_LEFT:
				fromXValue = isShow ? -1.0f : 0.0f;
				toXValue = isShow ? 0.0f : -1.0f;
				// Horizontal slides default to 300 ms and vertical slides to 450 ms. Any positive
				// duration passed in is kept.
				duration = duration > 0 ? duration : TRANSLATE_ANIMATION_DURATION_SHORT;
				break;

			case TRANSLATE_DIRECTION_RIGHT:
				fromXValue = isShow ? 1.0f : 0.0f;
				toXValue = isShow ? 0.0f : 1.0f;
				duration = duration > 0 ? duration : TRANSLATE_ANIMATION_DURATION_SHORT;
				break;

			case TRANSLATE_DIRECTION_TOP:
				fromYValue = isShow ? -1.0f : 0.0f;
				toYValue = isShow ? 0.0f : -1.0f;
				duration = duration > 0 ? duration : TRANSLATE_ANIMATION_DURATION_LONG;
				break;

			case TRANSLATE_DIRECTION_BOTTOM:
				fromYValue = isShow ? 1.0f : 0.0f;
				toYValue = isShow ? 0.0f : 1.0f;
				duration = duration > 0 ? duration : TRANSLATE_ANIMATION_DURATION_LONG;
				break;
			// An unknown direction leaves every offset at 0, so the view does not move. The
			// duration is then used exactly as passed, even 0.
			default:
				break;
		}
		Animation mAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromXValue, Animation.RELATIVE_TO_SELF, toXValue, Animation.RELATIVE_TO_SELF, fromYValue, Animation.RELATIVE_TO_SELF, toYValue);
		// 插值器
		if(interpolator == null){
			// If the caller gives no interpolator, showing decelerates into place and hiding
			// accelerates away.
			if(isShow){
				interpolator = new DecelerateInterpolator();
			}else{
				interpolator = new AccelerateInterpolator();
			}
		}
		mAnimation.setInterpolator(interpolator);
		mAnimation.setDuration(duration);
		return mAnimation;
	}

	/**
	 * Animates a view's layout height or width in pixels over 250 ms. Any slide value other than
	 * SLIDE_VERTICAL means width.
	 */
	public static class ExpandCollapseHelper {
		public static final int SLIDE_HORIZONTAL = 0;// 水平(滑动方向)
		public static final int SLIDE_VERTICAL = 1;// 垂直

		/**
		 * 弹出视图
		 */
		public static void animateExpanding(final View mView, int height, int width, int slide) {
			// The view is made visible before the size check. With a target of 0 it stays visible
			// at its current size, and nothing animates.
			mView.setVisibility(View.VISIBLE);
			final ValueAnimator animator;
			if (slide == SLIDE_VERTICAL) {
				if(height == 0) return;
				// Always grows from 0 up to the given size, whatever size the view has now.
				animator = createHeightAnimator(mView, 0, height);
			}else{
				if(width == 0) return;
				animator = createWidthAnimator(mView, 0, width);
			}
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator valueAnimator) {

				}
			});
			animator.start();
		}

		/**
		 * 关闭视图
		 */
		public static void animateCollapsing(final View mView, int height, int width, int slide) {
			ValueAnimator animator;
			if (slide == SLIDE_VERTICAL){
				// There is no zero check here. The view shrinks from the given size to 0 and is
				// marked GONE only once the animator ends.
				animator = createHeightAnimator(mView, height, 0);
			}else{
				animator = createWidthAnimator(mView, width, 0);
			}
			animator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					mView.setVisibility(View.GONE);
				}
			});
			animator.start();
		}

		/**
		 * 弹出透明度变换动画
		 */
		public static ValueAnimator createAlphaAnimator(final View view, float v1, float v2) {
			ValueAnimator animator = ValueAnimator.ofFloat(v1, v2);
			animator.setDuration(250);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
				}
			});
			return animator;
		}

		/**
		 * 高度变化
		 */
		public static ValueAnimator createHeightAnimator(final View mView, int start, int end) {
			// ofInt yields Integer values, hence the unboxing cast below. The view must already
			// have layout params, because they are read and written on every frame.
			ValueAnimator animator = ValueAnimator.ofInt(start, end);
			animator.setDuration(250);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator valueAnimator) {
					int value = (Integer) valueAnimator.getAnimatedValue();
					ViewGroup.LayoutParams layoutParams = mView.getLayoutParams();
					layoutParams.height = value;
					mView.setLayoutParams(layoutParams); // 立即使指定高度生效
				}
			});
			return animator;
		}

		/**
		 * 宽度变化
		 */
		public static ValueAnimator createWidthAnimator(final View mView, int start, int end) {
			// Same as createHeightAnimator but for the width, with the same layout params
			// requirement.
			ValueAnimator animator = ValueAnimator.ofInt(start, end);
			animator.setDuration(250);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator valueAnimator) {
					int value = (Integer) valueAnimator.getAnimatedValue();
					ViewGroup.LayoutParams layoutParams = mView.getLayoutParams();
					layoutParams.width = value;
					mView.setLayoutParams(layoutParams); // 立即使指定宽度生效
				}
			});
			return animator;
		}
	}
}
