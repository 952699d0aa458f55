/*
 * Hosts four tab screens in one container and runs the startup update checks for the native app
 * and for the downloaded web bundle. Fragments are created in initBefore, restored from the
 * saved-state bundle under the tags that onSaveInstanceState wrote, and switched by hide/show from
 * the bottom bar. initData starts the chain getUpdateInfo → checkAppVersion, which either offers
 * an APK download or goes on to checkH5Version → downloadNewH5Pack → unzipH5Zip. Most failure
 * paths fall back to checkLocalH5Version → copyHtml2FileDir. The APK download shares the appInfo,
 * runnable and updateDialog fields with a main-thread handler that polls progress every 200 ms.
 */
package com.lanvira.o2oprovider.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import boby.com.common.mvpbase.BasePresenter;
import boby.com.common.utils.JsonUtil;
import boby.com.common.utils.L;
import boby.com.common.utils.TranslucentUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.ashokvarma.bottomnavigation.TextBadgeItem;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.lanvira.o2oprovider.Account;
import com.lanvira.o2oprovider.R;
import com.lanvira.o2oprovider.baseImpl.BaseActivity;
import com.lanvira.o2oprovider.baseImpl.BaseFragment;
import com.lanvira.o2oprovider.dialog.AppUpdateProgressDialog;
import com.lanvira.o2oprovider.fragment.CommodityFragment;
import com.lanvira.o2oprovider.fragment.HomeFragment;
import com.lanvira.o2oprovider.fragment.MeFragment;
import com.lanvira.o2oprovider.fragment.OrderFragment;
import com.lanvira.o2oprovider.model.EventBean;
import com.lanvira.o2oprovider.model.NewLoginBackResult;
import com.lanvira.o2oprovider.model.NewRefreshTokenResult;
import com.lanvira.o2oprovider.model.Result;
import com.lanvira.o2oprovider.model.UpdateInfoBean;
import com.lanvira.o2oprovider.net.Api2;
import com.lanvira.o2oprovider.net.ApiCallback;
import com.lanvira.o2oprovider.net.ApiResult;
import com.lanvira.o2oprovider.net.Constants;
import com.lanvira.o2oprovider.net.downLoad.DownloadRunnable;
import com.lanvira.o2oprovider.service.CopyH5FileService;
import com.lanvira.o2oprovider.utils.SystemInfoUtil;
import com.lanvira.o2oprovider.utils.VersionStore;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The bottom bar calls back into onTabSelected, and tab positions 0 to 3 index both the fragments
 * list and mFragmentTagList, so those two must stay in the same order as the items added in
 * initView.
 */
public class MainActivity extends BaseActivity implements BottomNavigationBar.OnTabSelectedListener {

    @BindView(R.id.bottomNavigationBar)
    BottomNavigationBar bottomNavigationBar;
    private int mProgress ;
    private int mMaxProgress ;
    private UpdateInfoBean.AppInfo appInfo;
    private DownloadRunnable runnable;


    private AppUpdateProgressDialog updateDialog = null;
    private static final int haveTheRightToAutoStart=0;
    private HomeFragment homeFragment;
    private CommodityFragment commodityFragment;
    private OrderFragment orderFragment;
    private MeFragment meFragment;

    public static void show(Context context){
        context.startActivity(new Intent(context,MainActivity.class));
    }

    /**
     * The status extra is read back in initWidget, where a missing extra becomes 0.
     */
    public static void show(Context context,int status){
        Intent intent = new Intent(context,MainActivity.class);
        intent.putExtra("status",status);
        context.startActivity(intent);
    }


    @Override
    protected int initRansulcent() {
        // Sets the white translucent status bar style; the base class decides what the returned
        // value means.
        TranslucentUtils.setWihiteTranslucentStatus(this);
        return -100;
    }

    private int status;

