/*
 * Provides a full-size overlay that switches between a loading state, with the spinner area
 * mRlayoutLoding visible, and a message state, with text, an optional icon and up to two action
 * buttons. showLoadingView records lastShowLoadingTime. showView, hideView and the button row then
 * hold off their changes until MIN_LOADING_TIME ms after that moment, using Handler.postDelayed,
 * so a started loading state stays on screen for at least that long. isShowing follows the state
 * as the changes actually run. The background methods decide whether the root consumes taps or
 * lets them pass.
 */
package com.lanvira.o2oprovider.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerix.androidwidget.utils.ButtonUtil;
import com.dramerix.androidwidget.utils.LogEx;
import com.lanvira.o2oprovider.R;
import com.lanvira.o2oprovider.utils.ErrorCode;
import com.lanvira.o2oprovider.utils.MyAnimationUtils;

/**
 * 加载页面，显示错误信息、提示信息
 * 
 */
public class LoadingView extends LinearLayout implements View.OnClickListener {

	private static final String TAG = LoadingView.class.getSimpleName();

	/** 最小加载时间，在这段时间内，加载动画必须显示 */
	private static final long MIN_LOADING_TIME = 500;

	private Context mContext;
	private View mView;

	private ClickRefreshListener mClickRefreshListener;

	private LinearLayout mLlayoutRoot;
	private RelativeLayout mRlayoutLoding;
	private TextView mTvMessage;
	private ImageView mIvIcon;
	private LinearLayout mLlayoutBtn;
	private TextView mBtnLeft;
	private TextView mBtnRight;

	/**
	 * Set true by updateView and showLoadingView and false by dismissView. While a delayed change
	 * is still pending, it keeps its previous value.
	 */
	private boolean isShowing = false;

	/**
	 * Only showLoadingView writes this. It starts at 0, so before any loading call every wait
	 * computed from it is negative and changes apply at once.
	 */
	private long lastShowLoadingTime = 0;

	public LoadingView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public LoadingView(Context context, AttributeSet attr) {
		super(context, attr);
		mContext = context;
		initView();
	}

