/*
 * Takes the result of a version check, compares version numbers to decide whether to prompt, and
 * connects the AppUpdateDialog to AppUpdateService. setLastestVersion reports the server message,
 * then shows either the dialog or an "already latest" notice. When the user chooses a background
 * update, the dialog's listener copies the version into the fields. startBackgroundUpdate then
 * sends those fields, plus the static download directory and file name from the constructor, to
 * the service as Intent extras. The static helpers return the app name, a Bitmap of its icon and
 * an APK install Intent, and the service calls them.
 */
package com.dramerix.androidwidget.version;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import androidx.core.content.FileProvider;

import com.pritenor.api.model.Version;
import com.dramerix.androidwidget.R;
import com.dramerix.androidwidget.utils.Global;
import com.dramerix.androidwidget.utils.LogEx;
import com.dramerix.androidwidget.utils.TimeUtil;

import java.io.File;
import java.io.IOException;

/**
 * 应用更新工具类
 * 职责: 整理更新信息并传递给:AppUpdateDialog或AppUpdateService
 *
 */
public class AppUpdateHelper {
	private static final String TAG = AppUpdateHelper.class.getSimpleName();

	private Activity mContext;
	private Version mVersion;
	/**
	 * These fields are filled by setUpdateVersion and read by startBackgroundUpdate when it builds
	 * the service Intent.
	 */
	private int mUpdateVersionCode;//最新版本号
	private String mUpdateVersionName;//最新版本名称
	private String mUpdateUrl;//下载地址
	private String mUpdateContent;//下载说明
	private String mUpdateDate;//更新时间
	/** 下载文件名 */
	public static String mFileName;
	/** 下载文件存放目录 */
	public static String mDirPath;
	/**
	 * When true, messages go to the debug log instead of a toast; each setLastestVersion call sets
	 * it.
	 */
	private boolean isSecret = false;

	private AppUpdateDialog mApplicationUpdateDialog;

	/**
	 * 更新之前，由服务器返回获取到最新版本信息的回调接口
	 */
	public interface OnCheckVersionFinishListener {
		/**
		 * @param version 检查后最新版本，可能为null
		 */
		void finish(Version version);
	}

	/**
	 * The directory and file name are stored in static fields, so each new helper replaces them
	 * for every instance. The dialog is built here once and reused by showUpdateInfosDialog.
	 */
	public AppUpdateHelper(Activity context, String filePath, String fileName) {
		mContext = context;
		mDirPath = filePath;
		mFileName = fileName;
		init();
	}

	private void init() {
		mApplicationUpdateDialog = new AppUpdateDialog(mContext);
		mApplicationUpdateDialog.setOnUpdateClickListener(
				new AppUpdateDialog.OnUpdateClickListener() {
					@Override
					public void backgroundUpdate(Version version) {
						setUpdateVersion(version);
						startBackgroundUpdate();
					}
				});
	}

	/**
	 * result is an optional server message, toasted or logged depending on the secret flag. A null
	 * version, or one that is not newer, gives the "already latest" notice; a newer one opens the
	 * update dialog.
	 */
	public void setLastestVersion(boolean secret, final Version version, String result) {
		isSecret = secret;
		if (result != null) {
			if (!isSecret){
				LogEx.showToast(mContext, result);
			}else {
				LogEx.d(TAG,result);
			}
		}
		if (version == null)
			showNeednotUpdate();
		else {
			setUpdateVersion(version);
			if (checkNeedUpdate(version))
				showUpdateInfosDialog(version);
			else
				showNeednotUpdate();
		}

	}

	private void showNeednotUpdate() {
		if (isSecret) {
			LogEx.d(TAG, getString(R.string.text_update_vision_is_new));
		}else {
			LogEx.showToast(mContext, R.string.text_update_vision_is_new);
        }
	}

