/*
 * Shows a full-screen, undimmed progress dialog whose only dynamic content is a message TextView
 * inflated from dialog_loading_layout. The constructor inflates the layout, sizes the window to
 * the activity's display and creates a Handler. dismissDelay posts to that Handler, which
 * dismisses the dialog and then notifies the listener. The show overloads apply cancelability and
 * the message before calling Dialog.show.
 */
package com.lanvira.o2oprovider.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanvira.o2oprovider.R;

/**
 * 进度条对话框
 * 
 */
public class LoadingDialog extends Dialog {

	public static final int MSG_HIDE_DIALOG_DELAY = 0;

	private OnDismissDelayListener listener;
	private Handler mHandler;
	private LayoutInflater inflater;
	private Activity mContext;
	private TextView mTextViewMessage;

	public LoadingDialog(Activity context) {
		super(context, R.style.Theme_Dialog);

		mContext = context;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.dialog_loading_layout, null);
		mTextViewMessage = v.findViewById(R.id.dialog_loading_tv_message);

		setContentView(v);
		setWindowAttr();
		initHandler();
	}

	private void setWindowAttr() {
		DisplayMetrics dm = new DisplayMetrics();
		// Width and height come from the activity's display metrics at construction time, so the
		// window covers the screen size measured then. A dimAmount of 0 leaves the content behind
		// undimmed.
		mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
		Window window = getWindow();
		window.setWindowAnimations(R.style.Style_Anim_Loading_Dialog);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.CENTER;
		lp.dimAmount = 0.0f;
		lp.alpha = 1.0f;
		lp.height = dm.heightPixels;
		lp.width = dm.widthPixels;
		window.setAttributes(lp);
		this.setCanceledOnTouchOutside(false);
	}

	private void initHandler() {
		// The Handler binds to the constructing thread's Looper. Each delayed message dismisses
		// the dialog first and only then calls the listener, if one is set.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_HIDE_DIALOG_DELAY:
					LoadingDialog.this.dismiss();
					if (listener != null) {
						listener.onDismissDelay();
					}
					break;
				}
			}
		};
	}

	public boolean setMessage(String msg) {
		boolean success;
		// Returns false when the inflated layout has no view with that id, so the message could
		// not be set.
		if (mTextViewMessage != null) {
			mTextViewMessage.setText(msg);
			success = true;
		} else {
			success = false;
		}
		return success;
	}

	public void dismissDelay(long mills, OnDismissDelayListener l) {
		// The listener is a single field, so with two delays pending, both messages call whichever
		// listener was passed last.
		this.listener = l;
		Message msg = new Message();
		msg.what = MSG_HIDE_DIALOG_DELAY;
		mHandler.sendMessageDelayed(msg, mills);
	}

	/**
	 * 显示进度框
	 * @param isCancelable 是否可取消
	 */
	public void show(boolean isCancelable) {
		// This overload keeps whatever message was set before.
		this.setCancelable(isCancelable);
		super.show();
	}

	public void show(String msg) {
		setMessage(msg);
		super.show();
	}

	public void show(String msg, boolean isCancelable) {
		this.setCancelable(isCancelable);
		show(msg);
	}

	public void show(int resId) {
		show(mContext.getResources().getString(resId));
	}

	public void show(int resId, boolean isCancelable) {
		this.setCancelable(isCancelable);
		show(resId);
	}

	public interface OnDismissDelayListener {
		public void onDismissDelay();
	}
}