	/**
	 * The inflated layout fills this view. The final hideView runs immediately because
	 * lastShowLoadingTime is still 0, so the overlay starts GONE until a show method is called.
	 */
	private void initView() {
		mView = View.inflate(mContext,
				R.layout.layout_loading_view, null);

		mLlayoutRoot = mView
				.findViewById(R.id.loading_view_ll_root);
		mRlayoutLoding = mView
				.findViewById(R.id.loading_view_rl_loading);
		mTvMessage = mView.findViewById(R.id.loading_view_tv_message);
		mIvIcon = mView.findViewById(R.id.loading_view_iv_icon);

		mLlayoutBtn = mView.findViewById(R.id.loading_view_ll_button);
		mBtnLeft = mView.findViewById(R.id.loading_view_btn_left);
		mBtnRight = mView.findViewById(R.id.loading_view_btn_right);

		this.addView(mView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		hideView();
	}


	public View showView(int returnCode, String resEmptyMsg) {
		return showView(returnCode, resEmptyMsg, true);
	}

	/**
	 * 显示错误信息
	 * 
	 * @param returnCode
	 * @param resEmptyMsg
	 * @param needIcon
	 * @return
	 */
	public View showView(int returnCode, String resEmptyMsg, boolean needIcon) {
		String msg;
		// Only the disconnect and timeout codes get built-in texts. Any other code, including
		// success, shows resEmptyMsg as given.
		if (returnCode == ErrorCode.INT_NET_DISCONNECT) {
			msg = getString(R.string.warning_net_disconnect);
		} else if (returnCode == ErrorCode.INT_NET_CONNECT_TIME_OUT) {
			msg = getString(R.string.warning_net_time_out);
		} else {
			msg = resEmptyMsg;
		}

		showView(msg, needIcon);

		return mView;
	}

	public View showView(int resId) {
		return showView(this.getString(resId));
	}

	/**
	 * 显示错误信息
	 * 
	 * @return
	 */
	public View showView() {
		return showView(getString(R.string.warning_data_empty));
	}

	/**
	 * 显示错误信息
	 * 
	 * @param resMsg
	 * @return
	 */
	public View showView(String resMsg) {
		return showView(resMsg, true);
	}

	/**
	 * 显示错误信息
	 * 
	 * @param resMsg
	 * @param needIcon
	 * @return
	 */
	public View showView(final String resMsg, final boolean needIcon) {
		// Worked example: showLoadingView at t=1000 and showView at t=1200 give loadingTime 200
		// and waitingTime 300, so the message appears at t=1500. A call at t=1700 gives -200 and
		// runs at once.
		long loadingTime = System.currentTimeMillis() - lastShowLoadingTime;
		long waitingTime = MIN_LOADING_TIME - loadingTime;
		// The wait applies only while the loading area is visible. If a message is already
		// showing, a new message replaces it immediately.
		if (mRlayoutLoding.getVisibility() == VISIBLE && waitingTime > 0) {
			// new Handler() binds to the calling thread's Looper, so these methods need a thread
			// that has one, normally the main thread.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					updateView(resMsg, needIcon);
				}
			}, waitingTime);
		} else {
			updateView(resMsg, needIcon);
		}

		return mView;
	}

	private void updateView(String msg, boolean needIcon) {
		mTvMessage.setText(msg);
		MyAnimationUtils.alphaHideLayout(mRlayoutLoding);
		if (needIcon) {
			MyAnimationUtils.alphaShowLayout(mIvIcon);
		} else {
			mIvIcon.setVisibility(GONE);
		}
		MyAnimationUtils.alphaShowLayout(mTvMessage);
		// The button row is hidden here, so showExtraBtn must be called after showView for its
		// buttons to stay visible.
		hideExtraBtn();

		setVisibility(VISIBLE);
		isShowing = true;
	}

	/**
	 * 显示加载动画
	 * 
	 * @param resMsg
	 * @return
	 */
	public View showLoadingView(String resMsg) {
		MyAnimationUtils.alphaShowLayout(mRlayoutLoding);
		// With the button row visible, the icon and an empty message fade out; otherwise they
		// vanish at once and a non-empty message is shown. With the button row visible, a
		// non-empty message keeps its current visibility and only its text changes.
		if (mLlayoutBtn.getVisibility() == VISIBLE) {
			MyAnimationUtils.alphaHideLayout(mIvIcon);
			if (TextUtils.isEmpty(resMsg)) {
				MyAnimationUtils.alphaHideLayout(mTvMessage);
			}
		} else {
			mIvIcon.setVisibility(GONE);
			if (TextUtils.isEmpty(resMsg)) {
				mTvMessage.setVisibility(GONE);
			} else {
				mTvMessage.setVisibility(VISIBLE);
			}
		}
		mTvMessage.setText(resMsg);
		hideExtraBtn();

		setVisibility(VISIBLE);
		isShowing = true;

		// The timestamp is taken on every call, so repeated loading calls restart the minimum
		// display window.
		lastShowLoadingTime = System.currentTimeMillis();
		return mView;
	}

	/**
	 * 显示加载动画
	 * 
	 * @param resid
	 * @return
	 */
	public View showLoadingView(int resid) {
		String msg = getString(resid);

		return showLoadingView(msg);
	}

	/**
	 * 显示额外的按钮（最多两个）
	 * 
	 * @param rid
	 * @param listener
	 */
	public void showExtraBtn(int rid, OnExtraBtnClickListener listener) {
		String str = getString(rid);

		showExtraBtn(str, listener);
	}

	/**
	 * 显示额外的按钮（最多两个）
	 * 
	 * @param str
	 * @param listener
	 */
	public void showExtraBtn(String str, OnExtraBtnClickListener listener) {
		// A null right listener means only the left button is shown.
		showExtraBtn(str, listener, null, null);
	}

	/**
	 * 显示额外的按钮（最多两个）
	 * 
	 * @param lid
	 * @param leftListener
	 * @param rid
	 * @param rightListener
	 */
	public void showExtraBtn(int lid, OnExtraBtnClickListener leftListener,
			int rid, OnExtraBtnClickListener rightListener) {
		// Both ids are resolved before either listener is checked. Resources.getString throws
		// NotFoundException for an id that does not exist, so both ids must be valid even when a
		// listener is null.
		String str1 = getString(lid);
		String str2 = getString(rid);
		showExtraBtn(str1, leftListener, str2, rightListener);
	}

	/**
	 * 显示额外的按钮（最多两个）
	 * 
	 * @param lMsg
	 * @param leftListener
	 * @param rMsg
	 * @param rightListener
	 */
	public void showExtraBtn(String lMsg, final OnExtraBtnClickListener leftListener, String rMsg,
			final OnExtraBtnClickListener rightListener) {
		showExtraBtnLayout();

		// Both buttons are reset first, so a button from an earlier call does not linger when its
		// listener is now null. A button's text is applied only when its listener is non-null.
		mBtnLeft.setVisibility(GONE);
		mBtnRight.setVisibility(GONE);

		if (leftListener != null) {
			mBtnLeft.setVisibility(VISIBLE);
			mBtnLeft.setText(lMsg);
			// Each call installs a new click listener, replacing the previous one. Clicks for
			// which ButtonUtil.isFastDoubleClick() returns true are dropped.
			mBtnLeft.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!ButtonUtil.isFastDoubleClick()) {
						leftListener.onClick(mBtnLeft);
					}
				}
			});
		}
		if (rightListener != null) {
			mBtnRight.setVisibility(VISIBLE);
			mBtnRight.setText(rMsg);
			mBtnRight.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!ButtonUtil.isFastDoubleClick()) {
						rightListener.onClick(mBtnRight);
					}
				}
			});
		}
	}

	private void showExtraBtnLayout() {
		// Unlike showView, this waits whether or not the loading area is visible, always measuring
		// from the last showLoadingView.
		long loadingTime = System.currentTimeMillis() - lastShowLoadingTime;
		long waitingTime = MIN_LOADING_TIME - loadingTime;
		if (waitingTime > 0) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mLlayoutBtn.setVisibility(VISIBLE);
				}
			}, waitingTime);
		} else {
			mLlayoutBtn.setVisibility(VISIBLE);
		}
	}

	/**
	 * 隐藏按钮区域
	 */
	public void hideExtraBtn() {
		mLlayoutBtn.setVisibility(GONE);
	}

	/**
	 * 隐藏错误信息页面
	 */
	public void hideView() {
		LogEx.d(TAG, "隐藏View");
		hideView(false);
	}

	/**
	 * 隐藏错误信息页面
	 * 
	 * @param anim
	 *            是否使用动画
	 */
	public void hideView(final boolean anim) {
		long loadingTime = System.currentTimeMillis() - lastShowLoadingTime;
		long waitingTime = MIN_LOADING_TIME - loadingTime;
		// The same minimum-display rule as showView applies, so hiding during the first 500 ms of
		// loading is postponed to the end of that window.
		if (mRlayoutLoding.getVisibility() == VISIBLE
				&& waitingTime > 0) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					dismissView(anim);
				}
			}, waitingTime);
		} else {
			dismissView(anim);
		}
	}

	/**
	 * The total wait can exceed delayMills. For example, a delay of 100 right after
	 * showLoadingView reaches hideView with 400 ms still remaining, so dismissal happens at about
	 * 500 ms.
	 */
	public void hideViewDelay(final boolean anim, final long delayMills) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				hideView(anim);
			}
		}, delayMills);
	}

	/**
	 * The message text and the button row are left as they are; the next showLoadingView or
	 * updateView hides the row again.
	 */
	private void dismissView(boolean anim) {
		LogEx.d(TAG, "隐藏View");
		mRlayoutLoding.setVisibility(GONE);
		mIvIcon.setVisibility(GONE);
		if (anim) {
			// With anim set, the final visibility change is left to MyAnimationUtils rather than
			// set directly here.
			MyAnimationUtils.alphaHideLayout(this);
		} else {
			setVisibility(GONE);
		}
		isShowing = false;
	}

	public boolean isShowing() {
		return isShowing;
	}

	/**
	 * 设置页面的主要信息（一般为背景图片上的文字）
	 * 
	 * @param resid
	 */
	public void setMessage(int resid) {
		setMessage(getString(resid));
	}

	/**
	 * 设置页面的主要信息（一般为背景图片上的文字）
	 * 
	 * @param str
	 */
	public void setMessage(String str) {
		mTvMessage.setText(str);
	}

	/**
	 * 设置点击刷新监听器
	 * 
	 * @param clickRefreshListener
	 */
	public void setClickRefreshListener(ClickRefreshListener clickRefreshListener) {
		mClickRefreshListener = clickRefreshListener;
	}

	/**
	 * 设置页面背景为受到屏蔽
	 */
	public void setBackgroundConfuseClick() {
		setBackgroundConfuseClick(Color.WHITE);
	}

	/**
	 * 设置页面背景为受到屏蔽
	 */
	public void setBackgroundConfuseClick(int color) {
		// The root gets this class as its click listener, and that onClick does nothing. Taps on
		// the overlay are therefore consumed and do not reach views beneath it.
		mLlayoutRoot.setBackgroundColor(color);
		mLlayoutRoot.setOnClickListener(this);
		mLlayoutRoot.setClickable(true);
	}

	/**
	 * 设置页面背景为不屏蔽点击
	 */
	public void setBackgroundAcceptClick() {
		setBackgroundAcceptClick(Color.TRANSPARENT);
	}

	/**
	 * 设置页面背景为不屏蔽点击
	 */
	public void setBackgroundAcceptClick(int color) {
		mLlayoutRoot.setBackgroundColor(color);
		// Clearing the listener and clickability lets taps on the root background pass through.
		mLlayoutRoot.setOnClickListener(null);
		mLlayoutRoot.setClickable(false);
	}

	/**
	 * 只用于拦截背景点击，不做处理
	 */
	@Override
	public void onClick(View v) {
	}

	/**
	 * Strings are resolved through the context passed to the constructor.
	 */
	private String getString(int resId) {
		return mContext.getResources().getString(resId);
	}


	public interface ClickRefreshListener {
		void clickRefresh();
	}

	public interface OnExtraBtnClickListener {
		void onClick(View paramView);
	}
}