	/**
	 * 检查是否需要更新
	 */
	public boolean checkNeedUpdate(Version version) {
		PackageInfo info;
		boolean needUpdate = false;
		try {
			if (version != null) {
				// Reads the installed versionCode of this package to compare against the server's
				// number.
				info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), PackageManager.GET_CONFIGURATIONS);
				int curVersionCode = info.versionCode;
				LogEx.d(TAG, "curVersionCode=" + curVersionCode);
				// Only a strictly larger server number triggers an update: Number 12 against
				// installed 11 gives true, while 11 against 11 gives false. A null version or any
				// exception leaves the result false.
				if (version.Number > curVersionCode) {
					needUpdate = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return needUpdate;
	}

	/**
	 * 记录最新版本的信息
	 */
	private void setUpdateVersion(Version version) {
		// Called before checkNeedUpdate and again from the dialog's listener, so the extras sent
		// to the service come from the version the user confirmed.
		mVersion = version;
		mUpdateVersionCode = mVersion.Number;
		mUpdateVersionName = mVersion.Name;
		mUpdateUrl = mVersion.Uri;
		mUpdateContent = mVersion.Description;
		mUpdateDate = TimeUtil.transformTimeFormat(mVersion.UpdateTime, "yyyy-MM-dd");

	}

	/**
	 * 显示提示更新对话框
	 */
	public void showUpdateInfosDialog(Version version) {
		// Skips the call while the dialog is visible, matching the guard inside
		// AppUpdateDialog.show.
		if (!mApplicationUpdateDialog.isShowing()) {
			mApplicationUpdateDialog.show(version);
		}
	}

	/**
	 * 开始后台更新
	 */
	private void startBackgroundUpdate() {
		LogEx.d(TAG, "[版本更新]新版本现在地址:" + mUpdateUrl);
		Intent intent = new Intent(mContext, AppUpdateService.class);
		intent.putExtra(AppUpdateService.INTENT_URL, mUpdateUrl);
		intent.putExtra(AppUpdateService.INTENT_NAME, mUpdateVersionName);
		intent.putExtra(AppUpdateService.INTENT_CODE, mUpdateVersionCode);
		intent.putExtra(AppUpdateService.INTENT_CONTENT, mUpdateContent);
		intent.putExtra(AppUpdateService.INTENT_DOWNLOAD_DIR_PATH, mDirPath);
		intent.putExtra(AppUpdateService.INTENT_DOWNLOAD_FILE_NAME, mFileName);
		// The service reads the URL, name, directory and file name from these extras, and the
		// download then runs in the service rather than in this activity.
		mContext.startService(intent);
	}


	private String getString(int resId) {
		return mContext.getResources().getString(resId);
	}

	/**
	 * 获取application的name
	 */
	public static String getAppName(Context mContext) {
		PackageManager packageManager = mContext.getPackageManager();
		ApplicationInfo applicationInfo = mContext.getApplicationInfo();
		return (String) packageManager.getApplicationLabel(applicationInfo);
	}

	/**
	 * 获取application的icon
	 */
	public static Bitmap getAppIcon(Context mContext) {
		Bitmap bitmap = null;
		try {
			PackageManager packageManager = mContext.getPackageManager();
			ApplicationInfo applicationInfo = mContext.getApplicationInfo();
			Drawable drawable = packageManager.getApplicationIcon(applicationInfo);
			// From Android O the icon can be an AdaptiveIconDrawable, which has no Bitmap of its
			// own. Its background and foreground layers are drawn into a new ARGB_8888 bitmap at
			// the layer drawable's intrinsic size.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				if (drawable instanceof BitmapDrawable) {
					bitmap = ((BitmapDrawable) drawable).getBitmap();
				}
				else if (drawable instanceof AdaptiveIconDrawable) {
					Drawable backgroundDr = ((AdaptiveIconDrawable) drawable).getBackground();
					Drawable foregroundDr = ((AdaptiveIconDrawable) drawable).getForeground();
					Drawable[] drr = new Drawable[2];
					drr[0] = backgroundDr;
					drr[1] = foregroundDr;
					LayerDrawable layerDrawable = new LayerDrawable(drr);
					int width = layerDrawable.getIntrinsicWidth();
					int height = layerDrawable.getIntrinsicHeight();
					bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(bitmap);
					layerDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
					layerDrawable.draw(canvas);
					return bitmap;
				}
			}
			// Below O, or for any other drawable type, the icon is cast to BitmapDrawable. A
			// failed cast or any other exception is caught, and null is returned.
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		} catch (Exception e) {
			e.printStackTrace();
			bitmap = null;
		}

		return bitmap;
	}

	/**
	 * 安装应用APP
	 * 7.0以上的高版本，必须采用内容提供器的方式，否则无法安装
	 */
	public static boolean installAPK(File file, Context context) {
		boolean isSucc = false;
		if (file != null) {
			try {
				// 修改APK文件权限
				setPermission(file.getPath());
				// 开始安装
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction(Intent.ACTION_VIEW);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					Uri contentUri = FileProvider.getUriForFile(context, Global.getPackageName(context) + ".fileprovider.download", file);
					// 授予临时读取权限
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
				} else {
					intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
				}

				context.startActivity(intent);

				// true only means the installer activity was started, not that the installation
				// finished.
				isSucc = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isSucc;
	}

	/**
	 * 修改APK文件权限
	 */
	private static void setPermission(String filePath) {
		// Mode 644 lets every user read the file and only its owner write it, so the installer can
		// read it; an IOException from exec is only printed.
		String[] command = {"chmod", "644", filePath};
		Runtime runtime = Runtime.getRuntime();
		try {
			runtime.exec(command);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