    @Override
    protected void initBefore(Bundle savedInstanceState) {
        super.initBefore(savedInstanceState);
        // Views must be bound before initView runs at the end of this method, because initView
        // configures bottomNavigationBar straight away.
        ButterKnife.bind(this);
        if (savedInstanceState != null){

            // On recreation, each fragment is looked up by the tag key that onSaveInstanceState
            // used, so the restored instance is reused rather than duplicated; a fresh instance is
            // created only when that key was not saved.
            if (getSupportFragmentManager().getFragment(savedInstanceState,mFragmentTagList[0]) == null){
                homeFragment = HomeFragment.newInstance();
            }else {
                homeFragment = (HomeFragment) getSupportFragmentManager().getFragment(savedInstanceState,mFragmentTagList[0]);
            }

            if (getSupportFragmentManager().getFragment(savedInstanceState,mFragmentTagList[1]) == null){
                commodityFragment = CommodityFragment.newInstance();
            }else {
                commodityFragment = (CommodityFragment) getSupportFragmentManager().getFragment(savedInstanceState,mFragmentTagList[1]);
            }

            if (getSupportFragmentManager().getFragment(savedInstanceState,mFragmentTagList[2]) == null){
                orderFragment = OrderFragment.newInstance();
            }else {
                orderFragment = (OrderFragment) getSupportFragmentManager().getFragment(savedInstanceState,mFragmentTagList[2]);
            }

            if (getSupportFragmentManager().getFragment(savedInstanceState,mFragmentTagList[3]) == null){
                meFragment = MeFragment.newInstance();
            }else {
                meFragment = (MeFragment) getSupportFragmentManager().getFragment(savedInstanceState,mFragmentTagList[3]);
            }

        }else {
            // On a first start no fragment exists yet, so all four are built new and added later
            // in initView.
            homeFragment = HomeFragment.newInstance();
            commodityFragment = CommodityFragment.newInstance();
            orderFragment = OrderFragment.newInstance();
            meFragment = MeFragment.newInstance();
        }

        initView();
    }


    private void initView() {
        bottomNavigationBar.setTabSelectedListener(this);
        bottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        bottomNavigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        // setFirstSelectedPosition and initialise come last in the chain below because the bar
        // applies its settings only when initialise is called.
        bottomNavigationBar.setBarBackgroundColor(R.color.white)
                .setActiveColor(R.color.colorPrimaryDark)
                .setInActiveColor(R.color.bottonbaruntexe);
        bottomNavigationBar.addItem(new BottomNavigationItem(R.drawable.home_select, getString(R.string.title_home)).setInactiveIcon(ContextCompat.getDrawable(this, R.drawable.home_unselect)))
                .addItem(new BottomNavigationItem(R.drawable.comm_select, getString(R.string.title_comm)).setInactiveIcon(ContextCompat.getDrawable(this, R.drawable.comm_unselect)))
                .addItem(new BottomNavigationItem(R.drawable.order_select, getString(R.string.title_order)).setInactiveIcon(ContextCompat.getDrawable(this, R.drawable.order_unselect)))
                .addItem(new BottomNavigationItem(R.drawable.me_select, getString(R.string.title_setting)).setInactiveIcon(ContextCompat.getDrawable(this, R.drawable.me_unselect)))
                .setFirstSelectedPosition(0)   //设置默认选择的按钮
                .initialise();//所有的设置需在调用该方法前完成

        // The list order is home, commodity, order, me, matching the tab items above and the tag
        // list, so a tab position picks its fragment directly.
        fragments = new ArrayList<BaseFragment>();
        fragments.add(homeFragment);
        fragments.add(commodityFragment);
        fragments.add(orderFragment);
        fragments.add(meFragment);
        mCurrentFragmen = fragments.get(0);

        mFm = getSupportFragmentManager();
        // All four fragments go into one transaction hidden, and home is then shown; show comes
        // after hide in the same transaction, so home ends up visible. commitAllowingStateLoss
        // avoids an exception if the commit lands after state has been saved.
        FragmentTransaction transaction = mFm.beginTransaction();
        addFragment(homeFragment,transaction,0);
        addFragment(commodityFragment,transaction,1);
        addFragment(orderFragment,transaction,2);
        addFragment(meFragment,transaction,3);
        transaction.show(mCurrentFragmen);
        transaction.commitAllowingStateLoss();

    }

    private void addFragment(BaseFragment fragment , FragmentTransaction transaction , int tag){
        // Restored fragments are already attached, and adding an attached fragment again would
        // throw, so those are only hidden.
        if (!fragment.isAdded()){
            transaction.add(R.id.la_content,fragment,mFragmentTagList[tag]).hide(fragment);
        }else{
            transaction.hide(fragment);
        }
    }

