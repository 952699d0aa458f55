/*
 * Hosts a web app inside a WebView and connects it to native features. JavaScript calls methods on
 * the objects registered as "myObj", "back" and "android". Native code answers by evaluating or
 * loading javascript: URLs that name a page function. Several bridge calls store the page's
 * callback name in a field (funResultPay, funcResultScan, photofuncResult), and the answer arrives
 * later through a broadcast, onActivityResult or the photo helper callback. Bridge methods that
 * touch views post to the WebView, since WebView calls them off the main thread. File inputs go
 * through the take-photo dialog, and downloads run on their own thread and report back through
 * sendMsg.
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
import com.lanvira.o2oprovider.utils.WechatShareManager;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state is shared between the WebView callbacks, the JavaScript bridge objects and the
 * activity lifecycle. The field url is both the page that was loaded and the host reference that
 * isOtherSite compares links against.
 */
public class LocalWebviewActivity extends BaseActivity implements DownloadInterface {

    private TextView titleView;
    @BindView(R.id.mychatweb)
    WebView myweb;
    @BindView(R.id.title_layout)
    RelativeLayout title_layout;
    @BindView(R.id.loadingbar)
    ProgressBar title_bar;
    @BindView(R.id.loadingTv)
    ProgressBar loadingTv;

    @BindView(R.id.web_title_back)
    LinearLayout finish;

    @BindView(R.id.webviewRelativeLayout)
    LinearLayout parent;

    /**
     * Pending answer for a page file input on the older chooser path; the take-photo dialog's
     * dismiss listener resolves it with null when nothing was picked.
     */
    public ValueCallback<Uri> mUploadMessage;
    /**
     * Pending answer for a page file input on the onShowFileChooser path; onActivityResult or the
     * dismiss listener must call it exactly once and then clear it, otherwise the page cannot open
     * another chooser.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    private TakePhotosDialog takePhotosDialog;

    /**
     * Full address loaded into the WebView; onReceivedError can replace it, which also changes the
     * host that isOtherSite accepts and the page that mhandler reloads.
     */
    String url;
    private WechatShareManager mShareManager;
    private PhotoHelper photoHelper;
    private List<ImageReturnBean> list;
    private MyBroadcastReceiver myBroadcastReceiver;
    private String prepayid;
    /**
     * Name of the page function that receives WeChat login and pay results; MyBroadcastReceiver
     * calls it, so the most recent jsCtrlWXLogin call decides where every later broadcast result
     * goes.
     */
    private String funResultPay;
    @BindView(R.id.btn_back)
    ImageButton back;
    @BindView(R.id.btn_go)
    ImageButton forward;
    @BindView(R.id.btn_refresh)
    ImageButton refresh;
    @BindView(R.id.title)
    TextView titleTv;
    @BindView(R.id.share_iv)
    ImageView shareIv;
    @BindView(R.id.follow_iv)
    ImageView followIv;
    /**
     * Right-hand toolbar buttons sent by the page; index 0 drives shareIv and index 1 drives
     * followIv, both for their icons and for the function called on click.
     */
    private List<WebViewToolBarBean> mDatas;
    private String mLongitude;
    private String mLatitude;
    private LocationManager mLocationManager;
    private Location bestLocation;
    private String addString;
    private String locationString;
    private Gson gson;
    private String save_file_name;
    /**
     * Extras read from the launching intent, defaulting to 0, and echoed back unchanged in the
     * "updatePro" event.
     */
    private int postion;
    private int commStatus;

    /**
     * Starts the screen for a result under requestCode; httpurl is the path or route that is
     * appended to the H5 base or to the local page's hash.
     */
    public static void show(Activity context, String httpurl, int requestCode) {
        Intent intent = new Intent(context, LocalWebviewActivity.class);
        intent.putExtra("httpurl", httpurl);
        context.startActivityForResult(intent, requestCode);

    }

    public static void show(Activity context, String httpurl) {
        Intent intent = new Intent(context, LocalWebviewActivity.class);
        intent.putExtra("httpurl", httpurl);
        context.startActivity(intent);
    }

    public static void show(Context context, String httpurl) {
        Intent intent = new Intent(context, LocalWebviewActivity.class);
        intent.putExtra("httpurl", httpurl);
        context.startActivity(intent);
    }

    /**
     * This variant also passes the position and status that jsCtrlTransferData later returns in
     * the "updatePro" event, so the listener can tell which item changed.
     */
    public static void show(Context context, String httpurl, int postion,int commStatus) {
        Intent intent = new Intent(context, LocalWebviewActivity.class);
        intent.putExtra("httpurl", httpurl);
        intent.putExtra("postion", postion);
        intent.putExtra("commStatus", commStatus);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_chat_webview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The local bundle is served from the app's content provider, and httpurl becomes the hash
        // route, e.g. "orders" gives ".../index.html#orders". Otherwise it is appended to
        // Account.h5Url.
        if (Account.isLocalH5) {
            url = "content://com.lanvira.o2oprovider.provider/html/www/index.html#" + getIntent().getStringExtra("httpurl");
        } else {
            url = Account.h5Url + getIntent().getStringExtra("httpurl");
        }
        postion = getIntent().getIntExtra("postion", 0);
        commStatus = getIntent().getIntExtra("commStatus", 0);
        // When the activity is re-created, the page comes back from the WebView state saved in
        // onSaveInstanceState and restored in onRestoreInstanceState, so it is loaded fresh only
        // on a first start.
        if (savedInstanceState == null) myweb.loadUrl(url);
    }

