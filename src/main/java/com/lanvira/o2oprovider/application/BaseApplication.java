/*
 * Sets up process-wide state when the app process starts, and tears it down on exit, logout or
 * crash. attachBaseContext installs MultiDex. onCreate then stores the singleton and loads the
 * saved login and the SharedUtil. After that it sets up logging, the crash handler, notifications,
 * the HTTP cookie and the image loader, and starts a background thread that prepares the cache
 * folders and a share image. Other classes reach this state through the static getInstance,
 * showToast and PackageName, so they must run after onCreate. exitApp finishes activities and
 * stops the update service; crashExit, the crash listener method registered in onCreate, also ends
 * the process.
 */
package com.lanvira.o2oprovider.application;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.Toast;
import android.support.multidex.MultiDex;

import com.pritenor.api.host.Endpoint;
import com.braladex.component.communication.http.implement.HttpCommunicator;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.dramerix.androidwidget.utils.CrashHandler;
import com.dramerix.androidwidget.utils.Global;
import com.dramerix.androidwidget.utils.LogEx;
import com.dramerix.androidwidget.utils.MyActivityManager;
import com.dramerix.androidwidget.version.AppUpdateService;
import com.lanvira.o2oprovider.Account;
import com.lanvira.o2oprovider.R;
import com.lanvira.o2oprovider.services.BaseService;
import com.lanvira.o2oprovider.services.HomeKeyReceiver;
import com.lanvira.o2oprovider.ui.activity.SplashActivity;
import com.lanvira.o2oprovider.utils.MyNotificationManager;
import com.lanvira.o2oprovider.utils.SharedUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BaseApplication extends Application implements CrashHandler.OnCrashListener {

    private final String TAG = BaseApplication.class.getSimpleName();

    /**
     * Filled from getAppPackageName in onCreate; it is the empty string before that, or when the
     * package lookup fails.
     */
    public static String PackageName = "";

    /**
     * Set at the start of onCreate and null before it; getInstance, showToast and BaseBusiness's
     * field initialiser all read it.
     */
    private static BaseApplication mInstance = null;

    private Context mContext;

    /** 查询数据保存工具 */
    private SharedUtil mSharedPreferencesUtil;

    public BaseApplication() {
        super();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here, before onCreate, so that classes kept in secondary dex files
        // can already be loaded when onCreate's code touches them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The singleton is stored first so that anything the later steps construct can already
        // reach it through getInstance.
        mInstance = this;
        mContext = getApplicationContext();
        // The native screens read the stored login through Account's static fields.
        Account.load(this);

        // Created before any business object is built, because BaseBusiness copies it in a field
        // initialiser at construction time.
        mSharedPreferencesUtil = new SharedUtil(getApplicationContext());

        PackageName = getAppPackageName();

        // Logging is set up before HttpCommunicator copies LogEx.isDebug() further down, so that
        // copy sees the initialised value.
        LogEx.init("Mall", true);

        initEngineManager(this);
        // CrashHandler为程序的UncaughtException处理类
        CrashHandler.getInstance("O2OProvider/consumer/logs").init(mInstance, this);
        // 加载通知管理类
        MyNotificationManager.getInstances(this);

        // 加载Cookie
        BaseService.checkCookie(this);

        // 初始化 ImageLoader
        initImageLoader(this);
        // 创建图片缓存目录及分享图片
        initImageTempFile();

        // A one-time copy of a boolean into a static field, so later changes to LogEx's debug
        // state are not passed on to the HTTP layer.
        HttpCommunicator.IS_DEBUG_LEVEL = LogEx.isDebug();

        // Runs last; both reflective steps catch and print their own exceptions, so onCreate
        // completes even where the hidden members are absent.
        closeAndroidPDialog();
    }

    /**
     * The disk work runs on a new thread so it does not hold up onCreate; nothing waits for it, so
     * the folders may not exist yet when other code first runs.
     */
    private void initImageTempFile() {
        // 初始化上传前临时压缩图片等图片的目录
        new Thread() {
            @Override
            public void run() {
                // When external storage is not mounted, no folder, marker or share image is
                // created during this launch.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    String downloadPath = mContext.getExternalFilesDir(null).getAbsolutePath() + File.separator;

                    // 上传的文件
                    File file = new File(downloadPath + "O2OProvider/consumer/cache/upload");
                    if (!file.exists()) {
                        LogEx.d(TAG, "创建上传图片缓存文件夹" + file.getPath());
                        file.mkdirs();
                    }
                    // 加了.nomedia的目录,不在图库中显示
                    file = new File(downloadPath + "O2OProvider/consumer/cache/upload/.nomedia");
                    if (!file.exists()) {
                        LogEx.d(TAG, "创建上传图片缓存目录下的.nomedia文件" + file.getPath());
                        try {
                            // A failure to create the marker file is only printed, and the
                            // remaining steps still run.
                            file.createNewFile();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // 其他图片的目录
                    file = new File(downloadPath + "O2OProvider/consumer/cache/other");
                    if (!file.exists()) {
                        LogEx.d(TAG, "创建temp文件夹");
                        file.mkdirs();
                    }
                    // 加了.nomedia的目录,不在图库中显示
                    file = new File(downloadPath + "O2OProvider/consumer/cache/other/.nomedia");
                    if (!file.exists()) {
                        LogEx.d(TAG, "创建其他图片缓存目录下的.nomedia文件");
                        try {
                            file.createNewFile();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // 分享的图片
                    File shareImage = new File(downloadPath + "O2OProvider/consumer/cache/other/ic_third_party_share.png");
                    // The share image is written only when the file is missing, so an existing
                    // file is not rewritten from the current launcher icon.
                    if (!shareImage.exists()) {
                        LogEx.d(TAG, "创建shareImage文件");
                        try {
                            shareImage.createNewFile();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_launcher);
                        FileOutputStream fOut = null;
                        try {
                            // PNG is lossless, so the quality argument 100 does not change the
                            // output.
                            fOut = new FileOutputStream(shareImage);
                            // 将应用图标以PNG格式写入文件
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                            LogEx.d(TAG, "shareImage写入完成");
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        try {
                            // fOut stays null when the file could not be opened.
                            if (fOut != null) {
                                fOut.flush();
                                fOut.close();
                            }
                            // Recycling releases the decoded icon's pixels after the stream is
                            // closed, or right away when the file could not be opened.
                            bitmap.recycle();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * Images are cached on disk under the app's external files dir (the internal files dir while
     * external storage is unavailable) with no size limit, named by
     * MD5 of the URL. LIFO loads the most recently requested image first. Thread priority is
     * NORM_PRIORITY - 2 = 3. The memory cache is 2 * 1024 * 1024 = 2,097,152 bytes.
     */
    public void initImageLoader(Context context) {
        File externalDir = context.getExternalFilesDir(null);
        final String downloadPath = (externalDir != null ? externalDir : context.getFilesDir()).getAbsolutePath() + File.separator;
        File cacheDir = new File(downloadPath + "O2OProvider/consumer/cache/images");
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .discCache(new UnlimitedDiscCache(cacheDir))
                .threadPoolSize(5)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache())
                .memoryCacheSize(2 * 1024 * 1024)
                .memoryCacheSizePercentage(13)
                .build();
        // onCreate calls this before any screen exists, so the loader is configured before its
        // first display request.
        ImageLoader.getInstance().init(config);
    }

    /**
     * Asks PackageManager for this app's own package info and returns its packageName; a
     * NameNotFoundException or a null result gives the empty string.
     */
    public String getAppPackageName() {
        PackageInfo packageInfo = null;
        try {/*
             * 包管理操作管理类
             */
            PackageManager pm = getPackageManager();
            /*
             * 获取packagename
			 */
            String packageName = getPackageName();
            /*
             * 获取包的信息
			 */
            packageInfo = pm.getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                LogEx.d("packagename", packageInfo.packageName);
                return packageInfo.packageName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 关掉Android P的弹出
     */
    private void closeAndroidPDialog(){
        // Looks up the hidden PackageParser$Package(String) constructor and marks it accessible;
        // the two try blocks are independent, so a failure here does not skip the flag set below.
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            // currentActivityThread is static, so it is invoked with a null receiver and returns
            // the process's ActivityThread instance.
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            // With mHiddenApiWarningShown set to true, the framework treats its hidden-API warning
            // dialog as already shown and does not display it.
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public void initEngineManager(Context context) {

    }

    /** A short toast on the current thread's looper. */
    public static void showToast(String msg) {
        // The application singleton is used as the context, so this works only after onCreate;
        // each call shows a new toast, with no deduplication.
        Toast.makeText(mInstance, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * @return 返回单例存储的Context对象
     */
    public static BaseApplication getInstance() {
        return mInstance;
    }

    /**
     * 查询数据保存工具
     */
    public SharedUtil getSharedPreferencesUtil() {
        return mSharedPreferencesUtil;
    }

    /**
     * @return 返回本应用的ApplicationContext
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * 程序退出
     */
    public void exitApp() {

        // Clears the static home-key flag so it does not carry over into the next launch within
        // the same process.
        HomeKeyReceiver.isPressedHomeKey = false;

        // 销毁所有Activity
        MyActivityManager.getInstance().finishAllActivity();
        // 停止版本更新服务
        if (Global.checkService(this, AppUpdateService.class.getName())) {
            Intent updateServiceIntent = new Intent(this, AppUpdateService.class);
            stopService(updateServiceIntent);
        }

    }

    /**
     * 用户登出
     */
    public void loginout() {
        // Logout clears the saved-password flag, nickname, head picture and stored cookie, then
        // calls Endpoint.initCookie and nulls Endpoint.SessionId, so the next request carries no
        // old session id.
        mSharedPreferencesUtil.setSavePassword(false);
        mSharedPreferencesUtil.setUserNickName(null);
        mSharedPreferencesUtil.setUserHeadPicture(null);
        mSharedPreferencesUtil.setLastLoginCookie(null);
        Endpoint.initCookie();
        Endpoint.SessionId = null;
        HomeKeyReceiver.isPressedHomeKey = false;

        // Every notification is cleared through the shared notification manager after the session
        // state has been reset.
        MyNotificationManager.getInstances(this).clearAllNotifications();
        clearThirdAuthorInfo();
    }

    private void clearThirdAuthorInfo() {
    }

    /** 停止推送服务 */
    public void stopPushServices() {
    }

    @Override
    public void crashExit() {

        // Logs the activity on top before exitApp finishes them all, so the crash log shows which
        // screen was current.
        LogEx.d(TAG, "crashExit() getLastActivity=" + MyActivityManager.getInstance().getLastActivity());
        exitApp();
        // After the activities are finished and the update service is stopped, the process is
        // ended with System.exit(0) and then killProcess on its own pid.
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());

    }

    /**
     * 重启整个应用
     */
    private void restartApp() {

        // NEW_TASK is needed because the splash screen is started from the application context,
        // which has no task of its own.
        Intent intent = new Intent(mContext, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT means repeated calls reuse one PendingIntent, so
        // an alarm set again replaces the earlier one.
        PendingIntent restartIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager mgr = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        // Called at wall-clock time T ms, the alarm fires at T + 1000; RTC_WAKEUP wakes the device
        // if it is asleep.
        long time = System.currentTimeMillis() + 1000;
        mgr.set(AlarmManager.RTC_WAKEUP, time, restartIntent);

    }

}
