/*
 * Shows a web page in a WebView and either navigates back or closes on user input. getBundle reads
 * the LocalMessageInfos, title and share flag from the intent extras, and only then does initUI
 * configure the WebView and load the message's Url. The WebViewClient and CustomWebChromeClient
 * update the toolbar title and the progress bar, and a load error covers the page with the
 * LoadingView error page, which offers settings and retry buttons. Back key, toolbar back and home
 * all go through disposeBackClick. Network events reload the page while the error page is showing.
 */
package com.lanvira.o2oprovider.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dramerix.androidwidget.utils.ButtonUtil;
import com.dramerix.androidwidget.utils.Global;
import com.dramerix.androidwidget.utils.LogEx;
import com.lanvira.o2oprovider.R;
import com.lanvira.o2oprovider.event.state.NetworkStateEvent;
import com.lanvira.o2oprovider.model.LocalMessageInfos;
import com.lanvira.o2oprovider.ui.view.LoadingView;
import com.lanvira.o2oprovider.utils.ErrorCode;
import com.lanvira.o2oprovider.utils.MyNotificationManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;

public class WebviewActivity extends BaseActivity {
    private static final String TAG = WebviewActivity.class.getSimpleName();
    /**
     * Extra keys read by getBundle: PARAM_CONTENT holds a serializable LocalMessageInfos whose Url
     * is loaded, PARAM_TITLE holds an optional title, and PARAM_NEED_SHARE holds the share flag,
     * which defaults to true.
     */
    public static final String PARAM_TITLE = "title";
    public static final String PARAM_CONTENT = "content";
    public static final String PARAM_NEED_SHARE = "needShare";

