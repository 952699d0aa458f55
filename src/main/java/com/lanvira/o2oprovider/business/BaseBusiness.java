/*
 * Base class for request helpers bound to an Activity. startQuery marks the object busy and sends
 * an Endpoint through HttpDataLoader, and each response or error is moved onto the UI thread.
 * displayResult maps the HTTP status to disposeQueryResult, an error-message path, a 401 handler
 * or an exception. Subclasses finish each path through querySuccess, queryFailed or
 * queryException, which clear the busy flag before calling the matching abstract callback. A
 * subclass must set mContext before starting a query; cancelQuery clears the flag without any
 * callback.
 */
package com.lanvira.o2oprovider.business;

import android.app.Activity;

import com.pritenor.api.host.Endpoint;
import com.braladex.component.communication.http.Context;
import com.braladex.component.communication.http.Status;
import com.braladex.component.communication.http.implement.HttpContext;
import com.braladex.component.delegate.Callback;
import com.braladex.component.thread.ThreadHandler;
import com.dramerix.androidwidget.utils.LogEx;
import com.lanvira.o2oprovider.R;
import com.lanvira.o2oprovider.application.BaseApplication;
import com.lanvira.o2oprovider.http.HttpDataLoader;
import com.lanvira.o2oprovider.utils.SharedUtil;

public abstract class BaseBusiness {

    public static final String TAG = BaseBusiness.class.getSimpleName();

    /**
     * The delay in milliseconds that subclasses use to fake a response in test mode.
     */
    protected static final int TEST_QUERY_MILLS = 800;

    /** 请求数据成功 */
    public static final int QUERY_RESULT_SUCCESS = 291;
    /** 请求数据失败 */
    public static final int QUERY_RESULT_FAILED = 292;
    /** 请求数据异常 */
    public static final int QUERY_RESULT_EXCEPTION = 293;

    protected Activity mContext;

    /**
     * Handle of the request in flight, kept so cancelQuery can close it; each startQuery replaces
     * it.
     */
    protected ThreadHandler<Context> mThreadHandler;

    /** 查询数据保存工具 */
    protected SharedUtil mSpu = BaseApplication.getInstance().getSharedPreferencesUtil();

    /** 测试模块标记 */
    protected boolean isTest = false;

    /** 请求服务进行中标记 */
    protected boolean isRequesting = false;

    /**************************
     * 验证码输入过多时,业务会阻止本地用户尝试<br/>
     * 需要用户输入图形验证码<br/>
     ***************************/
    protected final String EX_NEED_PICTURE_CAPTCHA = "EX_CaptchaArgument";
    /** 支付密码已冻结 */
    protected final String EX_PAY_PASSWORD_FROZEN = "EX_PasswordArgument";
    /** 版本号太旧 */
    protected final String EX_ILLEGAL_VERSION = "EX_IllegalVersion";

    /** 设定请求中状态 */
    protected void startRequest() {
        isRequesting = true;
    }

    /** 中止请求中状态 */
    protected void stopRequest() {
        isRequesting = false;
    }

    /**
     * 查询状态返回<br/>
     * true: 请求中<br/>
     * false: 没有请求<br/>
     */
    public boolean isRequesting() {
        // startRequest sets the flag, and querySuccess, queryFailed, queryException and
        // cancelQuery clear it; subclasses test it to refuse overlapping queries.
        return isRequesting;
    }

    /**
     * 发起请求,needWait默认为true
     */
    protected <T> void startQuery(Endpoint request, Class<T> rspObject) {
        startQuery(request, rspObject, true);
    }

    /**
     * 发起请求
     */
    protected <T> void startQuery(Endpoint request, Class<T> rspObject,final boolean needWait) {
        // The flag is set before the request leaves, so a query() check made while the request is
        // running sees the object as busy.
        startRequest();
        mThreadHandler = HttpDataLoader.request(request, rspObject, new Callback.DoubleParameterCallback<T, HttpContext>() {

            @Override
            public void invoke(T response, final HttpContext context) {
                displayResult(response, context);
            }

        }, new Callback.DoubleParameterCallback<HttpContext, Exception>() {

            @Override
            public void invoke(HttpContext context, Exception excep) {
                // Any transport exception becomes the network-timeout message, posted to the UI
                // thread so the subclass callback can touch views.
                mContext.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        queryException(R.string.warning_net_time_out);
                    }
                });

            }
        },needWait);
    }

    protected <Response> void displayResult(final Response response, final HttpContext context) {
        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // For example, a 400 reply goes to disposeErrorMessage with the server's error
                // text, a 401 goes to disposeUnauthorizedException, and an unlisted status such as
                // 404 gets the generic HTTP error message.
                int status = context.status().code();
                LogEx.d(TAG, "status:" + status);
                switch (status) {

                    case Status.OK:
                        disposeQueryResult(context, response);
                        break;

                    case Status.BadRequest:
                        disposeErrorMessage(context, HttpDataLoader.getErrorMessage(context));
                        break;

                    case Status.Unauthorized:
                        disposeUnauthorizedException(context);
                        break;

                    case Status.BadGateway:
                    case Status.SystemMaintain:
                        LogEx.d(TAG, context.status().message());
                        // A null argument selects the String overload, so the exception callback
                        // receives a null message instead of a resource text.
                        queryException(null);
                        break;

                    default:
                        LogEx.d(TAG, context.status().message());
                        queryException(R.string.warning_http_error);
                        break;

                }

            }

        });
    }

    protected void querySuccess(int msgRes) {
        querySuccess(mContext.getString(msgRes));
    }

    protected void querySuccess(String msg) {
        stopRequest();
        querySuccessCallback(msg);
    }

    /**
     * 处理401Session验证失败异常
     */
    protected void disposeUnauthorizedException(HttpContext context) {
        // Default 401 handling is a plain exception with a null message; subclasses can override
        // it to add more steps.
        queryException(null);
    }

    protected void disposeErrorMessage(HttpContext context, String errorMsg) {
        // Only the outdated-version code is mapped to a local message; any other server text,
        // including the captcha and frozen-password codes, goes to queryFailed unchanged.
        if (errorMsg.equals(EX_ILLEGAL_VERSION)) {
            queryFailed(R.string.warning_version_illegal);
        } else {
            queryFailed(errorMsg);
        }
    }

    protected void queryFailed(int msgRes) {
        queryFailed(mContext.getString(msgRes));
    }

    protected void queryFailed(String msg) {
        stopRequest();
        queryFailedCallback(msg);
    }

    protected void queryException(int msgRes) {
        queryException(mContext.getString(msgRes));
    }

    protected void queryException(String msg) {
        stopRequest();
        queryExceptionCallback(msg);
    }

    protected abstract <Response> void disposeQueryResult(HttpContext context, Response response);

    protected abstract void querySuccessCallback(String msg);

    protected abstract void queryFailedCallback(String msg);

    protected abstract void queryExceptionCallback(String msg);

    /**
     * 终止querying状态，不回调
     */
    public void cancelQuery() {

        // Closing is skipped when no query was ever started, but the busy flag is cleared either
        // way.
        if (mThreadHandler != null)
            mThreadHandler.close();

        stopRequest();
    }

}
