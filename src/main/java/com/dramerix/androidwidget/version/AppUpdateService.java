/*
 * Downloads the update APK in the background, shows its progress in a custom notification and
 * installs it when done. onStartCommand reads the URL, version name, directory and file name from
 * the Intent extras. It then registers the cancel receiver, posts the notification and starts a
 * FileDownloadHelper whose callbacks drive the rest: progress redraws the notification, success
 * launches the installer and stops the service, and error shows a toast and stops it. Tapping the
 * notification broadcasts CancelIntentFilterAction, which the receiver turns into removing the
 * notification and cancelling the download. onDestroy also cancels the download, clears the
 * notification and unregisters the receiver.
 */
package com.dramerix.androidwidget.version;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import androidx.core.app.NotificationCompat;
import android.widget.RemoteViews;

import com.braladex.component.communication.http.Progress;
import com.dramerix.androidwidget.R;
import com.dramerix.androidwidget.file.FileDownloadHelper;
import com.dramerix.androidwidget.utils.LogEx;
import com.dramerix.androidwidget.utils.NotificationUtils;

import java.io.File;
import java.text.MessageFormat;

/**
 * 文件下载服务
 * 由【后台更新】调用启动
 *
 */
public class AppUpdateService extends Service {

	public static final String TAG = AppUpdateService.class.getSimpleName();
	/** 传入升级信息*/
	public static final String INTENT_URL = "url";
	public static final String INTENT_NAME = "name";
	public static final String INTENT_CODE = "code";
	public static final String INTENT_CONTENT ="content";
	public static final String INTENT_DOWNLOAD_DIR_PATH ="dirPath";
	public static final String INTENT_DOWNLOAD_FILE_NAME ="fileName";
	/** 通知栏的定义 */
	private int notificationId = 1234;
	/** 版本名称 */
	private String strVersionName;
	/** 新版本下载路径 */
	private String strUrl;
	/**
	 * Directory and file name passed on to FileDownloadHelper to decide where the APK is saved.
	 */
	private String strDirPath;
	private String strFileName;
	/** 通知栏管理 */
	public NotificationManager mNotificationManager;
	/** 自定义的通知栏视图 */
	private RemoteViews mRemoteViews;
	/** 通知栏构造器 */
	private NotificationCompat.Builder mNotification;

	/**
	 * Created in initNotification; it supplies the NotificationManager and the base builder.
	 */
	private NotificationUtils mNotificationUtils;