    @Override
    protected int initRansulcent() {
        TranslucentUtils.setTranslucentColor(this, Color.parseColor("#ffffff"));
        TranslucentUtils.setWihiteTranslucentStatus(this);
        return 0;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Builds the same address as onCreate and loads it here as well; initView must run before
        // initWeb, because initWeb and the WebView callbacks use the views and the take-photo
        // dialog it sets up.
        if (Account.isLocalH5) {
            url = "content://com.lanvira.o2oprovider.provider/html/www/index.html#" + getIntent().getStringExtra("httpurl");
        } else {
            url = Account.h5Url + getIntent().getStringExtra("httpurl");
        }
        initView();
        L.d("url=====" + url);
        initWeb();
        loadurl(myweb, url);

        //微信分享管理类初始化
        mShareManager = WechatShareManager.getInstance(this);
        photoHelper = new PhotoHelper(this, 6);
        photoHelper.setMaxSize(3);
        // Each picked image is sent to the page on its own, as JSON shaped like
        // {"params":{"images":[{...}]}}; the list is replaced on every call, so images are never
        // added up across calls.
        photoHelper.setCallBack((path, imageData) -> {
            list = new ArrayList<>();
            ImageReturnBean imageReturnBean = new ImageReturnBean(path, imageData);
            list.add(imageReturnBean);
            Map datas = new HashMap();
            datas.put("images", list);
            Map params = new HashMap();
            params.put("params", datas);
            String s = GsonUtils.toJson(params);
            // The callback may run off the main thread, and evaluateJavascript must run on the
            // WebView's thread, so the call is posted. The page function name here is fixed rather
            // than taken from photofuncResult.
            myweb.post(() -> {
                String data = String.format("javascript:jsCtrlCaptureLibarayPicRes('%s')", s);
                myweb.evaluateJavascript(data, null);
            });
        });

        // Registered once per instance and unregistered in onDestroy; it carries the WeChat login
        // and pay results back to the page.
        if (myBroadcastReceiver == null) {
            myBroadcastReceiver = new MyBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(MyBroadcastReceiver.ACTION_PAY);
            intentFilter.addAction(MyBroadcastReceiver.ACTION_LOGIN);
            registerReceiver(myBroadcastReceiver, intentFilter);
        }
    }


