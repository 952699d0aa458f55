/*
 * Hosts a web app in a WebView and gives its JavaScript access to native features: navigation, the
 * camera and gallery, scanning, calls, device and account data, and update checks. A show overload
 * launches it with a URL or route. onCreate turns a route into a full address, and initWeb
 * configures the WebView and registers bridge objects under the names myObj, back and android.
 * Bridge calls arrive off the UI thread, so they post UI work through myweb.post or mhandler.
 * Answers reach the page by running a JavaScript function whose name the page supplied earlier and
 * this activity stored in a field: from onActivityResult, from the photoHelper callback and from
 * MyBroadcastReceiver. File inputs go through TakePhotosDialog and the stored chooser callbacks,
 * and downloads run on a worker thread that reports back through sendMsg.
 */
package com.lanvira.o2oprovider.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import boby.com.common.mvpbase.BasePresenter;
import boby.com.common.utils.L;
import boby.com.common.utils.SystemUtil;
import boby.com.common.utils.TranslucentUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.request.ExplainScope;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanvira.o2oprovider.Account;
import com.lanvira.o2oprovider.AppConfig;
import com.lanvira.o2oprovider.application.BaseApplication;
import com.lanvira.o2oprovider.R;
import com.lanvira.o2oprovider.baseImpl.BaseActivity;
import com.lanvira.o2oprovider.dialog.TakePhotosDialog;
import com.lanvira.o2oprovider.model.EventBean;
import com.lanvira.o2oprovider.model.ImageReturnBean;
import com.lanvira.o2oprovider.model.SaveShopInfo;
import com.lanvira.o2oprovider.model.UpdateInfoBean;
import com.lanvira.o2oprovider.model.WebViewToolBarBean;
import com.lanvira.o2oprovider.net.Api2;
import com.lanvira.o2oprovider.net.ApiCallback;
import com.lanvira.o2oprovider.net.ApiResult;
import com.lanvira.o2oprovider.task.DownLoadFileThreadTask;
import com.lanvira.o2oprovider.task.DownloadInterface;
import com.lanvira.o2oprovider.task.ResponseBean;
import com.lanvira.o2oprovider.utils.OpenFileUtil;
import com.lanvira.o2oprovider.utils.PhotoHelper;
import com.lanvira.o2oprovider.utils.SystemInfoUtil;
import com.lanvira.o2oprovider.utils.VersionStore;
import com.lanvira.o2oprovider.utils.WechatShareManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatWebviewActivity extends BaseActivity implements DownloadInterface{
    @BindView(R.id.mychatweb)
    WebView myweb;
    @BindView(R.id.btn_refresh)
    ImageButton refresh;
    @BindView(R.id.btn_go)
    ImageButton forward;
    @BindView(R.id.btn_back)
    ImageButton back;
    @BindView(R.id.webviewRelativeLayout)
    LinearLayout parent;
    @BindView(R.id.loadingTv)
    ProgressBar loadingTv;
    @BindView(R.id.title)
    TextView titleTv;
    @BindView(R.id.web_title_back)
    LinearLayout finish;
    private LocationManager mLocationManager;
    private Location bestLocation;
    private String mLatitude;
    private String mLongitude;
    @BindView(R.id.title_layout)
    RelativeLayout  title_layout;
    private WechatShareManager mShareManager;
    @BindView(R.id.loadingbar)
    ProgressBar title_bar;
    @BindView(R.id.follow_iv)
    ImageView followIv;
    @BindView(R.id.share_iv)
    ImageView shareIv;
    private MainActivity mainActivity;
    private ProgressDialog dialog = null;
    /**
     * Folder for downloads: download creates it if needed, and sendMsg rebuilds the saved file's
     * path from it plus save_file_name.
     */
    private final String FILE_PATH = Environment.getExternalStorageDirectory().toString()+"/YKH/download";
    private int photoCode=100;
    /**
     * Replaced on every photoHelper result, so it only ever holds the latest image.
     */
    private List<ImageReturnBean> list;
    /**
     * Chooser callback taken by openFileChooser. The dismiss listener answers it with null when
     * the dialog closes without a choice.
     */
    public ValueCallback<Uri> mUploadMessage;
    private String url;
    /**
     * postion and commStatus come from the launch intent and default to 0; they are only read when
     * jsCtrlTransferData posts an updatePro event.
     */
    private int  postion;
    private int  commStatus;
    /**
     * Registered once in initWidget, guarded by the null check, and unregistered in onDestroy.
     */
    private MyBroadcastReceiver myBroadcastReceiver;
    /**
     * Name of the page function stored by jsCtrlWXLogin. MyBroadcastReceiver calls it for both the
     * pay action and the login action.
     */
    private String funResultPay;
    private String prepayid;
    /**
     * Request code for ScanCodeActivity. onActivityResult matches it to hand the scan text to
     * funcResultScan.
     */
    private static final int REQ_SCAN = 10004;

    /**
     * Started for a result, so the caller receives the RESULT_OK that jsCtrlUserLogout sets before
     * finishing.
     */
    public static void show(Activity activity,String url,int requestCode){
        Intent intent = new Intent(activity, ChatWebviewActivity.class);
        intent.putExtra("httpurl", url);
        activity.startActivityForResult(intent,requestCode);
    }
    public static void show(Activity activity,String url){
        Intent intent = new Intent(activity, ChatWebviewActivity.class);
        intent.putExtra("httpurl", url);
        activity.startActivity(intent);
    }
    public static void show(Activity activity,String url,boolean i){
        Intent intent = new Intent(activity, ChatWebviewActivity.class);
        intent.putExtra("httpurl", url);
        intent.putExtra("bjh5",i);
        activity.startActivity(intent);
    }
    public static void show(Context activity, String url){
        Intent intent = new Intent(activity, ChatWebviewActivity.class);
        intent.putExtra("httpurl", url);
        activity.startActivity(intent);
    }
    /**
     * The extra keys "postion" and "commStatus" must match the getIntExtra calls in onCreate.
     */
    public static void show(Context activity, String url, int postion, int commStatus){
        Intent intent = new Intent(activity, ChatWebviewActivity.class);
        intent.putExtra("httpurl", url);
        intent.putExtra("postion", postion);
        intent.putExtra("commStatus", commStatus);
        activity.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        url=getIntent().getStringExtra("httpurl");
        if(!url.contains("https://")){
            if(Account.isLocalH5){
                url="content://com.lanvira.o2oprovider.provider/html/www/index.html#"+getIntent().getStringExtra("httpurl");
            }else {
                url=Account.h5Url+getIntent().getStringExtra("httpurl");
            }
        }
        postion=getIntent().getIntExtra("postion", 0);
        commStatus=getIntent().getIntExtra("commStatus", 0);

        // Loads only on a fresh start. On re-creation, onRestoreInstanceState restores the
        // WebView's history through restoreState, and loading here would replace the restored
        // page.
        if(savedInstanceState==null) {
            myweb.loadUrl(url);
                   }

    }


    @Override
    protected int initRansulcent() {
        // Paints the status bar white; the returned 0 goes back to BaseActivity.
        TranslucentUtils.setTranslucentColor(this, Color.parseColor("#ffffff"));
        TranslucentUtils.setWihiteTranslucentStatus(this);
        return 0;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);  //开启窗口硬件加速
        // Here url is set back to the raw extra and loaded as it is. Only onCreate expands a route
        // into a full address.
        url=getIntent().getStringExtra("httpurl");
        initView();
        L.e("url====="+url);
        initWeb();
        loadurl(myweb, url);
        mShareManager = WechatShareManager.getInstance(ChatWebviewActivity.this);
        photoHelper=new PhotoHelper(this, 6);
        photoHelper.setMaxSize(3);
        // Each image photoHelper delivers becomes {"params":{"images":[{path, data}]}} and is
        // passed to the page function jsCtrlCaptureLibarayPicRes, one image per call.
        photoHelper.setCallBack((path, imageData) -> {
            list=new ArrayList<>();
          ImageReturnBean bean = new ImageReturnBean(path, imageData);
            list.add(bean);
            Map<String,Object> map =new HashMap();
            map.put("images",list);
            Map<String,Object> params =new HashMap();
            params.put("params",map);
            String json=GsonUtils.toJson(params);
            // Posted because the callback may not run on the UI thread, and evaluateJavascript has
            // to run there.
            myweb.post(() -> {
                // The JSON is wrapped in single quotes, so the page receives it as a string
                // argument and parses it itself.
                String url = String.format("javascript:jsCtrlCaptureLibarayPicRes('%s')", json);
                myweb.evaluateJavascript(url, null);
            });
        });
        // The null check keeps a second initWidget call from registering a second receiver that
        // onDestroy would never unregister.
        if(myBroadcastReceiver==null){
            myBroadcastReceiver = new MyBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(MyBroadcastReceiver.ACTION_PAY);
            intentFilter.addAction(MyBroadcastReceiver.ACTION_LOGIN);
            registerReceiver(myBroadcastReceiver, intentFilter);
        }
    }

    private void initView() {
        myweb=findViewById(R.id.mychatweb);
        title_layout = findViewById(R.id.title_layout);
        title_bar = findViewById(R.id.loadingbar);
        loadingTv =findViewById(R.id.loadingTv);
        titleView =findViewById(R.id.title);
        titleView.setText("福物通店铺");
        finish = findViewById(R.id.web_title_back);
        parent = findViewById(R.id.webviewRelativeLayout);
        // The dialog is the file-input picker. Both branches set isSelectDismiss so that the
        // dismissal caused by picking an option does not cancel the pending chooser callback.
        takePhotosDialog=new TakePhotosDialog(this, new TakePhotosDialog.ClickListener() {
            @Override
            public void openCamera() {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Without external storage nothing is launched and isSelectDismiss stays false, so
                // the dismiss listener then answers the chooser with an empty result.
                if (SystemUtil.hasSdcard()) {
                    try{
                        File dirFile = new File(AppConfig.SAVE_IMG_PATH);
                        if(!dirFile.exists()){
                            dirFile.mkdirs();
                        }
                        // The capture file is named by the current milliseconds, for example
                        // 1700000000000.jpg under AppConfig.SAVE_IMG_PATH.
                        String sd = dirFile.getAbsolutePath()+"/"+System.currentTimeMillis()+".jpg";
                        L.e(sd);
                        final Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            File photoFile = new File(sd);
                            takePhotoUri = FileProvider.getUriForFile(ChatWebviewActivity.this, "com.lanvira.o2oprovider.provider", photoFile);
                            intent1.putExtra(MediaStore.EXTRA_OUTPUT, takePhotoUri);
                        } else {
                            intent1.putExtra(MediaStore.EXTRA_OUTPUT, takePhotoUri = Uri.fromFile(new File(sd)));
                        }
                        // With EXTRA_OUTPUT the camera writes to takePhotoUri and returns no data
                        // Uri. That is why onActivityResult answers camera results with
                        // takePhotoUri.
                        ChatWebviewActivity.this.startActivityForResult(intent1, CAMERA_REQUEST_CODE);
                    }catch(ActivityNotFoundException ex){
                        Toast.makeText(ChatWebviewActivity.this, "没有找到储存目录", Toast.LENGTH_LONG).show();
                    }
                    isSelectDismiss=true;
                }

            }

            @Override
            public void openImg() {
                Intent intent = new Intent ();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, IMAGE_REQUEST_CODE);
                isSelectDismiss=true;
            }
        });
        takePhotosDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // A dismissal that follows a camera or gallery pick only clears the flag, because
                // onActivityResult answers the chooser later. Any other dismissal, such as back or
                // a tap outside, answers right away with an empty array or null, so the page's
                // file input is not left waiting.
                if(isSelectDismiss){
                    isSelectDismiss=false;
                    return;
                }
                if (mUploadMessageForAndroid5 != null){
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                }else if (mUploadMessage != null){
                    mUploadMessage.onReceiveValue(null);
                }
            }
        });
    }
    /**
     * Set by openCamera and openImg, and read and reset by the dismiss listener.
     */
    private boolean isSelectDismiss=false;


    @SuppressLint({"SetJavaScriptEnabled","NewApi"})
    private void initWeb() {
        myweb.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings setting = myweb.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setAllowFileAccess(true);
        setting.setBuiltInZoomControls(true);
        setting.setSupportZoom(true);
        //使用web page自适应屏幕
        setting.setUseWideViewPort(true);
        //关闭网页工具栏控制缩放
        setting.setDisplayZoomControls(false);
        setting.setAllowContentAccess(true);
        //关闭js访问协议
        setting.setAllowFileAccessFromFileURLs(false);
        //关闭js访问其它网站
        setting.setAllowUniversalAccessFromFileURLs(false);
        setting.setJavaScriptEnabled(true);
        //开启硬件加速
        myweb.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        myweb.getSettings().setJavaScriptEnabled(true);
        myweb.getSettings().setDomStorageEnabled(true);
        myweb.removeJavascriptInterface("searchBoxJavaBredge_");
        myweb.getSettings().setAppCacheEnabled(true);
        final String cacheDirPath =getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        myweb.getSettings().setUseWideViewPort(true);
        myweb.getSettings().setAllowFileAccess(true);
        // LOAD_NO_CACHE makes every page load come from the network rather than the HTTP cache.
        myweb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        myweb.getSettings().setAppCachePath(cacheDirPath);//设置缓冲路径
        myweb.getSettings().setPluginState(WebSettings.PluginState.ON);//设置插件的状态
        myweb.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        myweb.getSettings().setUseWideViewPort(true);//设置支持viewport属性，整个页面缩放
        myweb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        myweb.getSettings().setLoadWithOverviewMode(true);//页面自适应手机屏幕
        // Two separate JSCallBack instances expose the same methods under the names "back" and
        // "android"; "myObj" exposes only fun1FromAndroid.
        myweb.addJavascriptInterface(new javascriptobject(), "myObj");
        myweb.addJavascriptInterface(new JSCallBack(), "back");
        myweb.addJavascriptInterface(new JSCallBack(), "android");
        myweb.setWebViewClient(new WebViewClient() {


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels the navigation, so an empty URL loads nothing.
                if (TextUtils.isEmpty(url)) {
                    return true;
                }
                // Schemes other than http(s) and tel: are dropped, for example content: or a
                // custom app scheme. Only file: URLs return false and load in the WebView.
                if (!url.startsWith("http") && !url.startsWith("tel:")) {
                    return !url.startsWith("file");
                }
                // tel: links open the dialer only after CALL_PHONE is granted, with an explanation
                // shown first. The navigation is always cancelled, even if permission is refused.
                if (url.startsWith("tel:")){
                    PermissionX.init(ChatWebviewActivity.this)
                            .permissions(Manifest.permission.CALL_PHONE)
                            .explainReasonBeforeRequest()
                            .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                                // 自定义的询问系统弹框前的弹框解释
                                @Override
                                public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean base) {
                                    scope.showRequestReasonDialog(deniedList, "我们将使用您的手机授权用来拨打咨询电话", "同意", "拒绝");
                                }
                            })
                            .request((allGranted, grantedList, deniedList) -> {
                                if (allGranted) {
                                    // 拨打网点电话
                                    Intent intent = new Intent(
                                            Intent.ACTION_DIAL, Uri.parse(url));
                                    startActivity(intent);
                                    L.e("所有申请的权限都已通过");
                                }
                            });
                    return true;
                }
                // For http(s), a URL on the same host as url stays in the WebView; any other host
                // goes to an external viewer.
                return isOtherSite(url);
            }

            @Override
            public void onPageStarted(WebView view, String url,
                                      Bitmap favicon) {
                loadingTv.setVisibility(View.VISIBLE);
                title_bar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Both progress bars are hidden once the page finishes. The back and forward icons
                // switch to their _true variants when the WebView has history in that direction.
                loadingTv.setVisibility(View.GONE);
                title_bar.setVisibility(View.GONE);
                refresh.setVisibility(View.GONE);
                if (myweb.canGoBack())
                    back.setImageResource(R.drawable.wap_prev_true);
                else
                    back.setImageResource(R.drawable.wap_prev);

                if (myweb.canGoForward())
                    forward.setImageResource(R.drawable.wap_next_true);
                else
                    forward.setImageResource(R.drawable.wap_next);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Shows the WebView's error text and code as a toast; the page itself is not
                // replaced.
                BaseApplication.showToast(description+" 错误代码："+errorCode);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        myweb.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                loadingTv.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);

            }
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            //android5.0上传文件响应
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true means this activity must call filePathCallback later.
                // onActivityResult or the dismiss listener does that, and both paths go through
                // takePhotosDialog.
                mUploadMessageForAndroid5 = filePathCallback;
                takePhotosDialog.show();
                return true;
            }

            // 5.0以下上传文件响应
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                // This overload has no @Override because the public WebChromeClient API does not
                // declare it. It shares takePhotosDialog with the 5.0 path.
                ChatWebviewActivity.this.mUploadMessage = uploadMsg;
                takePhotosDialog.show();
            }
        });
        myweb.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // Every download the page starts is fetched by this activity's own download
                // method, not by the system.
                download(url);
            }
        });
    }

    private String save_file_name;
    private void download(String url) {
        // Stops with a toast unless external storage is mounted.
        if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            BaseApplication.showToast("SD卡不可用！");
            return;
        }

        File dir=new File(FILE_PATH);
        if(!dir.exists()){
            dir.mkdirs();
        }
        L.e("下载了");
        showDownloadDialog();

        // The saved name keeps only the extension: a last segment "report.pdf" gives ".pdf" and a
        // file such as 1700000000000.pdf. A URL with no path segment gives "null", which has no
        // dot, so the file has no extension.
        String fileName=String.valueOf(Uri.parse(url).getLastPathSegment());
        String suffix=fileName.contains(".")?fileName.substring(fileName.lastIndexOf(".")):"";
        save_file_name=System.currentTimeMillis()+suffix;
        final DownLoadFileThreadTask task=new DownLoadFileThreadTask(url, dir.getAbsolutePath()+"/"+save_file_name, this);
        // The transfer runs on its own thread and reports through sendMsg, since this activity is
        // the DownloadInterface handed to the task.
        new Thread(task).start();
        // The dialog is reused across downloads, but this listener is replaced each time, so
        // cancelling stops the most recent task.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                task.stop();
            }
        });
    }
    /** Hands a page of a site other than the one this screen opened to the system browser, where it gets no bridges. */
    private boolean isOtherSite(String link) {
        // TextUtils.equals also counts two null hosts as equal. Host A against host A returns
        // false and the caller loads the link; host A against host B opens the link with
        // ACTION_VIEW and returns true.
        if (TextUtils.equals(Uri.parse(link).getHost(), Uri.parse(url).getHost())) return false;
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        return true;
    }
    public void loadurl(final WebView view, final String url) {
        view.loadUrl(url);
    }


    /**
     * 下载文件，进度显示
     * @param responseBean
     */
    @Override
    public void sendMsg(ResponseBean responseBean) {
        // Status -110 is a failure carrying a message, 111 is progress given as current out of
        // total, and 999 is completion. Other codes are ignored.
        if(responseBean==null)return;
        switch (responseBean.getStatus()) {
            case -110:
                dialog.dismiss();
                // Looper.prepare gives the calling thread a message queue so a toast can be shown
                // from it. Looper.loop then runs that queue and does not return until the looper
                // is quit.
                Looper.prepare();
                BaseApplication.showToast(responseBean.getMsg());
                Looper.loop();
                break;
            case 111:
                // The maximum is reset on every progress report, so the bar follows the task's own
                // total.
                dialog.setMax(responseBean.getTotal());
                dialog.setProgress(responseBean.getCurrent());
                break;
            case 999:
                dialog.dismiss();
                Looper.prepare();
                BaseApplication.showToast("下载成功，已经下载到"+FILE_PATH+"目录！");
                //打开文件
                Intent intent=OpenFileUtil.openFile(FILE_PATH+"/"+save_file_name);
                // OpenFileUtil may return null, for example when it has no intent for the file
                // type, and then nothing is opened.
                if(intent!=null)
                    startActivity(intent);
                Looper.loop();
                break;
        }
    }
    @OnClick({R.id.follow_iv, R.id.share_iv})
    void onClick(View view) {
        L.e("click=========");
        // Relies on jsCtrlNavigationRigBtns having filled mDatas: index 1 drives the follow icon
        // and index 0 the share icon. Each click runs the page function named by that button's
        // option with no arguments.
        switch (view.getId()) {
            //关注
            case R.id.follow_iv:
                myweb.post(new Runnable() {
                    @Override
                    public void run() {
                        L.e("click=========" + mDatas.get(1).getOption() + "()");
                        myweb.loadUrl("javascript:" + mDatas.get(1).getOption() + "()");
                    }
                });
                break;
            //分享
            case R.id.share_iv:
                myweb.post(new Runnable() {
                    @Override
                    public void run() {
                        L.e("click=========" + mDatas.get(0).getOption());
                        myweb.loadUrl("javascript:" + mDatas.get(0).getOption() + "()");
                    }
                });
                break;
        }

    }

    private void showDownloadDialog() {
        // Built only on the first download, so later downloads reuse the same dialog and button.
        if(dialog==null){
            dialog = new ProgressDialog(this);
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setTitle("下载中...");
            dialog.setCanceledOnTouchOutside(false);
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // cancel() rather than dismiss() so that the OnCancelListener set in download
                    // runs and stops the task.
                    dialog.cancel();
                }
            });
        }

        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With WebView history, back steps back a page and the key is consumed. Without it, the
        // activity finishes.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (myweb != null && myweb.canGoBack()) {
                goBack();
                return true;
            }
            finish();
            return false;
        }
        L.e("onKeyDown====");
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        // Matches the registerReceiver call in initWidget.
        unregisterReceiver(myBroadcastReceiver);
        // The WebView is detached from its parent before destroy(), which is meant for a WebView
        // already out of the view hierarchy.
        parent.removeView(myweb);
        myweb.removeAllViews();
        myweb.destroy();
        L.e("------- 已经退出-----");
        super.onDestroy();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @OnClick(R.id.btn_back)
    void btn_back() {
        goBack();
    }

    @OnClick(R.id.btn_go)
    void btn_go() {
        goForward();
    }

    @OnClick(R.id.btn_refresh)
    void btn_refresh() {
        refresh();
    }

    @OnClick(R.id.web_title_back)
    void web_title_back() {

        // Posted so the history check and goBack run on the UI thread; with no history it closes
        // the screen.
        myweb.post(new Runnable() {
            @Override
            public void run() {
                if (myweb!=null&&myweb.canGoBack()) {
                    myweb.goBack();
                } else {
                    finish();
                }

            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_chat_webview;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    private void goBack (){
        if (myweb.canGoBack()) {
            myweb.goBack();
        }
    }

    private void goForward () {
        if(myweb.canGoForward()){
            myweb.goForward();
        }
    }

    private void  refresh (){
        if (myweb != null) {
            myweb.reload();
        }
    }
    //定义一个成员变量
    private final int IMAGE_REQUEST_CODE = 0;
    private final int CAMERA_REQUEST_CODE = 1;
    private Uri photoUri,takePhotoUri;
    private PhotoHelper photoHelper;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    private TakePhotosDialog takePhotosDialog;
    private TextView titleView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode <= CAMERA_REQUEST_CODE && mUploadMessageForAndroid5 != null) { // the file chooser's pick back to the page
            // A successful camera result returns [takePhotoUri], a successful gallery result
            // returns [data.getData()], and a cancel returns an empty array. The callback is then
            // cleared so it is answered only once.
            mUploadMessageForAndroid5.onReceiveValue(resultCode != RESULT_OK ? new Uri[]{} : new Uri[]{requestCode == CAMERA_REQUEST_CODE ? takePhotoUri : data.getData()});
            mUploadMessageForAndroid5 = null;
        }
        // Every later branch handles successful results only.
        if(resultCode != RESULT_OK) {
            return ;
        }
        if(requestCode==REQ_SCAN&&resultCode==RESULT_OK){
            if (data!=null){
                myweb.post(new Runnable() {
                    @Override
                    public void run() {
                        L.e("funResultPay======" +funcResultScan + "payRes====="+data.getStringExtra("SCAN_RESULT"));
                        // JSONObject.quote escapes the scan text into a quoted JavaScript string;
                        // for example, abc becomes "abc" and the page function receives it as its
                        // only argument.
                        myweb.loadUrl("javascript:" +funcResultScan + "("+ JSONObject.quote(data.getStringExtra("SCAN_RESULT")) + ")");
                    }
                });
            }
        }else {
            // Every successful result other than a scan, including request codes 0, 1 and 10002,
            // is also passed to photoHelper.addPhoto.
            photoHelper.addPhoto(requestCode, "", data);
        }

        // 10002 is the request code jsCtrlUserLogout uses to start LoginActivity; after a
        // successful login the page is told through jsCtrlUserLoginRes.
        if(requestCode == 10002 && resultCode == RESULT_OK){
            myweb.post(new Runnable() {
                @Override
                public void run() {
                    myweb.loadUrl("javascript:jsCtrlUserLoginRes()");
                }
            });

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the WebView history and photoHelper's state into the same bundle, and
        // onRestoreInstanceState restores both from it.
        myweb.saveState(outState);
        photoHelper.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        myweb.restoreState(savedInstanceState);
        photoHelper.onRestoreInstanceState(savedInstanceState);
    }

    private Gson gson;
    private String locationString;
    private String addString;
    private String photofuncResult=null;
	private String funcResultScan=null;

    /**
     * Created during construction on the main thread, so its messages run on the UI thread.
     * fun1FromAndroid uses it to reload url from a bridge thread.
     */
    Handler mhandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                myweb.loadUrl(url);
            }
        }

    };
   /**
    * Exposed to the page as "myObj". Its only method reloads the screen's url through mhandler.
    */
   public class javascriptobject{
       @JavascriptInterface
        public void fun1FromAndroid(String msg){
            mhandler.sendEmptyMessage(0);
       }
   }
    /**
     * Bridge methods are called on a WebView background thread, not on the UI thread. Methods that
     * touch views or the WebView therefore post their work with myweb.post, and methods that
     * return a String answer the page's call synchronously.
     */
    public class JSCallBack{


        @JavascriptInterface
        public void jsCtrlCloseCurrentVC(){
            L.e("webview调用返回");
            finish();
        }
        @JavascriptInterface
        public void callPhone(String phone)
        {
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is involved, unlike jsCallPhone.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:"+phone);
            intent.setData(data);
            startActivity(intent);
        }
        @JavascriptInterface
        public void jsCtrlOpenURLLink(String arg0) throws JSONException{
            // Expects {"openNew":..., "openURL":...}, and a missing key throws JSONException back
            // to the bridge. A same-host URL loads in place; any other URL goes through
            // isOtherSite to an external viewer.
            JSONObject jsonObject=new JSONObject(arg0);
            String openNew=jsonObject.getString("openNew");
            String openURL=jsonObject.getString("openURL");
            myweb.post(new Runnable() {
                @Override
                public void run() {
                    if (!isOtherSite(openURL)) myweb.loadUrl(openURL);
                }
            });

        }
        @JavascriptInterface
        public void jsCtrlNavigationBarHidden(String arg0){
            // Only "1" hides the native title bar; every other value shows it.
            if (arg0.equals("1")){
                myweb.post(new Runnable() {
                    @Override
                    public void run() {
                        L.e("隐藏原生头部");
                        title_layout.setVisibility(View.GONE);
                    }
                });

            }else {
                myweb.post(new Runnable() {
                    @Override
                    public void run() {
                        L.e("显示原生头部");
                        title_layout.setVisibility(View.VISIBLE);
                    }
                });
            }

        }
		
		@JavascriptInterface
        public void jsCtrlWXLogin(String arg0) throws JSONException{
            // Registers with the WeChat SDK and sends an auth request with scope snsapi_userinfo.
            // The page's callback name is kept in funResultPay for MyBroadcastReceiver's login
            // handling.
            IWXAPI api = WXAPIFactory.createWXAPI(ChatWebviewActivity.this, "YOUR_WECHAT_APP_ID",true);
            api.registerApp("YOUR_WECHAT_APP_ID");
            L.e("res========");
            JSONObject jsonObject=new JSONObject(arg0);
			funResultPay=jsonObject.getString("funcResult");
            L.e("res========funcResult==="+funResultPay);

            SendAuth.Req req = new SendAuth.Req();

            req.scope = "snsapi_userinfo";

            req.state = "com.lanvira.o2oprovider";
            api.sendReq(req);
		}
		@JavascriptInterface
        public void jsCtrlUserLogout(){
            L.e("jsCtrlUserLogout=============");
            // Clears the stored token, user info, app id and shop. It then sets RESULT_OK for the
            // caller, posts a "finish" EventBean, opens LoginActivity with request code 10002 and
            // closes this screen.
            Account.saveYkhToken(ChatWebviewActivity.this,null,null);
            Account.saveYkhInfo(ChatWebviewActivity.this,null,0,null);
            Account.setAppId(ChatWebviewActivity.this,null);
            Account.saveShop(ChatWebviewActivity.this,0,null,null);
            setResult(RESULT_OK);
            EventBus.getDefault().post(new EventBean("finish",null,0,0,0,0));
            LoginActivity.show(ChatWebviewActivity.this,10002,0);
            finish();
		}

        /**
         * 显示标题
         * @param arg0
         */
        @JavascriptInterface
        public void jsCtrlNavigationTitle(String arg0){
            // Posted because titleTv is a view and bridge calls run off the UI thread.
            myweb.post(new Runnable() {
                @Override
                public void run() {
                    titleTv.setText(arg0);
                }
            });
        }


        /**
         * 切换店铺
         */
        @JavascriptInterface
        public void jsCtrlChangeSelectedStore(){
            // Opens the shop list and closes this screen.
            ShopListActivity.show(ChatWebviewActivity.this);
            finish();
        }

        /**
         * 检查更新
         */
        @JavascriptInterface
        public void jsCtrlCheckVersion(){
            getUpdateInfo();
        }

        @JavascriptInterface
        public String jsCtrlUserInfo() throws JSONException {
            Gson gson=new Gson();
            // Account.newShopInfo is parsed from JSON each call. Role, shopId and shopName come
            // from it, the other fields from the static Account values.
            SaveShopInfo saveShopInfo = gson.fromJson(Account.newShopInfo,new TypeToken<SaveShopInfo>(){}.getType());

            JSONObject userObject=new JSONObject();
            L.e("baiji======="+saveShopInfo);
            userObject.put("userId", Account.userId);
            userObject.put("nickName", Account.nickName);
            userObject.put("mobile", Account.phone);
            userObject.put("role", saveShopInfo.getRole());
            userObject.put("shopCode", Account.shopCode);
            userObject.put("shopId", saveShopInfo.getShopId());
            userObject.put("shopName", saveShopInfo.getShopName());
            return userObject.toString();
        }


        /**
         *获取用户信息的token 返回
         */
        @JavascriptInterface
        public String jsCtrlTokenInfo() throws JSONException {
            JSONObject tokenObject=new JSONObject();
            // JSONObject.put with a null value removes the key, so with no token the page receives
            // "{}".
            tokenObject.put("token", Account.ykhToken);
            return tokenObject.toString();
        }

        /**
         * 调用图片
         * @param arg0
         * @throws JSONException
         */
        @JavascriptInterface
        public void jsCtrlCaptureLibarayPic(String arg0) throws JSONException{
            // All six keys are read with getString, so a request missing any of them throws before
            // the picker opens. Chosen images come back through the photoHelper callback set in
            // initWidget.
            JSONObject jsonObject=new JSONObject(arg0);
            photofuncResult=jsonObject.getString("funcResult");
            String sourceType=jsonObject.getString("sourceType");
            String maxSize=jsonObject.getString("maxSize");
            String maxCount=jsonObject.getString("maxCount");
            String retureData=jsonObject.getString("retureData");
            String spare=jsonObject.getString("spare");
            myweb.post(new Runnable() {
                @Override
                public void run() {
                    photoHelper.show();
                }
            });
        }

        /**
         * 设备信息返回
         */
        @SuppressLint("MissingPermission")
        @JavascriptInterface
        public String jsCtrlDeviceInfo() throws JSONException {
            // Returns systemName, systemVersion, phoneModel, appName, appVersion and an empty
            // appBuild.
            PackageInfo pi = null;
            try {
                pi= getPackageManager().getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            String phoneModel = SystemInfoUtil.getDeviceBrand();
			JSONObject info=new JSONObject();
            info.put("systemName", "Android");
            info.put("systemVersion", getSdkVersion());
            info.put("phoneModel", phoneModel);
            // phoneUDID is added only when READ_PHONE_STATE is granted; otherwise the key is
            // simply absent.
            if(ContextCompat.checkSelfPermission(ChatWebviewActivity.this, Manifest.permission.READ_PHONE_STATE)== PackageManager.PERMISSION_GRANTED) {
                info.put("phoneUDID", getDeviceId(ChatWebviewActivity.this));
            }
            info.put("appName", "福物通店铺");
            info.put("appVersion", pi.versionName);
            info.put("appBuild", "");
            L.e("jsonObject====="+info.toString());
            return info.toString();
        }

		@JavascriptInterface
		public void jsCtrlScanPic(String arg0) throws JSONException{
            JSONObject jsonObject=new JSONObject(arg0);
            // Keeps the page's callback name; onActivityResult passes the scan text to it when
            // REQ_SCAN returns successfully.
            funcResultScan=jsonObject.getString("funcResult");
			((Activity) context).startActivityForResult(new Intent(context, ScanCodeActivity.class),REQ_SCAN);

		}

        @JavascriptInterface
        public void jsCtrlTransferData(String arg0) throws JSONException {

            L.e("jsCtrlTransferData==="+arg0);
            JSONObject jsonObject=new JSONObject(arg0);

             try {
                 // A one-entry array gives "09:00-12:00", and two entries give "09:00-12:00,
                 // 14:00-18:00". Any other length leaves openingTimes null, which is still saved
                 // and posted. A missing key or a value that is not an array throws, the catch
                 // swallows it and the block is skipped.
                 JSONArray jsonArray=(JSONArray) jsonObject.get("shopOperationTimeDto");
                 if (jsonArray!=null&&jsonArray.length()>0){
                     String openingTimes = null;
                     if(jsonArray.length()==1){
                         JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                         String startTime = jsonObject1.getString("startTime");
                         String endTime = jsonObject1.getString("endTime");
                          openingTimes = startTime + "-" + endTime;
                     }
                        if(jsonArray.length()==2){
                         JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                         String startTime = jsonObject1.getString("startTime");
                         String endTime = jsonObject1.getString("endTime");
                         String firstPeriod = startTime + "-" + endTime;
                         JSONObject jsonObject2 = jsonArray.getJSONObject(1);
                         String startTime2 = jsonObject2.getString("startTime");
                         String endTime2 = jsonObject2.getString("endTime");
                         String secondPeriod = startTime2 + "-" + endTime2;
                        openingTimes = firstPeriod+", "+secondPeriod;
                     }
                     Account.saveTime(context,openingTimes);
                     EventBus.getDefault().post(new EventBean("shopOperationTimeDto",openingTimes,0,0,0,0));
                 }

            }catch (Exception e){

            }

            try {
                // Has its own try, so a failure in the opening-times block does not stop this one.
                // The event carries the page's id and status together with postion and commStatus
                // from the launch intent.
                if (jsonObject.getJSONObject("updatePro")!=null){
                    JSONObject updatePro=jsonObject.getJSONObject("updatePro");
                    int id=updatePro.getInt("id");
                    int status=updatePro.getInt("status");
                    EventBus.getDefault().post(new EventBean("updatePro",null,id,status,postion,commStatus));
                }

            }catch (Exception e){

            }
        }

        @JavascriptInterface
        public void jsCtrlBack(){
            // Same behaviour as the title bar's back button: step back in history, otherwise
            // finish.
            myweb.post(new Runnable() {
                @Override
                public void run() {
                    if (myweb!=null&&myweb.canGoBack()) {
                        myweb.goBack();
                    } else {
                        finish();
                    }
                }
            });

        }
        @JavascriptInterface
        public void jsCallPhone(String number) {
                myweb.post(new Runnable() {
                    @Override
                    @SuppressLint("MissingPermission")
                    public void run() {
                        // ACTION_CALL places the call directly instead of opening the dialer, so
                        // CALL_PHONE has to be granted already.
                        Intent call = new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:"+number));
                        call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(call);
                    }
                });

        }

        /**
         * 获取域名
         * @return
         * @throws JSONException
         */
        @JavascriptInterface
        public String jsCtrlFWTApiHosts() throws JSONException {
            JSONObject object=new JSONObject();
            // Drops the last character of Account.testUrl; for example, a base address ending in
            // "/" is returned without that slash.
            object.put("apiHost", (Account.testUrl). substring(0,Account.testUrl.length()-1));
            return object.toString();
        }
        @JavascriptInterface
        public void setTranslucentColor(String arg0){

            // Ignores empty values and values without '#'. Color.parseColor throws on anything
            // else it cannot read, such as "#xyz", and the catch swallows it.
            if (TextUtils.isEmpty(arg0)||!arg0.contains("#"))return;
            myweb.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        TranslucentUtils.setTranslucentColor(ChatWebviewActivity.this, Color.parseColor(arg0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        }
        @JavascriptInterface
        public String getUserInfo() {
            return "sss";
        }

        @JavascriptInterface
        public void jsCtrlNavigationRigBtns(String arg0) throws JSONException {
            if (arg0==null)return;
            // Replaced on every call. Each button needs "icon", Base64 image data, and "option",
            // the name of a page function that onClick later runs.
            mDatas=new ArrayList<>();
            JSONObject jsonObject1=new JSONObject(arg0);
            JSONArray btns=jsonObject1.getJSONArray("btns");
            L.e("btns ======="+jsonObject1.toString());
            L.e("ss ======="+btns.toString());
            for (int i = 0; i < btns.length(); i++) {
                JSONObject btn = btns.getJSONObject(i);
                String icon=btn.getString("icon");
                String option=btn.getString("option");
                WebViewToolBarBean bean=new WebViewToolBarBean(icon,option);
                mDatas.add(bean);
            }
            L.e("mDatas.size ======="+mDatas.size());
            myweb.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        followIv.setVisibility(View.VISIBLE);
                        shareIv.setVisibility(View.VISIBLE);
                        // Index 0 sets the share icon and index 1 the follow icon. With a single
                        // button, get(1) throws after the share icon is set, and the catch logs
                        // it.
                        shareIv.setImageBitmap(stringtoBitmap(mDatas.get(0).getIcon()));
                        followIv.setImageBitmap(stringtoBitmap(mDatas.get(1).getIcon()));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    public static String getSdkVersion() {
        return Build.VERSION.RELEASE;
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context) {

        // Prefers TelephonyManager.getDeviceId and falls back to Settings.Secure.ANDROID_ID when
        // that returns null.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // 取不到设备号时退回使用 ANDROID_ID
        if(telephonyManager.getDeviceId()!=null){
            return telephonyManager.getDeviceId();
        }else {
            return Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        L.e("back====");

    }
    private List<WebViewToolBarBean> mDatas;
    /**
     * 主要是把base64转换为bitmap格式
     * @param string
     * @return
     */
    private Bitmap stringtoBitmap(String string){
        //将字符串转换成Bitmap类型
        Bitmap bitmap =null;
        try {
            byte[] bitmapArray;
            // Base64.decode throws on malformed input and decodeByteArray returns null for bytes
            // that are not an image. Either way the method returns null, and setImageBitmap(null)
            // clears the icon.
            bitmapArray= Base64.decode(string,Base64.DEFAULT);
            bitmap =BitmapFactory.decodeByteArray(bitmapArray,0,bitmapArray.length);
        }catch (Exception e){
            e.printStackTrace();
        }
        return bitmap;
    }


    private void getUpdateInfo() {
        // The subscription is registered with addDisposable. Only a response where success() is
        // true goes on to checkAppVersion; failures are only logged.
        addDisposable(Api2.getUpdateInfo().subscribeWith(new ApiCallback<ApiResult<UpdateInfoBean>>() {
            @Override
            public void onSuccess(ApiResult<UpdateInfoBean> updateInfo) {
                if (updateInfo.success()){
                    UpdateInfoBean info = updateInfo.getData();
                    checkAppVersion(info);
                }
            }

            @Override
            public void onFailure(Throwable ex) {
                L.d("e-------------------->"+ex.getMessage());
            }
        }));
    }

    private void checkAppVersion(UpdateInfoBean info) {
        UpdateInfoBean.AppInfo appInfo = info.getAppInfo();
        // Returns without a message when the app info is missing or invalid, or when either
        // version string is empty.
        if (appInfo==null||appInfo.invalid()){
            return;
        }
        String curVersion = AppUtils.getAppVersionName();
        String lastVersion = appInfo.getVersion();
        if (TextUtils.isEmpty(curVersion)||TextUtils.isEmpty(lastVersion)){
            return;
        }
        // A negative result means the installed version is older than the published one; equal or
        // newer shows "暂无更新".
        int result = VersionStore.compare(curVersion, lastVersion);
        if (result<0){
            // An older install is prompted only when the update is mandatory or
            // VersionStore.isLastUpdateInvalid() is true. Otherwise nothing is shown, not even the
            // no-update toast.
            if (VersionStore.isLastUpdateInvalid() ||appInfo.isMust()){
                showUpdateDialog(appInfo);
            }
        }else {
            BaseApplication.showToast("暂无更新");
        }
    }

    private void showUpdateDialog(UpdateInfoBean.AppInfo info) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setTitle(String.format("更新提示(%s)",info.getVersion()));
        builder.setMessage(info.getDesc());
        // A mandatory update can't be dismissed with back and gets no cancel button, so the update
        // button is the only way to close the dialog.
        builder.setCancelable(!info.isMust());
        // Opens the download address with ACTION_VIEW.
        builder.setPositiveButton("更新",(dialogInterface, i) -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getDownload()))));
        if (!info.isMust()){
            builder.setNegativeButton("取消",(dialogInterface, i) -> {
                // Declining an optional update is recorded with VersionStore.LastUpdateShow before
                // the dialog closes.
                VersionStore.LastUpdateShow();
                dialogInterface.dismiss();
            });
        }
        builder.show();
    }
    /**
     * Handles the ACTION_PAY and ACTION_LOGIN broadcasts registered in initWidget and passes each
     * one to the page function named in funResultPay.
     */
    public class  MyBroadcastReceiver extends BroadcastReceiver {
        //广播标识的id
        public static final String ACTION_PAY = "com.lanvira.shop.pay";
        public static final String ACTION_LOGIN = "com.lanvira.shop.login";
        @Override
        public void onReceive(Context context, Intent intent) {
            // "code" is the step sent back to the page, and "type" decides which extra goes with a
            // step of "1".
            String message = intent.getStringExtra("code");
            String type = intent.getStringExtra("type");
            L.d("message+++++++++"+message);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("step",message);
                // For example, a login broadcast with code "1" and loginCode X sends
                // {"step":"1","code":"X"}. A step "1" of any other type sends prepayid instead,
                // and a null prepayid leaves that key out.
                if(message.equals("1")) {
                    if (type.equals("login")){
                        jsonObject.put("code",intent.getStringExtra("loginCode"));
                    }else {
                        jsonObject.put("prepayid",prepayid);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Any step other than "1" also clears prepayid.
            if(!message.equals("1")){
                prepayid = null;
            }
            JSONObject finalJsonObject = jsonObject;
            myweb.post(new Runnable() {
                @Override
                public void run() {
                    L.d("funResultPay======" +funResultPay + "payRes====="+ finalJsonObject.toString());
                    // The JSON object is put directly into the script as an object literal, not as
                    // a quoted string.
                    myweb.loadUrl("javascript:" +funResultPay + "("+ finalJsonObject.toString() + ")");
                }
            });
        }

    }
}