    private WebView mWebView;
    private LoadingView mLoadingView;
    private LocalMessageInfos mLocalMessageInfos;
    private ProgressBar mProgressBar;
    private String strTitle;
    /**
     * Overwritten from the intent; it controls only whether the share icon is made visible.
     */
    private boolean needShare = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        init();
    }

    @Override
    public void init() {
        // initUI and bindListener run only when extras exist; otherwise getBundle has already
        // called finish and mWebView stays null.
        if (getBundle()) {
            initUI();
            bindListener();
        }
    }

    private boolean getBundle() {
        boolean hasExtras = false;
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Any extras count as a valid launch, and content, title and share flag are each read
            // from them independently.
            mLocalMessageInfos = (LocalMessageInfos) getIntent().getSerializableExtra(PARAM_CONTENT);
            strTitle = getIntent().getStringExtra(PARAM_TITLE);
            needShare = getIntent().getBooleanExtra(PARAM_NEED_SHARE, true);

            hasExtras = true;
        } else {
            LogEx.d(TAG, "非正常进入,关闭页面");
            finish();
        }
        return hasExtras;
    }

    @Override
    public void initUI() {
        updateTitle();
        initCustomToolBar();
        mProgressBar = (ProgressBar) getView(R.id.activity_webview_progressbar);
        mWebView = (WebView) getView(R.id.activity_webview_content);
        mLoadingView = (LoadingView) getView(R.id.loading_view);
        mLoadingView.setBackgroundConfuseClick();
        // A passed title shows at once; onReceivedTitle and onPageFinished later replace it with
        // the page's own title when that title is not empty.
        if (!TextUtils.isEmpty(strTitle)) {
            updateCustomTitle(strTitle);
        }

        // Settings and clients are set up before the Url is loaded, so the first load already uses
        // them.
        initWebView();
        showUrl(mLocalMessageInfos.Url);
    }

    private void initCustomToolBar() {
        setMoreIcon(R.mipmap.icon_share_black);

        // Visibility is only ever set to VISIBLE here; with needShare false the button keeps the
        // visibility the layout gives it.
        if (needShare) {
            mIbMore.setVisibility(View.VISIBLE);
        }
    }

    public void showUrl(String url) {
        mWebView.loadUrl(url);
        LogEx.d(TAG, "showUrl=" + mLocalMessageInfos.Url);
    }

    @Override
    public void bindListener() {

    }

    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        //支持js（默认是不支持js的）
        webSettings.setJavaScriptEnabled(true);
        //支持缩放(默认是true)
        webSettings.setSupportZoom(true);
        //设置是否支持多点触屏缩放
        webSettings.setBuiltInZoomControls(false);
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //将图片调整到合适的大小
        webSettings.setUseWideViewPort(true);
        //设置排版适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        // shouldOverrideUrlLoading returns true in every branch, so the WebView never navigates on
        // its own. URLs matching the pattern are loaded in this view; others go to the system
        // through ACTION_VIEW. lookingAt() matches from the URL's start, so "tel:123" and
        // "mailto:a@b.com" are handed to the system.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("js-frame://")) {
                    if (url.contains("closeWebView")) {
                    }
                } else {
                    // The pattern is compiled again on every navigation; because the scheme is
                    // optional, a bare host such as example.com/path also matches and loads in
                    // this view.
                    Pattern pattern = Pattern
                            .compile("((http|ftp|https):\\/\\/)?[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])?");
                    Matcher matcher = pattern.matcher(url);
                    if (matcher.lookingAt()) {
                        view.loadUrl(url);
                    } else {
                        try {
                            // Non-matching URLs open through the system; when no app handles them,
                            // the exception is printed and the navigation is dropped.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                LogEx.d(TAG, "onReceivedError()");
                // This callback fires for any failed resource load, not only the main page, and
                // each call shows the error view.
                showErrorPage();
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogEx.d(TAG, "onPageFinished title=" + view.getTitle());
                if (!TextUtils.isEmpty(view.getTitle()))
                    mTvTitle.setText(view.getTitle());
            }
        });
        mWebView.setWebChromeClient(new CustomWebChromeClient());
        // Exposes WebAppInterface to page script as the global Android, so calling
        // Android.onConfirm() from JavaScript finishes the activity.
        mWebView.addJavascriptInterface(new WebAppInterface(), "Android");
        // Long presses are consumed, so the WebView's default long-press handling, such as text
        // selection, does not start.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    public class WebAppInterface {
        @JavascriptInterface
        public void onConfirm() {
            disposeConfirmClick();
        }
    }

    public class CustomWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress runs from 0 to 100; at 100 the bar hides, and the next lower value, for
            // example after a reload, shows it again.
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
            } else {
                if (mProgressBar.getVisibility() == View.GONE)
                    mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            LogEx.d(TAG, "onReceivedTitle title=" + title);
            if (!TextUtils.isEmpty(title))
                mTvTitle.setText(title);
        }
    }

    private void disposeConfirmClick() {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_webview, menu);
        return true;
    }

    @Override
    public void onClick(View v) {
        // ButtonUtil.isFastDoubleClick filters out rapid repeated taps before the view id is
        // dispatched.
        if (!ButtonUtil.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.layout_common_toolbar_ib_back:
                    disposeBackClick();
                    break;
                case R.id.layout_common_toolbar_ib_more:
                    disposeShareClick();
                    break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean bReturn = false;
        switch (item.getItemId()) {
            // Home is handled fully here and returns true without calling the superclass.
            case android.R.id.home:
                disposeBackClick();
                bReturn = true;
                break;
            case R.id.action_share:
                disposeShareClick();
                // falls through to the default handling
            default:
                bReturn = super.onOptionsItemSelected(item);
                break;
        }
        return bReturn;
    }

    private void disposeShareClick() {
        String title = mLocalMessageInfos.Title;
        String content = mLocalMessageInfos.Content;
        String url = mLocalMessageInfos.Url;
        // Passes the message's title, an empty string, the Url and null to Global.shareMsg.
        Global.shareMsg(WebviewActivity.this, title, "", url, null);
    }


    /**
     * Set on the back key's ACTION_DOWN and required on ACTION_UP, so only a full press and
     * release triggers disposeBackClick.
     */
    private boolean needBack = false;

    /**
     * 点击back键
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean bReturn = true;
        // Matching back events return true and bypass the superclass, so the system back handling
        // never runs for them.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            switch (event.getAction()) {
                case KeyEvent.ACTION_DOWN:
                    needBack = true;
                    break;
                case KeyEvent.ACTION_UP:
                    if (needBack) {
                        disposeBackClick();
                        needBack = false;
                    }

                    break;
                default:
                    bReturn = super.dispatchKeyEvent(event);
                    break;
            }

        } else {
            bReturn = super.dispatchKeyEvent(event);
        }
        return bReturn;
    }


    private void disposeBackClick() {
        WebBackForwardList mWebBackForwardList = mWebView.copyBackForwardList();
        LogEx.d(TAG, "mWebBackForwardList.size():" + mWebBackForwardList.getSize());
        // While the error view is showing, back closes the page instead of going back in history;
        // for example, after a failed load of a second page, back exits rather than returning to
        // the first.
        if ((!mLoadingView.isShowing()) && (mWebView.canGoBack())) {
            mWebView.goBack();
        } else {
            finish();
            // Clears the unread bundle held in MyNotificationManager whenever the page closes
            // through this path.
            MyNotificationManager.mBundleUnRead = null;
        }
    }

    protected void showErrorPage() {
        // Every load error is shown with the INT_NET_DISCONNECT code, whatever its cause.
        mLoadingView.showView(ErrorCode.INT_NET_DISCONNECT, "");
        showRetryBtn();
    }

    private void hideErrorPage() {
        if (mLoadingView.isShowing()) {
            mLoadingView.hideView(true);
        }
    }


    /**
     * The first button opens the system settings page and the second calls reLoad.
     */
    private void showRetryBtn() {
        mLoadingView.showExtraBtn(R.string.warning_check_network, new LoadingView.OnExtraBtnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Global.openSystemSettingsPage(mContext);
                    }
                }
                , R.string.warning_retry, new LoadingView.OnExtraBtnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reLoad();
                    }
                });
    }

    private void reLoad() {
        // With no network, the error view stays up and only a toast is shown.
        if (!Global.checkNetWorkStatus(this)) {
            LogEx.showToast(this, R.string.warning_network_error);
        } else {
            hideErrorPage();
            mWebView.reload();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // WebView is not created when the page was closed for missing extras
        if (mWebView != null) {
            ((ViewGroup) getView(R.id.root_layout)).removeView(mWebView);
            // The WebView is removed from root_layout first, so it is already out of the view tree
            // when destroyed.
            mWebView.destroy();
        }
    }


    @Override
    @Subscribe
    public void onEventMainThread(NetworkStateEvent event) {
        // Each network event checks the current status; only a connected state while the error
        // view is up hides it and reloads, the same steps reLoad takes.
        if (Global.checkNetWorkStatus(mContext)) {
            if (mLoadingView.isShowing()) {
                LogEx.d(TAG, "Network Connected start refresh");
                hideErrorPage();
                mWebView.reload();

            }
        }
    }

}