	/** 服务上下文 */
	private Context mContext;
	/** 自定义的广播过滤器 */
	public static final String CancelIntentFilterAction = AppUpdateService.class.getName() + ".MyCancelBroadcast";
	/**
	 * Static so isDownloading() can be called without a service instance; each downFile call
	 * replaces it with a new helper.
	 */
	private static FileDownloadHelper mFileDownloadHelper;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		// A restart with a null intent sets up neither the download nor the notification.
		cancelDownload();
		if (mNotificationManager != null) {
			mNotificationManager.cancel(notificationId);
		}
		unRegisterReceiver();
		super.onDestroy();
	}

	/**
	 * 启动文件下载服务
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		mContext = this;
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		strUrl = intent.getStringExtra(INTENT_URL);
		strVersionName = intent.getStringExtra(INTENT_NAME);
		strDirPath = intent.getStringExtra(INTENT_DOWNLOAD_DIR_PATH);
		strFileName = intent.getStringExtra(INTENT_DOWNLOAD_FILE_NAME);
		// The order matters. The receiver is registered before the notification whose tap sends
		// the cancel broadcast, and the notification exists before the download whose progress
		// callback updates it.
		registerReceiver();
		initNotification();
		downFile(strUrl);
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 描述：初始化一个新的Notification
	 */
	private void initNotification() {
		mNotificationUtils = new NotificationUtils(mContext, true);
		mNotificationManager = mNotificationUtils.getManager();
		// Removes any earlier notification with the same fixed id before the new one is posted.
		mNotificationManager.cancel(notificationId);
		// 点击通知栏时发送自定义广播来取消下载
		mNotification = getNotification();
		mNotificationManager.notify(notificationId, mNotification.build());
	}

	/**
	 * 描述：通过Notification.Builder来创建通知，注意API Level
	 */
	private NotificationCompat.Builder getNotification() {
		NotificationCompat.Builder builder = mNotificationUtils.getNotification();
		String tickerText = AppUpdateHelper.getAppName(mContext) + strVersionName;
		Intent cintent = new Intent();
		cintent.setAction(CancelIntentFilterAction);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent across starts
		// instead of creating another.
		PendingIntent cancelIntent = PendingIntent.getBroadcast(mContext, 0, cintent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder
				.setSmallIcon(R.drawable.icon_launcher)
				.setLargeIcon(AppUpdateHelper.getAppIcon(mContext))
				.setTicker(tickerText)
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(false)
				.setContent(mRemoteViews)
				.setContentIntent(cancelIntent)
				.setPriority(NotificationCompat.PRIORITY_DEFAULT);
		// The RemoteViews is built here and set as the custom content view; updateProgress later
		// fills in its logo, title, percentage, speed and bar.
		mRemoteViews = new RemoteViews(getPackageName(), R.layout.layout_update_notification);
		builder.setCustomContentView(mRemoteViews);
		builder.setAutoCancel(false); //点击通知后不会自动消失
		builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS); // 使用默认灯光
		builder.setVibrate(new long[]{0}); //自定义振动 参数:静止，振动 单位:毫秒
		builder.setSound(null);
		return builder;
	}

	/**
	 * 描述：是否正在下载
	 */
	public static boolean isDownloading() {
		// False before any download has been started.
		return mFileDownloadHelper != null ? mFileDownloadHelper.isDownloading() : false;
	}

	/**
	 * 下载文件
	 */
	private void downFile(String url) {
		LogEx.d(TAG, "开始下载更新文件..");
		LogEx.showToast(mContext, R.string.text_update_is_downloading);
		mFileDownloadHelper = new FileDownloadHelper(mContext, strDirPath, strFileName, new FileDownloadHelper.FileDownloadListener() {
			@Override
			public void success(File file) {
				installApp(file);
			}

			@Override
			public void progress(Progress progress) {
				updateProgress(progress);
			}

			@Override
			public void error() {
				downloadError();
			}
		});
		mFileDownloadHelper.downloadFile(url);
	}

	/**
	 * 描述：安装新版本软件
	 */
	public void installApp(File file) {
		LogEx.d(TAG,"开始安装");
		// The service stops as soon as the installer has been launched, or has failed to launch,
		// and onDestroy then clears the notification.
		AppUpdateHelper.installAPK(file,mContext);
		// 销毁Service
		stopSelf();
	}

	/**
	 * 更新通知栏进度
	 */
	public void updateProgress(Progress progress) {
		mRemoteViews.setImageViewBitmap(R.id.update_notification_iv_logo, AppUpdateHelper.getAppIcon(mContext));
		mRemoteViews.setTextViewText(R.id.update_notification_tv_title, AppUpdateHelper.getAppName(mContext) + strVersionName);
		// The percentage fills this text and also the bar below against a maximum of 100, so a
		// percentage of 42 fills 42 of the bar's 100 steps.
		mRemoteViews.setTextViewText(R.id.update_notification_tv_progress, MessageFormat.format(getResources().getString(R.string.format_update_download_percent), progress.percentage()));
		mRemoteViews.setTextViewText(R.id.update_notification_tv_speed, MessageFormat.format(getResources().getString(R.string.format_update_download_speed), progress.speed()+""));
		mRemoteViews.setProgressBar(R.id.update_notification_pb_download, 100, progress.percentage(), false);
		mNotification.setCustomContentView(mRemoteViews);
		// Posting again with the same id replaces the existing notification instead of adding a
		// new one.
		mNotificationManager.notify(notificationId, mNotification.build());
	}

	public void downloadError() {
		LogEx.d(TAG, "下载发生异常");
		LogEx.showToast(mContext, R.string.text_update_download_error);
		// Stopping leads to onDestroy, which removes the progress notification and unregisters the
		// receiver.
		stopSelf();
	}

	/**
	 * 描述：注册广播
	 */
	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(CancelIntentFilterAction);
		registerReceiver(MyCancelBroadcast, filter);
	}

	/**
	 * 描述：取消注册
	 */
	private void unRegisterReceiver() {
		try {
			LogEx.d(TAG, "注销下载进度广播接收器");
			// Unregistering a receiver that was never registered throws, which happens when the
			// service started with a null intent; the exception is caught here.
			unregisterReceiver(MyCancelBroadcast);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public BroadcastReceiver MyCancelBroadcast = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the cancel action is handled, and it is the only action in the filter this
			// receiver is registered with.
			if (intent.getAction().equals(CancelIntentFilterAction)) {
				LogEx.d(TAG, "手动点击取消下载");
				LogEx.showToast(mContext, R.string.text_update_download_cancel);
				//清除当前通知
				mNotificationManager.cancel(notificationId);
				// 如果用户手动取消更新
				cancelDownload();
			}
		}
	};
	/**
	 * 描述：取消下载请求
	 */
	private void cancelDownload() {
		if(mFileDownloadHelper != null){
			mFileDownloadHelper.cancelDownload();
		}
	}

}