    private void initView() {
        myweb = findViewById(R.id.mychatweb);
        title_layout = findViewById(R.id.title_layout);
        title_bar = findViewById(R.id.loadingbar);
        loadingTv = findViewById(R.id.loadingTv);
        titleView = findViewById(R.id.title);
        titleView.setText("正在加载");
        finish = findViewById(R.id.web_title_back);
        parent = findViewById(R.id.webviewRelativeLayout);
        // The dialog offers camera or gallery for a page file input; both choices set
        // isSelectDismiss so that closing the dialog does not cancel the pending upload.
        takePhotosDialog = new TakePhotosDialog(this, new TakePhotosDialog.ClickListener() {
            @Override
            public void openCamera() {
                String savePath = "";
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With no SD card the camera choice does nothing, and isSelectDismiss stays false,
                // so the dismiss listener resolves the upload as cancelled.
                if (SystemUtil.hasSdcard()) {
                    try {
                        File dir = new File(AppConfig.SAVE_IMG_PATH);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        savePath = dir.getAbsolutePath();
                        // Each capture gets a fresh file named "<current millis>.jpg" inside
                        // AppConfig.SAVE_IMG_PATH.
                        savePath = savePath + "/" + System.currentTimeMillis()
                                + ".jpg";
                        L.d(savePath);
                        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        //判断版本
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {    //如果在Android7.0以上,使用FileProvider获取Uri
                            File file = new File(savePath);
                            // takePhotoUri is kept because the camera writes to EXTRA_OUTPUT and
                            // returns no data Uri; onActivityResult hands this saved Uri to the
                            // page.
                            takePhotoUri = FileProvider.getUriForFile(LocalWebviewActivity.this, "com.lanvira.o2oprovider.provider", file);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, takePhotoUri);
                        } else {
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, takePhotoUri = Uri.fromFile(new File(savePath)));
                        }

                        startActivityForResult(intent, CAMERA_REQUEST_CODE);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(
                                LocalWebviewActivity.this,
                                "没有找到储存目录", Toast.LENGTH_LONG).show();
                    }
                    isSelectDismiss = true;
                }
            }

            @Override
            public void openImg() {
                Intent i = new Intent();
                i.setType("image/*");
                i.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(i, IMAGE_REQUEST_CODE);
                isSelectDismiss = true;
            }
        });
        takePhotosDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // A dismiss that follows a choice only resets the flag. Any other dismiss answers
                // the page with an empty array or null, which releases its file input.
                if (isSelectDismiss) {
                    isSelectDismiss = false;
                } else {
                    if (mUploadMessageForAndroid5 != null) {
                        mUploadMessageForAndroid5
                                .onReceiveValue(new Uri[]{});
                    } else if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(null);
                    }

                }
            }
        });
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void initWeb() {

        myweb.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings settings = myweb.getSettings();
//如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        settings.setJavaScriptEnabled(true);
// 允许访问文件
        settings.setAllowFileAccess(true);
//设置此属性，可任意比例缩放
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setDisplayZoomControls(false);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setJavaScriptEnabled(true);



        //硬件加速器的使用
        myweb.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        //启用javascript(默认是关闭的)
        myweb.getSettings().setJavaScriptEnabled(true);
        //设置适应HTML5的一些方法
        myweb.getSettings().setDomStorageEnabled(true);

        // Removes any interface registered under that name, so that only the three bridges added
        // below stay visible to the page.
        myweb.removeJavascriptInterface("searchBoxJavaBredge_");

        //设置支持离线缓存
        myweb.getSettings().setAppCacheEnabled(true);
        String path = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        myweb.getSettings().setUseWideViewPort(true);
        myweb.getSettings().setAllowFileAccess(true);// 设置允许访问文件数据
        // LOAD_NO_CACHE makes each load come from the network and ignore the cache, even though
        // the app cache is turned on above.
        myweb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        myweb.getSettings().setAppCachePath(path);
        myweb.getSettings().setPluginState(WebSettings.PluginState.ON);
        myweb.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        myweb.getSettings().setUseWideViewPort(true);
        myweb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        myweb.getSettings().setLoadWithOverviewMode(true);
        // "back" and "android" are separate JSCallBack instances with the same methods, so the
        // page may call either name.
        myweb.addJavascriptInterface(new javascriptobject(), "myObj");
        myweb.addJavascriptInterface(new JSCallBack(), "back");
        myweb.addJavascriptInterface(new JSCallBack(), "android");


        myweb.setWebViewClient(new WebViewClient() {



            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                // Routing rules: empty links and any scheme other than http, tel or file (content:
                // included) are swallowed. tel: asks for permission and opens the dialer. http
                // links stay in the WebView only when their host matches url's host, and file
                // links load in place.
                if (TextUtils.isEmpty(url)) {
                    return true;
                } else if (url.startsWith("http") || url.startsWith("tel:")) {
                    if (url.startsWith("tel:")) {
                        // The CALL_PHONE request is explained before it is shown; only when it is
                        // granted is the dialer opened with the number already filled in. The link
                        // is consumed either way.
                        PermissionX.init(LocalWebviewActivity.this)
                                .permissions(Manifest.permission.CALL_PHONE)
                                .explainReasonBeforeRequest()
                                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                                    @Override
                                    public void onExplainReason(ExplainScope explainScope, List<String> deniedList, boolean beforeRequest) {
                                        explainScope.showRequestReasonDialog(deniedList, "我们将使用您的手机授权用来拨打咨询电话", "同意", "拒绝");
                                    }
                                }).request((allGranted, grantedList, deniedList) -> {
                            if (allGranted) {
                                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                                L.e("所有申请的权限都已通过");
                            }
                        });
                        return true;
                    }
                    // With the local bundle loaded, url's host is the content provider authority,
                    // so every http link differs from it and opens in the external browser.
                    if (isOtherSite(url)) return true;
                }

                else if (!url.startsWith("file")) {
                    return true;
                }

                return false;
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                L.d("url---------------------->" + url);
                // Both progress views are shown for every page start and hidden again in
                // onPageFinished.
                loadingTv.setVisibility(View.VISIBLE);
                title_bar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            public void onPageFinished(WebView web, String url) {
                loadingTv.setVisibility(View.GONE);
                title_bar.setVisibility(View.GONE);

                refresh.setVisibility(View.GONE);
                // History is read once the page has finished loading, so the back and forward
                // icons match the state after this navigation.
                if (myweb.canGoBack()) {
                    back.setImageResource(R.drawable.wap_prev_true);
                } else {
                    back.setImageResource(R.drawable.wap_prev);
                }
                if (myweb.canGoForward()) {
                    forward.setImageResource(R.drawable.wap_next_true);
                } else {
                    forward.setImageResource(R.drawable.wap_next);
                }
                super.onPageFinished(web, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                L.e(description + " --错误代码：" + errorCode);
                // Each load error switches to Account.WEBURL plus the same httpurl and loads
                // again; the url field is replaced, so later host checks and mhandler reloads use
                // this base.
                url = Account.WEBURL + getIntent().getStringExtra("httpurl");
                loadurl(myweb, url);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

        });
        myweb.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100, the default range of a ProgressBar.
                loadingTv.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }

            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            // For Android 5.0+
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true commits the app to answering filePathCallback later, through
                // onActivityResult or the dialog's dismiss listener.
                mUploadMessageForAndroid5 = filePathCallback;
                takePhotosDialog.show();
                return true;
            }

            // The three-argument form used by WebView before onShowFileChooser existed; its
            // callback is answered only by the dismiss listener.
            public void openFileChooser(ValueCallback<Uri> uploadFile,
                                        String acceptType, String capture) {
                mUploadMessage = uploadFile;
                takePhotosDialog.show();
            }
        });

        //文件异步下载监听
        myweb.setDownloadListener(new DownloadListener() {
            // Only the URL is used; the user agent, content disposition, MIME type and length are
            // ignored.
            @Override
            public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
                //调用自定义下载方法
                download(url);
            }
        });
    }

    //自定义下载方法
    private void download(String downloadUrl) {
        //判断SD卡是否存在
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //实例化File
            File destDir = new File(FILE_PATH);// 保存目录
            //判断文件是否存在，如果不存在创建它
            if (!destDir.exists()) {
                // The directory FILE_PATH is created on first use; FILE_PATH is built from the
                // external storage root.
                destDir.mkdirs();
            }
            L.i("下载了");
            //显示一个进度对话框
            showDownloadDialog();

            // The saved name keeps only the extension of the last path segment, e.g.
            // ".../report.pdf" becomes "<millis>.pdf". A segment with no dot, or a null segment
            // (which String.valueOf turns into "null"), gives a name with no extension.
            String fileName = String.valueOf(Uri.parse(downloadUrl).getLastPathSegment());
            String fileExt = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf(".")) : "";
            save_file_name = System.currentTimeMillis() + fileExt;
            // The task reports back through this activity's sendMsg, which needs dialog and
            // save_file_name as set here.
            final DownLoadFileThreadTask task = new DownLoadFileThreadTask(downloadUrl, destDir.getAbsolutePath() + "/" + save_file_name, this);
            //启动线程下载
            new Thread(task).start();

            //下载过程中取消下载
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                // showDownloadDialog has created the dialog by this point; each download replaces
                // the cancel listener, so cancelling stops the latest task.
                @Override
                public void onCancel(DialogInterface dialog) {

                    task.stop();
                }
            });
        } else {
            BaseApplication.showToast("SD卡不可用！");
        }
    }


    /** Hands a page of a site other than the one this screen opened to the system browser, where it gets no bridges. */
    private boolean isOtherSite(String link) {
        // TextUtils.equals treats two null hosts as equal, so a link without a host stays in the
        // WebView when url has none either.
        if (TextUtils.equals(Uri.parse(link).getHost(), Uri.parse(url).getHost())) return false;
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        return true;
    }

    public void loadurl(final WebView view, final String url) {

        view.loadUrl(url);
    }

    /**
     * js交互类
     */
    public class javascriptobject {

        @JavascriptInterface
        public void fun1FromAndroid(String data) {
            // Bridge methods run on a WebView worker thread; the handler moves the reload of url
            // onto the thread that created mhandler.
            mhandler.sendEmptyMessage(0);
        }


    }

    public class JSCallBack {

        @JavascriptInterface
        public void jsCtrlCloseCurrentVC() {
            L.e("webview调用返回");
            finish();
        }

        @JavascriptInterface
        public void callPhone(String num) {
            // ACTION_DIAL only opens the dialer with "tel:" + num filled in, so no call permission
            // is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri uri = Uri.parse("tel:" + num);
            intent.setData(uri);
            startActivity(intent);
        }

        @JavascriptInterface
        public void jsCtrlOpenURLLink(String value) throws JSONException {
            // Expects {"openNew":..., "openURL":...}; getString throws JSONException if either key
            // is missing, although openNew's value is not used.
            JSONObject jsonObject = new JSONObject(value);
            jsonObject.getString("openNew");
            final String openURL = jsonObject.getString("openURL");
            myweb.post(new Runnable() {
                @Override
                public void run() {
                    // Other hosts go to the external browser through isOtherSite, and same-host
                    // addresses replace the current page.
                    if (!isOtherSite(openURL)) myweb.loadUrl(openURL);
                }
            });

        }

        @JavascriptInterface
        public void jsCtrlNavigationBarHidden(String value) {
            // "1" hides the native title bar; any other value shows it again.
            if (value.equals("1")) {
                myweb.post(new Runnable() {
                    @Override
                    public void run() {
                        L.e("隐藏原生头部");
                        title_layout.setVisibility(View.GONE);

                    }
                });

            } else {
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
        public void jsCtrlWXLogin(String value) throws JSONException {
            // The request goes out through the WeChat SDK, and the result comes back as an
            // ACTION_LOGIN broadcast to MyBroadcastReceiver, which calls the function stored in
            // funResultPay.
            IWXAPI api = WXAPIFactory.createWXAPI(LocalWebviewActivity.this, "YOUR_WECHAT_APP_ID", true);
            api.registerApp("YOUR_WECHAT_APP_ID");
            L.e("res========");
            JSONObject jsonObject = new JSONObject(value);
            funResultPay = jsonObject.getString("funcResult");
            L.e("res========funcResult===" + funResultPay);
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "com.lanvira.o2oprovider";
            api.sendReq(req);
        }

        @JavascriptInterface
        public void jsCtrlUserLogout() {
            L.e("jsCtrlUserLogout=============");
            // Clears the stored token, user info, app id and shop before leaving, then posts the
            // "finish" event and opens login with request code 10002.
            Account.saveYkhToken(LocalWebviewActivity.this, null, null);
            Account.saveYkhInfo(LocalWebviewActivity.this, null, 0, null);
            Account.setAppId(LocalWebviewActivity.this, null);
            Account.saveShop(LocalWebviewActivity.this,0, null,null);
            setResult(RESULT_OK);
            EventBus.getDefault().post(new EventBean("finish", null,0,0,0,0));
            LoginActivity.show(LocalWebviewActivity.this,10002,0);
            finish();
        }

        @JavascriptInterface
        public void jsCtrlNavigationTitle(final String title) {
            myweb.post(new Runnable() {
                @Override
                public void run() {
                    titleTv.setText(title);
                }
            });

        }

        @JavascriptInterface
        public void jsCtrlChangeSelectedStore() {
            ShopListActivity.show(LocalWebviewActivity.this);
            finish();
        }

        @JavascriptInterface
        public void jsCtrlCheckVersion() {
            getUpdateInfo();
        }

        @JavascriptInterface
        public String jsCtrlUserInfo() throws JSONException {
            Gson gson = new Gson();
            Type type = new TypeToken<SaveShopInfo>() {
            }.getType();
            // Account.newShopInfo must hold stored shop JSON; role, shopId and shopName come from
            // it, while the other fields come straight from Account.
            SaveShopInfo shopInfo = gson.fromJson(Account.newShopInfo, type);
            JSONObject jsonObject = new JSONObject();
            L.e("baiji=======" + shopInfo);
            jsonObject.put("userId", Account.userId);
            jsonObject.put("nickName", Account.nickName);
            jsonObject.put("mobile", Account.phone);
            jsonObject.put("role", shopInfo.getRole());
            jsonObject.put("shopCode", Account.shopCode);
            jsonObject.put("shopId", shopInfo.getShopId());
            jsonObject.put("shopName", shopInfo.getShopName());
            return jsonObject.toString();
        }

        @JavascriptInterface
        public String jsCtrlFWTApiHosts() throws JSONException {
            JSONObject jsonObject = new JSONObject();
            String substring = Account.testUrl.substring(0, Account.testUrl.length() - 1);
            jsonObject.put("apiHost", substring);
            return jsonObject.toString();
        }

        @JavascriptInterface
        public String jsCtrlTokenInfo() throws JSONException {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("token", Account.ykhToken);
            return jsonObject.toString();
        }

        @JavascriptInterface
        public void jsCtrlCaptureLibarayPic(String value) throws JSONException {
            JSONObject jsonObject = new JSONObject(value);
            // All six keys must be present, since getString throws JSONException for a missing
            // one; only funcResult is kept.
            photofuncResult = jsonObject.getString("funcResult");
            jsonObject.getString("sourceType");
            jsonObject.getString("maxSize");
            jsonObject.getString("maxCount");
            jsonObject.getString("retureData");
            jsonObject.getString("spare");
            myweb.post(new Runnable() {
                @Override
                public void run() {
                    // photoHelper.show touches views, so it runs on the main thread; its pick
                    // comes back through the callback set in initWidget.
                    photoHelper.show();
                }
            });
        }


        @JavascriptInterface
        public String getUserInfo() {

            return "sss";
        }


        @JavascriptInterface
        public void jsCtrlTransferData(String value) throws JSONException {
            L.e("jsCtrlTransferData===" + value);
            JSONObject jsonObject = new JSONObject(value);


            try {
                JSONArray shopOperationTimeDto = (JSONArray) jsonObject.get("shopOperationTimeDto");
                String openingTimes = null;
                String amRes = null;
                String pmRes = null;
                // One range gives "start-end". Two give "am, pm", e.g. 08:00-12:00 and 14:00-18:00
                // give "08:00-12:00, 14:00-18:00". Three or more leave openingTimes null, and that
                // null is still saved and posted.
                if (shopOperationTimeDto != null && shopOperationTimeDto.length() > 0) {
                    if (shopOperationTimeDto.length() == 1) {
                        JSONObject jsonObject1 = shopOperationTimeDto.getJSONObject(0);
                        String startTime = jsonObject1.getString("startTime");
                        String endTime = jsonObject1.getString("endTime");
                        openingTimes = startTime + "-" + endTime;
                    }
                    if (shopOperationTimeDto.length() == 2) {
                        JSONObject jsonObject1 = shopOperationTimeDto.getJSONObject(0);
                        String startTime = jsonObject1.getString("startTime");
                        String endTime = jsonObject1.getString("endTime");
                        amRes = startTime + "-" + endTime;
                        JSONObject jsonObject2 = shopOperationTimeDto.getJSONObject(1);
                        String startTime2 = jsonObject2.getString("startTime");
                        String endTime2 = jsonObject2.getString("endTime");
                        pmRes = startTime2 + "-" + endTime2;
                        openingTimes = amRes + ", " + pmRes;
                    }


                    Account.saveTime(context, openingTimes);
                    EventBus.getDefault().post(new EventBean("shopOperationTimeDto", openingTimes,0,0,0,0));
                }

            } catch (Exception e) {

            }

            // This sits in its own try block so that a missing or malformed shopOperationTimeDto
            // does not stop the updatePro event; a missing updatePro throws here and is ignored.
            try {
                JSONObject jsonObject1 = jsonObject.getJSONObject("updatePro");
                if (jsonObject1 != null) {
                    JSONObject updatePro = jsonObject.getJSONObject("updatePro");
                    int id = updatePro.getInt("id");
                    int status = updatePro.getInt("status");
                    // The id and status from the page go out together with the postion and
                    // commStatus this screen was started with.
                    EventBus.getDefault().post(new EventBean("updatePro", null,id,status,postion,commStatus));
                }

            } catch (Exception e) {

            }

        }

        @JavascriptInterface
        public void jsCtrlScanPic(String value) throws JSONException {
            JSONObject jsonObject = new JSONObject(value);
            // The scanner's result comes back in onActivityResult under 10004 and is passed to
            // this stored function name.
            funcResultScan = jsonObject.getString("funcResult");
            Intent intent = new Intent(context, ScanCodeActivity.class);
            ((Activity) context).startActivityForResult(intent, 10004);
        }

        @SuppressLint("MissingPermission")
        @JavascriptInterface
        public String jsCtrlDeviceInfo() throws JSONException {

            PackageInfo packageInfo = null;
            try {
                packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // 获取手机厂商
            String name = SystemInfoUtil.getDeviceBrand();
            JSONObject jsonObject = new JSONObject();// 定义json对象
            jsonObject.put("systemName", "Android");
            jsonObject.put("systemVersion", getSdkVersion());
            jsonObject.put("phoneModel", name);
            // The device id is added only when READ_PHONE_STATE is already granted; otherwise
            // phoneUDID is absent from the JSON.
            if (ContextCompat.checkSelfPermission(LocalWebviewActivity.this, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                jsonObject.put("phoneUDID", getDeviceId(LocalWebviewActivity.this));
            }
            jsonObject.put("appName", "福物通店铺");
            // packageInfo stays null if the lookup failed, in which case this line throws.
            jsonObject.put("appVersion", packageInfo.versionName);
            jsonObject.put("appBuild", "");
            L.e("jsonObject=====" + jsonObject.toString());
            return jsonObject.toString();
        }

        @JavascriptInterface
        public void jsCtrlBack() {
            myweb.post(new Runnable() {
                @Override
                public void run() {
                    // Page history comes first; the screen closes only when there is nothing to go
                    // back to.
                    if (myweb != null && myweb.canGoBack()) {
                        myweb.goBack();
                    } else {
                        finish();
                    }
                }
            });
        }

        @JavascriptInterface
        public void jsCallPhone(String value) {
            myweb.post(new Runnable() {
                @SuppressLint("MissingPermission")
                @Override
                public void run() {
                    // ACTION_CALL starts the call at once and needs CALL_PHONE already granted,
                    // for example through an earlier tel: link request; without it, startActivity
                    // throws SecurityException.
                    Intent myIntentDial = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + value));
                    myIntentDial.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(myIntentDial);
                }
            });

        }

        @JavascriptInterface
        public void setTranslucentColor(final String color) {
            // Only values containing '#' are tried, e.g. "#ff0000"; a string that Color.parseColor
            // rejects is caught and ignored.
            if (TextUtils.isEmpty(color) || !color.contains("#")) {
                return;
            }
            myweb.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        TranslucentUtils.setTranslucentColor(LocalWebviewActivity.this, Color.parseColor(color));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void jsCtrlNavigationRigBtns(String value) throws JSONException {
            if (value == null) {
                return;
            }
            // Expects {"btns":[{"icon":base64 image,"option":function name},...]} and replaces the
            // previous buttons. With fewer than two entries, the get(1) call throws inside the try
            // block, so followIv is shown but keeps its old image.
            mDatas = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(value);
            JSONArray its = jsonObject.getJSONArray("btns");
            L.e("btns =======" + jsonObject.toString());
            L.e("ss =======" + its.toString());
            for (int i = 0; i < its.length(); i++) {
                JSONObject object = its.getJSONObject(i);
                String icon = object.getString("icon");
                String option = object.getString("option");
                WebViewToolBarBean webViewToolBarBean = new WebViewToolBarBean(icon, option);
                mDatas.add(webViewToolBarBean);
            }
            L.e("mDatas.size =======" + mDatas.size());
            myweb.post(new Runnable() {
                @Override
                public void run() {
                    try {

                        followIv.setVisibility(View.VISIBLE);
                        shareIv.setVisibility(View.VISIBLE);
                        shareIv.setImageBitmap(stringtoBitmap(mDatas.get(0).getIcon()));
                        followIv.setImageBitmap(stringtoBitmap(mDatas.get(1).getIcon()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public class MyBroadcastReceiver extends BroadcastReceiver {
        public static final String ACTION_LOGIN = "com.lanvira.shop.login";
        public static final String ACTION_PAY = "com.lanvira.shop.pay";

        @Override
        public void onReceive(Context context, Intent intent) {
            // "code" is the step sent to the page. Only step "1" carries data: the login code when
            // type is "login", and the prepayid field otherwise.
            String message = intent.getStringExtra("code");
            String type = intent.getStringExtra("type");
            L.d("message+++++++++" + message);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("step", message);
                if (message.equals("1")) {
                    if (type.equals("login")){
                        jsonObject.put("code",intent.getStringExtra("loginCode"));
                    }else
                    jsonObject.put("prepayid", prepayid);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Any step other than "1" clears prepayid before the page is called.
            if (!message.equals("1")) prepayid = null;
            final String payRes = jsonObject.toString();
            myweb.post(new Runnable() {
                @Override
                public void run() {
                    L.d("funResultPay======" + funResultPay + "payRes=====" + payRes);
                    // The JSON object is passed as a literal argument, e.g. step "1" with login
                    // code "abc" calls funResultPay({"step":"1","code":"abc"}).
                    String s = "javascript:" + funResultPay + "(" + payRes + ")";
                    myweb.loadUrl(s);
                }
            });
        }
    }

    /**
     * The gallery code sits below the camera code, so onActivityResult's check of requestCode <=
     * CAMERA_REQUEST_CODE matches both 0 and 1.
     */
    private final int IMAGE_REQUEST_CODE = 0;
    private final int CAMERA_REQUEST_CODE = 1;
    private Uri photoUri;
    private Uri takePhotoUri;
    /**
     * Set when the dialog closes because of a choice, so its dismiss listener does not cancel the
     * pending upload.
     */
    private boolean isSelectDismiss = false;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The upload is answered before the RESULT_OK check below, so a cancelled pick still
        // releases the page's input with an empty array. Camera results return takePhotoUri,
        // gallery results return data.getData().
        if (requestCode <= CAMERA_REQUEST_CODE && mUploadMessageForAndroid5 != null) { // the file chooser's pick back to the page
            mUploadMessageForAndroid5.onReceiveValue(resultCode != RESULT_OK ? new Uri[]{} : new Uri[]{requestCode == CAMERA_REQUEST_CODE ? takePhotoUri : data.getData()});
            mUploadMessageForAndroid5 = null;
        }

        if (resultCode != RESULT_OK) return;

        // 10004 is the request code used by jsCtrlScanPic.
        if (requestCode == 10004 && resultCode == RESULT_OK) {
            if (data != null) {
                myweb.post(new Runnable() {
                    @Override
                    public void run() {
                        L.e("funResultPay======" + funcResultScan + "payRes=====" + data.getStringExtra("SCAN_RESULT"));
                        // the scanned text is passed as a quoted JS string literal
                        String s = "javascript:" + funcResultScan + "(" + JSONObject.quote(data.getStringExtra("SCAN_RESULT")) + ")";
                        // JSONObject.quote escapes the scanned text into a string literal, e.g.
                        // abc"1 becomes "abc\"1".
                        myweb.loadUrl(s);
                    }
                });
            }

        } else {
            // Every OK result other than 10004 goes to photoHelper with its request code,
            // including 0, 1 and 10002.
            photoHelper.addPhoto(requestCode, "", data);
        }
        // 10002 is the login request started by jsCtrlUserLogout; after a successful login the
        // page is told through jsCtrlUserLoginRes().
        if (requestCode == 10002 && resultCode == RESULT_OK) {
            myweb.post(new Runnable() {
                @Override
                public void run() {
                    String s = "javascript:" + "jsCtrlUserLoginRes" + "()";
                    myweb.loadUrl(s);
                }
            });

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the WebView back/forward list so onRestoreInstanceState can restore it in place of
        // a fresh load.
        myweb.saveState(outState);
        photoHelper.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        myweb.restoreState(savedInstanceState);
        photoHelper.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 获取当前手机系统版本号
     *
     * @return 系统版本号
     */
    public static String getSdkVersion() {
        return Build.VERSION.RELEASE;
    }


    /**
     * deviceId:
     * 设备id 需要权限 Manifest.permission.READ_PHONE_STATE
     *
     * @return
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // If the telephony id is null, Settings.Secure.ANDROID_ID is returned in its place.
        if (tm.getDeviceId() != null) {
            return tm.getDeviceId();
        } else {
            return Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }


    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @OnClick(R.id.btn_back)
    void btn_back() {
        // Unlike the title bar back, this button never closes the screen; it does nothing when
        // there is no history.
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
        // Posted like jsCtrlBack, so both paths behave the same: go back in page history, or close
        // the screen.
        myweb.post(new Runnable() {
            @Override
            public void run() {
                if (myweb != null && myweb.canGoBack()) {
                    myweb.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    private void goBack() {
        if (myweb.canGoBack()) {
            myweb.goBack();
        }
    }

    private void goForward() {
        if (myweb.canGoForward()) {
            myweb.goForward();
        }
    }

    private void refresh() {
        if (myweb != null) {
            myweb.reload();
        }
    }

    @OnClick({R.id.share_iv, R.id.follow_iv})
    void onClick(View v) {
        L.e("click=========");
        // Each icon calls its option as a page function with no arguments, e.g. option "doShare"
        // loads "javascript:doShare()".
        switch (v.getId()) {
            case R.id.share_iv:
                myweb.post(new Runnable() {
                    @Override
                    public void run() {
                        L.e("click=========" + mDatas.get(0).getOption());
                        myweb.loadUrl("javascript:" + mDatas.get(0).getOption() + "()");
                    }
                });
                break;
            case R.id.follow_iv:
                myweb.post(new Runnable() {
                    @Override
                    public void run() {
                        L.e("click=========" + mDatas.get(1).getOption() + "()");
                        myweb.loadUrl("javascript:" + mDatas.get(1).getOption() + "()");
                    }
                });
                break;
        }
    }

    private Bitmap stringtoBitmap(String string) {
        //将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            // Base64.decode throws IllegalArgumentException on bad input, and decodeByteArray
            // returns null for bytes that are not an image; either way the result is null.
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    private void getUpdateInfo() {

        addDisposable(Api2.getUpdateInfo().subscribeWith(new ApiCallback<ApiResult<UpdateInfoBean>>() {
            @Override
            public void onSuccess(ApiResult<UpdateInfoBean> result) {
                // A reply that is not successful is shown as "no update", while a network failure
                // only reaches onFailure.
                if (result.success()) {
                    UpdateInfoBean bean = result.getData();
                    checkAppVersion(bean);
                } else {
                    BaseApplication.showToast("暂无更新");

                }
            }

            @Override
            public void onFailure(Throwable t) {
                L.d("e-------------------->" + t.getMessage());
            }
        }));
    }


    private void checkAppVersion(UpdateInfoBean updateInfoBean) {

        UpdateInfoBean.AppInfo appInfo = updateInfoBean.getAppInfo();
        // A missing or invalid app entry counts as no update; empty version strings end the check
        // with no message at all.
        if (appInfo == null || appInfo.invalid()) {
            BaseApplication.showToast("暂无更新");
            return;
        }
        String currVersion = AppUtils.getAppVersionName();
        String newVersion = appInfo.getVersion();
        if (TextUtils.isEmpty(currVersion) || TextUtils.isEmpty(newVersion)) {
            return;
        }
        // compareTo orders the strings character by character, e.g. current "1.2.0" and new
        // "1.3.0" differ at index 2, where '2' sorts before '3', so the dialog is shown.
        if (currVersion.compareTo(newVersion) < 0) {
            showUpdateDialog(appInfo);
        } else {
            BaseApplication.showToast("暂无更新");
        }
    }

    private void showUpdateDialog(UpdateInfoBean.AppInfo appInfo) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setTitle(String.format("更新提示(%s)", appInfo.getVersion()));
        builder.setMessage(appInfo.getDesc());
        // A mandatory update can't be dismissed by back or an outside touch and has no cancel
        // button, but the update button still closes the dialog after opening the download link.
        builder.setCancelable(!appInfo.isMust());
        builder.setPositiveButton("更新", (dialog, which) -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appInfo.getDownload())));
        });
        if (!appInfo.isMust()) {
            builder.setNegativeButton("取消", (dialog, which) -> {
                dialog.dismiss();
            });
        }
        builder.show();
    }

    /**
     * Created once by showDownloadDialog and reused for later downloads; sendMsg assumes it
     * exists.
     */
    private ProgressDialog dialog = null;// 进度条对话框

    @Override
    public void sendMsg(ResponseBean responseBean) {
        if (responseBean == null) return;
        int what = responseBean.getStatus();
        switch (what) {
            // 111 carries the byte totals, e.g. total 2000 and current 500 show a bar a quarter
            // full.
            case 111: // 更新进度
                dialog.setMax(responseBean.getTotal());
                dialog.setProgress(responseBean.getCurrent());
                break;
            case 999: // 下载完成，打开文件
                dialog.dismiss();
                // Looper.prepare gives the calling thread a message queue so the toast can be
                // shown, and throws if the thread already has a looper, such as the main thread.
                // Looper.loop then keeps processing messages until the looper quits, so the break
                // is reached only after that.
                Looper.prepare();
                BaseApplication.showToast("下载成功，已经下载到" + FILE_PATH + "目录！");
                // The saved path is rebuilt from FILE_PATH and save_file_name, so the name must
                // not change while the download runs.
                Intent openFile = OpenFileUtil.openFile(FILE_PATH + "/" + save_file_name);
                if (openFile != null) startActivity(openFile);
                Looper.loop();
                break;

            case -110: // 下载失败
                dialog.dismiss();
                Looper.prepare();
                BaseApplication.showToast(responseBean.getMsg());
                Looper.loop();
                break;
        }
    }

    //定义文件保存路径
    private final String FILE_PATH = Environment.getExternalStorageDirectory().toString() + "/YKH/download";

    /*
     * 显示下载提示的对话框
     */
    private void showDownloadDialog() {
        // Built only once and kept; the cancel button fires the cancel listener that download
        // sets, which stops the task.
        if (dialog == null) {
            dialog = new ProgressDialog(this);
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setTitle("下载中...");
            dialog.setCanceledOnTouchOutside(false);
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
        }
        dialog.show();
    }


    private int photoCode = 100;


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听回退键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The key is consumed when the page can go back. Otherwise the screen closes and false
            // passes the key on.
            if (myweb != null && myweb.canGoBack()) {
                goBack();
                return true;
            } else {
                finish();
                return false;
            }
        }
        L.e("onKeyDown====");
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The receiver was registered in initWidget; the WebView is detached from its parent
        // before destroy so it is no longer part of the view tree.
        unregisterReceiver(myBroadcastReceiver);
        parent.removeView(myweb);
        myweb.removeAllViews();
        myweb.destroy();
        L.e("------- 已经退出-----");
        super.onDestroy();


    }


    private String photofuncResult = null;
    private String funcResultScan = null;
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the activity; message 0 reloads the current url.
     */
    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    myweb.loadUrl(url);
                    break;
                }
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        L.e("back====");

    }

}
