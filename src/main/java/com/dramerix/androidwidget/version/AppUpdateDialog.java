/*
 * Shows the new-version prompt for the Version passed to show(Version). It fills the name, date
 * and scrollable description from that version and uses Version.Force to decide whether the update
 * is forced. Both buttons go through onClick. For an optional update, the right button hands the
 * version to the registered OnUpdateClickListener for a background download. For a forced update,
 * the left button and a released back key end the app, and the right button opens a
 * ForceUpdateDialog. Only show sets mVersion and isForceUpdate, so the click and key handlers act
 * on the version from the latest show.
 */
package com.dramerix.androidwidget.version;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.pritenor.api.model.Version;
import com.dramerix.androidwidget.R;
import com.dramerix.androidwidget.utils.ButtonUtil;
import com.dramerix.androidwidget.utils.MyActivityManager;
import com.dramerix.androidwidget.utils.TimeUtil;

import java.text.MessageFormat;

/**
 * 提示您有新版本的对话框
 * 
 * 任务类型：在线版本-检查更新
 * 
 */
public class AppUpdateDialog extends Dialog implements View.OnClickListener {
	public static final String TAG = AppUpdateDialog.class.getSimpleName();

	/** 立即更新 */
	private TextView mBtnRight;
	/** 以后再更新 */
	private TextView mBtnLeft;
	/** 版本号 */
	private TextView mTvVersionName;
	/** 更新内容 */
	private TextView mTvVersionContent;
	/** 更新日期 */
	private TextView mTvVersionDate;
	/** Activity 上下文 */
	private Context mContext;

	/**
	 * Created on the first forced download click and reused after that; startForceUpdate shows it
	 * only when it is not already showing.
	 */
	private ForceUpdateDialog mForceUpdateDialog;
	/**
	 * Recomputed on every show(Version). It chooses between the exit and force-update behaviour
	 * and the plain dismiss and background-update behaviour in the click and key handlers.
	 */
	private boolean isForceUpdate = false;

	/** 依赖后台更新点击监听 */
	private OnUpdateClickListener mListener;

	private Version mVersion;

	public interface OnUpdateClickListener {
		void backgroundUpdate(Version version);
	}

	public AppUpdateDialog(Context context) {
		super(context, R.style.VersionDialogTheme);
		mContext = context;
		init();
	}

	public void setOnUpdateClickListener(OnUpdateClickListener backgroundUpdateClickListener) {
		mListener = backgroundUpdateClickListener;
	}

	private void init() {
		initUI();
		bindListener();
	}

	/**
	 * 初始化UI
	 */
	private void initUI() {
		// Touching outside never closes the prompt, so it only leaves through the buttons or
		// through the back key handled in dispatchKeyEvent.
		setCanceledOnTouchOutside(false);
		View view = View.inflate(mContext, R.layout.dialog_update, null);
		setContentView(view);
		mBtnRight = view.findViewById(R.id.update_dialog_start_download);
		mBtnLeft = view.findViewById(R.id.update_dialog_update_later);
		mTvVersionName = view.findViewById(R.id.update_dialog_version);
		mTvVersionContent = view.findViewById(R.id.updete_dialog_content);
		mTvVersionDate = view.findViewById(R.id.update_dialog_date);

		// Lets a long update description scroll inside its TextView instead of stretching the
		// dialog.
		mTvVersionContent.setMovementMethod(ScrollingMovementMethod.getInstance());
	}

	/**
	 * 绑定监听器
	 */
	private void bindListener() {
		mBtnLeft.setOnClickListener(this);
		mBtnRight.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Clicks that ButtonUtil.isFastDoubleClick() reports are dropped, so a double tap can't
		// start two downloads or open two force dialogs.
		if (ButtonUtil.isFastDoubleClick()) {
			return;
		}
		int itemId = v.getId();
		if (itemId == R.id.update_dialog_update_later) {
			disposeLeftButton();
		} else if (itemId == R.id.update_dialog_start_download) {
			disposeRightButton();
		}
	}

	/**
	 * 处理左侧 按钮 事件
	 */
	private void disposeLeftButton() {
		dismiss();
		if (isForceUpdate) {//强制更新，按【退出】
			exitApplication();
		}
	}

	/**
	 * 处理 右侧 按钮 开始下载 事件
	 */
	private void disposeRightButton() {
		// The prompt closes before either branch runs, so the force dialog or the background
		// download takes over with this dialog already gone.
		dismiss();
		if (isForceUpdate) {//强制更新，按【下载更新】，显示强制更新的弹出框
			startForceUpdate();
		} else {//不用强制更新，返回给【中间人】启动【后台更新服务】
			// With no listener registered, the optional download click only closes the dialog.
			if (mListener != null) {
				mListener.backgroundUpdate(mVersion);
			}
		}
	}

	/**
	 * 退出应用
	 */
	private void exitApplication() {
		MyActivityManager.getInstance().finishAllActivity();
		// The activities tracked by MyActivityManager are finished first, then this process is
		// killed, so a forced update can't be skipped by staying in the app.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * 启动强制更新
	 */
	private void startForceUpdate() {
		if (mForceUpdateDialog == null) {
			mForceUpdateDialog = new ForceUpdateDialog(mContext);
		}
		if (!mForceUpdateDialog.isShowing()) {
			mForceUpdateDialog.show(mVersion);
		}
	}

	/**
	 * 显示弹出框
	 */
	public void show(Version version) {
		// A second call while the dialog is visible is ignored and keeps the version already
		// shown.
		if (isShowing()) {
			return;
		}
		mVersion = version;
		// Must be set before setVersionInfos, which chooses the button labels from it; a null
		// version counts as not forced.
		isForceUpdate = (mVersion != null && mVersion.Force);
		setVersionInfos();
		super.show();
	}

	/**
	 * 设置版本信息
	 */
	private void setVersionInfos() {
		int versionCode = mVersion.Number;
		String versionName = mVersion.Name;
		final String uri = mVersion.Uri;
		String content = mVersion.Description;
		String date = TimeUtil.transformTimeFormat(mVersion.SubmitTime, "yyyy-MM-dd");
		mTvVersionContent.setText(content);
		mTvVersionName.setText(MessageFormat.format(mContext.getString(R.string.format_app_update_dialog_version), versionName));
		mTvVersionDate.setText(MessageFormat.format(mContext.getString(R.string.format_app_update_dialog_date), date));

		// Only the forced case relabels the buttons; otherwise the labels from the layout are
		// kept.
		if (isForceUpdate) {
			mBtnLeft.setText(R.string.text_force_update_btn_exit);
			mBtnRight.setText(R.string.text_force_update_btn_start);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean returnValue = true;
		switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				// Only the key release exits, so the press and the release don't both act. The
				// press, and any back key when the update is not forced, fall through to the
				// default handling.
				if (event.getAction() == KeyEvent.ACTION_UP && isForceUpdate) {
					exitApplication();
					break;
				}
				// 其余情况交给默认处理
			default:
				returnValue = super.dispatchKeyEvent(event);
				break;
		}
		return returnValue;
	}

}