    TextBadgeItem badgeItem = new TextBadgeItem();

    @Override
    protected void initWidget() {
        super.initWidget();
        JPushInterface.setBadgeNumber(this,-1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The light status bar flag exists from API 23 on; the fullscreen layout flag lets
            // content draw under the status bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        status = getIntent().getIntExtra("status",0);
    }

    @Override
    protected void initData() {
        super.initData();
        // Registers for onMessageEvent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        // Starts the update chain. Every outcome of it ends in either an APK prompt, an H5
        // download or a local H5 check.
        getUpdateInfo();
        userRegisterFast();
    }

    private void copyHtml2FileDir(boolean needUpdate) {
        // Checks for the www directory in internal storage. If it exists and no update is needed,
        // nothing happens. If it exists and needUpdate is true, it is deleted first. When it is
        // missing, the copy service runs whatever needUpdate says.
        boolean isExist=FileUtils.isFileExists(getFilesDir().getAbsoluteFile()+File.separator+"www");
        L.d("isExist----------------->"+isExist+":"+needUpdate);
        if (isExist) {
            if (!needUpdate) {
                return;
            }
            FileUtils.delete(getFilesDir().getAbsolutePath()+File.separator+"www");
        }
        // The copy itself runs in CopyH5FileService, which receives "www" as file_path; this
        // method returns without waiting for it.
        Intent intent = new Intent(MainActivity.this, CopyH5FileService.class);
        intent.putExtra("file_path","www");
        startService(intent);
    }



    @Override
    protected void onSaveInstanceState(Bundle outState) {
        L.i("MainActivity onSaveInstanceState");
        // putFragment only accepts a fragment attached to this manager, hence the isAdded checks;
        // the keys match those read back in initBefore.
        if (null != homeFragment && homeFragment.isAdded()){
            getSupportFragmentManager().putFragment(outState,mFragmentTagList[0],homeFragment);
        }

        if (null != commodityFragment && commodityFragment.isAdded()){
            getSupportFragmentManager().putFragment(outState,mFragmentTagList[1],commodityFragment);
        }

        if (null != orderFragment && orderFragment.isAdded()){
            getSupportFragmentManager().putFragment(outState,mFragmentTagList[2],orderFragment);
        }

        if (null != meFragment && meFragment.isAdded()){
            getSupportFragmentManager().putFragment(outState,mFragmentTagList[3],meFragment);

        }
        // The fragment entries are written before super so they are in the bundle alongside the
        // framework's own state.
        super.onSaveInstanceState(outState);
    }



    /**
     * Last successful update payload from the server; set only on a successful response.
     */
    private UpdateInfoBean infoBean;
    private void getUpdateInfo() {
        // A successful response goes to checkAppVersion. A non-success result or a network failure
        // falls back to checkLocalH5Version, so the packaged bundle is still checked when the
        // server cannot be reached.
        addDisposable(Api2.getUpdateInfo().subscribeWith(new ApiCallback<ApiResult<UpdateInfoBean>>() {
            @Override
            public void onSuccess(ApiResult<UpdateInfoBean> data) {
                if (data.success()) {
                        L.e("getCurrentH5Version===="+VersionStore.getCurrentH5Version());
                        // The null check keeps the log from failing when the response carries no
                        // html5 info.
                        L.e("getCurrentH5Version====result"+(data.getData().getHtml5Info() == null ? null : data.getData().getHtml5Info().getVersion()));
                        infoBean = data.getData();
                    checkAppVersion(infoBean);
                } else {
                    checkLocalH5Version();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                L.d("e-------------------->"+t.getMessage());
                checkLocalH5Version();
            }
        }));
    }

    /**
     * Returns a whole-number string. If the value has no fraction at thousandths precision, it is
     * truncated: 3.0 gives 3 and 3000 == 3000, so "3", and 3.0004 gives 3000.4 truncated to 3000,
     * so also "3". Otherwise the pattern, which has no fraction digits, rounds it: 3.6 becomes
     * "4", and with DecimalFormat's default half-even rounding 2.5 becomes "2".
     */
    private String getDoubleString(double originNum){
        int firNum = (int)originNum;
        int i = 1000;
        int secNum = (int)(originNum * i);
        if ((firNum * i) == secNum){
           return String.valueOf(firNum);
        }else {
            return new DecimalFormat("######0").format(originNum);
        }
    }

    private void checkH5Version(UpdateInfoBean.H5Info h5Info){
        // A null h5Info means the server offers no web bundle, so only the local copy is checked.
        if (h5Info == null){
            //当前版本没有带任何H5更新
            checkLocalH5Version();
        }else{
            // A missing or empty online version is treated as "1.0.0".
            String onlineH5Version = "1.0.0";
            if (!TextUtils.isEmpty(h5Info.getVersion())){
                onlineH5Version = h5Info.getVersion();
            }
            // A negative compare result is treated as the cached version being older; for example
            // cached "1.2.0" against online "1.3.0" triggers a download, while an equal or newer
            // cache goes to the local check.
            if (VersionStore.compare(VersionStore.getCurrentH5Version(), onlineH5Version) < 0) {
                //需要更新
                downloadNewH5Pack(h5Info.getDownload(),onlineH5Version);
            }else{
                //不需要更新
                checkLocalH5Version();
            }
        }
    }

    /***
     * 检测本地缓存和assets 中打包好的h5版本，选更新较新的那个
     */
    final void checkLocalH5Version(){
        String cacheVersion = VersionStore.getCurrentH5Version();
        String assetsVersion = Constants.PACKAGE_H5_VERSION;
        L.e("getCurrentH5Version===="+"cacheVersion"+VersionStore.getCurrentH5Version());
        L.e("getCurrentH5Version===="+"assetVersion"+Constants.PACKAGE_H5_VERSION);
        // needUpdate is true only when the cached version compares lower than the version packaged
        // with the app. An equal or newer cache keeps the existing www directory, unless it is
        // missing.
        copyHtml2FileDir(VersionStore.compare(cacheVersion, assetsVersion) < 0);
    }

    private void downloadNewH5Pack(String downloadUrl, final String onlineVersion) {
        // With no download URL there is nothing to fetch, so the local bundle is checked instead.
        if (TextUtils.isEmpty(downloadUrl)) {
            checkLocalH5Version();
            return;
        }
        L.d("t01------------------->"+Thread.currentThread().getName());
        Request request = new Request.Builder().url(downloadUrl).build();
        // enqueue runs the callbacks on an OkHttp background thread, which is why the unzip is
        // posted back to the main thread below.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                L.e("errMsg---------------->"+e.getMessage());
                checkLocalH5Version();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any previous temp.zip is removed first so a new write never mixes with an
                // earlier download.
                final String path = getFilesDir().getAbsolutePath() + File.separator + "temp.zip";
                L.d("isExist-----------------before>"+FileUtils.isFileExists(path));
                if(FileUtils.isFileExists(path)){
                    FileUtils.delete(path);
                }
                L.d("isExist-----------------sssss>"+FileUtils.isFileExists(path));
                if (response.isSuccessful()) {
                    // The whole body is read into memory and then written to temp.zip with
                    // progress callbacks. Only a progress value of 1.0 or more, meaning the write
                    // is complete, schedules the unzip.
                    FileIOUtils.writeFileFromBytesByStream(path, response.body().bytes(), new FileIOUtils.OnProgressUpdateListener() {
                        @Override
                        public void onProgressUpdate(double progress) {
                            if (progress >= 1.0) {
                                // Observable.just with observeOn(mainThread) hops to the main
                                // thread. The subscription is registered through addDisposable
                                // like the other requests.
                                addDisposable(Observable.just(path).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                                    @Override
                                    public void accept(String s) throws Exception {
                                        unzipH5Zip(s,onlineVersion);
                                    }
                                }));
                            }
                        }
                    });
                } else {
                    // A non-2xx HTTP status leaves the existing bundle in place and falls back to
                    // the local check.
                    checkLocalH5Version();
                }
            }
        });
    }

    final void unzipH5Zip(String zipFile,String version){
        final String distFile = getFilesDir().getAbsolutePath() + File.separator + "www";
        L.d("isExist----------------->update"+FileUtils.isFileExists(zipFile));
        try {
            // Entries are validated before anything is deleted, so a rejected archive throws here
            // and the existing www directory survives.
            checkZipEntries(zipFile, getFilesDir().getAbsolutePath());
            //delete old first
            if(FileUtils.isFileExists(distFile)){
                FileUtils.delete(distFile);
            }
            // Extracts into the files directory, not into www, so the archive's own paths decide
            // where files land.
            List<File> list = ZipUtils.unzipFile(zipFile,getFilesDir().getAbsolutePath());
            // The new version is recorded only if at least one file was extracted. An empty result
            // leaves the stored version unchanged, so the next check will try again.
            if(list != null && list.size() > 0){
                VersionStore.updateCurrentH5Version(version);
            }
        } catch (IOException e) {
            // Any IOException, from validation or from extraction, falls back to the local bundle
            // check.
            e.printStackTrace();
            checkLocalH5Version();
        }
    }

    private static void checkZipEntries(String zipFile, String destDir) throws IOException {
        // Both paths are canonicalised and end with a separator, so a sibling such as files2
        // cannot pass as a prefix of files.
        String base = new File(destDir).getCanonicalPath() + File.separator;
        ZipFile zip = new ZipFile(zipFile);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Each entry name is resolved against destDir and canonicalised. With destDir
                // /data/files, "www/index.html" becomes /data/files/www/index.html/ and passes.
                // "../x" becomes /data/x/ and throws. "./" equals the base and passes.
                String target = new File(destDir, entry.getName()).getCanonicalPath() + File.separator;
                if (!target.startsWith(base)) {
                    throw new IOException("Zip entry outside target directory: " + entry.getName());
                }
            }
        } finally {
            // The archive is closed in finally, so it is also closed when an entry is rejected.
            zip.close();
        }
    }


    private void checkAppVersion(UpdateInfoBean infoBean){
        // Stored in a field because the download polling handler reads the completed and total
        // lengths from this same object.
        appInfo = infoBean.getAppInfo();
        // With no usable app info, only the web bundle is considered.
        if (appInfo == null || appInfo.invalid()) {
            //check html5
            checkH5Version(infoBean.getHtml5Info());
            return;
        }
        //检测本地缓存与assets 目录下打包的h5版本 选择较新的那个使用
        checkLocalH5Version();
        String curVersion = AppUtils.getAppVersionName();
        String onLineVersion = appInfo.getVersion();
        // If either version string is empty, no comparison is possible and no further check runs.
        if (TextUtils.isEmpty(curVersion) || TextUtils.isEmpty(onLineVersion)){
            return;
        }
        if (VersionStore.compare(curVersion, onLineVersion) < 0) {
            //需要更新
            if (VersionStore.isLastUpdateInvalid() || appInfo.isMust()) {
                showUpdateDialog(appInfo);
            }
        }else{
            //app 不需要更新 检测h5
            checkH5Version(infoBean.getHtml5Info());
        }
    }

    private void showUpdateDialog(final UpdateInfoBean.AppInfo appInfo) {
        // The positive button gets a null listener here and a real one after show(). Dialog
        // buttons exist only once the dialog is shown, and a listener set on the button itself
        // keeps the dialog open when there is no network.
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setTitle(String.format("更新提示(%s)", appInfo.getVersion()))
                .setMessage(appInfo.getDesc()).setCancelable(!appInfo.isMust())
                .setPositiveButton("更新", null).create();
        // A mandatory update is not cancelable and gets no cancel button.
        if (!appInfo.isMust()) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
        }
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                /** 获得当前的网络状态 可以用于判断网络是否已经连接*/
                ConnectivityManager manager = (ConnectivityManager)getApplication()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager.getActiveNetworkInfo();
                // A null active network means there is no connection, so the prompt stays up and a
                // toast is shown instead of downloading.
                if(info != null){
                    downloadApk(appInfo);
                    dialog.dismiss();
                    // The progress dialog is created once; a second tap after it exists does not
                    // open another.
                    if (updateDialog == null) {
                        showDialog();
                    }
                }else{
                    Toast.makeText(MainActivity.this, "更新失败,检查网络连接", Toast.LENGTH_LONG).show();
                    return;
                }

            }
        });
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling records through VersionStore that the prompt was shown, then closes
                // the dialog.
                VersionStore.LastUpdateShow();
                dialog.dismiss();
            }
        });
    }

    @BindView(R.id.la_content)
    FrameLayout laContent;
    List<BaseFragment> fragments = new ArrayList<>();
    private FragmentManager mFm;
    /** Fragment TAG列表 */
    private String[] mFragmentTagList = { "homeNewFragment","commodityFragment","orderFragment","meFragment" };
    /**
     * The currently visible fragment; switchFragment hides it before showing the next.
     */
    private BaseFragment mCurrentFragmen = null;
    @Override
    public void onTabSelected(final int position) {
        switchFragment(fragments.get(position),mFragmentTagList[position]);
        if(position == 3){
            // Hide/show does not run a fragment's onResume, so the "me" tab at position 3 has it
            // called directly to refresh on every selection.
            fragments.get(position).onResume();
        };
        L.e("fragments=="+fragments.get(position));
    }

    void switchFragment(BaseFragment fragment,String tag){
        // Selecting the fragment already shown does nothing. The current pointer is updated before
        // the commit so the next switch hides the right fragment.
        if(mCurrentFragmen != fragment){
            FragmentTransaction transaction = mFm.beginTransaction();
            if(!fragment.isAdded()){
                //没有添加 add tag
                transaction.hide(mCurrentFragmen).add(R.id.la_content,fragment,tag).show(fragment);
            }else{
                transaction.hide(mCurrentFragmen).show(fragment);
            }
            mCurrentFragmen = fragment;
            //不保存Fragment的状态
            transaction.commitAllowingStateLoss();
        }
    }

    private void updateFragment(Bundle savedInstanceState){
        mFm = getSupportFragmentManager();
        // On a first start only the home fragment is added. After recreation the fragments are
        // found by tag, home is shown and the other three are hidden. Both paths then mark tab 0
        // as selected.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = mFm.beginTransaction();
            mCurrentFragmen = fragments.get(0);
            transaction.add(R.id.la_content, mCurrentFragmen, mFragmentTagList[0]);
            transaction.commitAllowingStateLoss();
        } else {
            HomeFragment home = (HomeFragment) mFm.findFragmentByTag(mFragmentTagList[0]);
            CommodityFragment commodity = (CommodityFragment) mFm.findFragmentByTag(mFragmentTagList[1]);
            OrderFragment order = (OrderFragment) mFm.findFragmentByTag(mFragmentTagList[2]);
            MeFragment me = (MeFragment) mFm.findFragmentByTag(mFragmentTagList[3]);
            FragmentTransaction transaction = mFm.beginTransaction();
            transaction .show(home)
                        .hide(commodity)
                        .hide(order)
                        .hide(me)
                        .commitAllowingStateLoss();
        }
        bottomNavigationBar.selectTab(0);
    }

    @Override
    public void onTabUnselected(int position) {

    }


    @Override
    public void onTabReselected(int position) {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for request 10004 are forwarded to the home fragment.
        if(requestCode == 10004){
            if(homeFragment != null){
                homeFragment.onActivityResult(requestCode,resultCode,data);
            }
        }

        //退出
        if(requestCode == 10006 && resultCode == RESULT_OK) {
            finish();
        }

    }


    @Override
    public BasePresenter initPresenter() {
        // This screen uses no presenter.
        return null;
    }


    public void refreshToken() {
        // Runs only for a logged-in account and builds the refresh request from the stored client
        // credentials, refresh token and phone number.
        if (Account.isLogin()) {
            addDisposable(Api2.getRefreshToken(new NewRefreshTokenResult(Account.clientId,Account.clientSecret,Account.ykhRefreshToken,"shop_app","phone",Account.phone))
                    .subscribe(new Consumer<Result<NewLoginBackResult>>() {
                        @Override
                        public void accept(Result<NewLoginBackResult> result) throws Exception {
                            // Only code 200 saves the new access and refresh tokens and reloads
                            // the home data; any other code is ignored without a message.
                            if (result.getCode() == 200) {
                                Account.saveYkhToken(context,result.getData().getAccess_token(),result.getData().getRefresh_token());
                                //刷新成功
                                //刷新主页面的数据
                                if(homeFragment != null){
                                    homeFragment.getData();
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable e) throws Exception {
                            // Request errors are shown in an error dialog with the throwable's
                            // text.
                            showErrorDialog(0,e.toString());
                        }
                    }));
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBean event) {
        L.e("messageEvent===="+event.getType());
        L.e("messageEvent===="+"time"+event.getTime());
        // "shopOperationTimeDto" passes the event time to the me tab, and "updatePro" passes the
        // event to the commodity tab. Any other type closes this screen.
        if(event.getType() .equals("shopOperationTimeDto")){
            if(meFragment != null){
                meFragment.updateShopInfo(event.getTime());
            }
        }else if(event.getType().equals("updatePro")){
            if(commodityFragment != null){
                commodityFragment.refreshList(event);
            }
        }else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber added in initData.
        EventBus.getDefault().unregister(this);
    }


    //开始下载
    private void downloadApk(UpdateInfoBean.AppInfo appInfo) {
        // The download runs on its own thread, and the first progress poll is queued 200 ms later.
        runnable = new DownloadRunnable(appInfo);
        new Thread(runnable).start();
        myHandler.sendEmptyMessageDelayed(1, 200);
    }


    /**
     * Created during construction on the main thread, so this handler runs on the main looper and
     * can touch the dialog. Each tick reads progress from the appInfo object that the download
     * updates.
     */
    Handler myHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // The next tick is queued before anything else, so polling continues while offline.
            // The restart branch below then runs on the first tick that sees a network again.
            myHandler.sendEmptyMessageDelayed(1, 200);
            // Progress is completed bytes over total bytes as a percentage; 2,500,000 of
            // 10,000,000 gives 0.25 × 100 = 25.
            int progress =  (int) ((((float) appInfo.getCompletedLen()) / appInfo.getContentLen()) * 100);

            updateDialog.setProgress(progress);
            // Reaching 100 clears all pending ticks, including the one queued above, which stops
            // polling.
            if (progress>=100){
                myHandler.removeCallbacksAndMessages(null);
            }
            if (100 == progress){

                updateDialog.dismiss();
                // The finished package is expected at fwtShop.apk in the files directory.
                // Installation is started and this screen closes.
                SystemInfoUtil.installApk(MainActivity.this,new File(getFilesDir().getAbsolutePath() + File.separator + "fwtShop.apk"));
                finish();

            }

            /** 获得当前的网络状态 可以用于判断网络是否已经连接*/
            ConnectivityManager manager = (ConnectivityManager)getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // Losing the network stops the running download once and clears runnable. A later tick
            // with a network then sees a null runnable and starts a new download thread.
            if(info == null){
                if(runnable != null){
                    runnable.stop();
                    Toast.makeText(MainActivity.this, "更新失败,检查网络连接", Toast.LENGTH_LONG).show();
                    runnable = null;
                }
            }else if (null == runnable) {
                // network is back: restart the download
                runnable = new DownloadRunnable(appInfo);
                new Thread(runnable).start();
            }
            return true;
        }
    });

    //显示Dialog
    private void showDialog() {
        updateDialog = new AppUpdateProgressDialog(this);
        updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog , int keyCode, KeyEvent event) {
                // While the download runs, a back event with repeat count 0 is consumed and only
                // shows a toast. Other key events are passed on.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    Toast.makeText(MainActivity.this, "正在下载请稍后",
                            Toast.LENGTH_SHORT).show();
                    return true;
                }
                return false;
            }
        });
        updateDialog.show();
    }


    private void userRegisterFast() {

        // The JSON body carries the account phone, fixed tag and platform values, and the JPush
        // registration ID, so the server can link this device to the account for pushes.
        Map<String,Object> map=new HashMap<>();
        map.put("mobile", Account.phone);
        map.put("tag", "fuwutong");
        map.put("platformType", "ShopApp");
        map.put("registerId", JPushInterface.getRegistrationID(this));


        addDisposable(Api2.userRegisterFast(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonUtil.toJson(map)))
                .subscribe(new Consumer<Result>() {
                    @Override
                    public void accept(Result result) throws Exception {
                        // A non-200 result and any error are both ignored, so registration
                        // failures never reach the user.
                        if (result.getCode()!=200) {
                            return;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {

                    }
                }));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration is sent again on every resume, in addition to the call from initData.
        userRegisterFast();
    }

}
