/*
 * Runs WeChat OAuth login in stages. login checks that WeChat is usable and sends an auth request.
 * The returned code, passed into onAuthResponse, is exchanged over HTTP for a token, which is
 * persisted. The token then fetches the user profile. Every path ends in loginResult, which hands
 * the listener a WechatUser on success or null on any failure, on the UI thread.
 */
package com.lanvira.o2oprovider.utils.wxlogin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dramerix.androidwidget.utils.LogEx;
import com.lanvira.o2oprovider.R;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatHandler {
    private final static String TAG = WechatHandler.class.getSimpleName();

    public String strAppKey;
    public String strSecretKey;
    private IWXAPI mWxApi;
    private OnWechatAuthListener mOnWechatAuthListener;
    private Activity mContext;
    private static final int THUMB_SIZE = 150;
    /**
     * Loaded from storage in the constructor, replaced after a successful code exchange, and set
     * to null by logout.
     */
    private WechatAuthToken mWechatAuthToken;//微信授权之后获取的token对象

    /**
     * A template whose APPID, SECRET and CODE words are swapped for real values by
     * getTokenRequest.
     */
    private static String GET_REQUEST_ACCESS_TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code";
    private static String GET_REQUEST_USER_INFO = "https://api.weixin.qq.com/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID";

    /**
     * Empty or null keys throw IllegalArgumentException before anything is registered. Otherwise
     * mWxApi is created and registered with appKey, and any saved token is restored.
     */
    public WechatHandler(Activity context, String appKey,
                         String secretKey, OnWechatAuthListener listener) {
        if (TextUtils.isEmpty(appKey)) {
            throw new IllegalArgumentException("must provide appKey");
        }

        if (TextUtils.isEmpty(secretKey)) {
            throw new IllegalArgumentException("must provide secretKey");
        }


        mContext = context;
        strAppKey = appKey;
        strSecretKey = secretKey;
        mOnWechatAuthListener = listener;
        mWxApi = WXAPIFactory.createWXAPI(mContext, strAppKey, true);
        mWxApi.registerApp(strAppKey);
        mWechatAuthToken = WechatAccessTokenKeeper.readAccessToken(mContext);
    }

    /**
     * Returns false only when WeChat is unavailable; in that case the listener has already been
     * told of failure with null. A true result only means a request was sent.
     */
    public boolean login() {
        boolean bEnable = true;
        if (!isWechatEnable()) {
            bEnable = false;
            loginResult(null);
        } else {
            authorize();
        }
        return bEnable;
    }

    private boolean isWechatEnable() {
        boolean bEnable = false;

        // A separate API instance used just for the install and version checks; mWxApi is not used
        // here.
        IWXAPI mIWXAPI = WXAPIFactory.createWXAPI(mContext, "WECHAT_APP_ID_PLACEHOLDER", false);
        if (!mIWXAPI.isWXAppInstalled()) {
            LogEx.d(TAG, "微信未安装");
        } else if (mIWXAPI.getWXAppSupportAPI() < 553779201) {
            // 微信版本过低，不支持所需接口
            LogEx.d(TAG, "微信不支持");
        } else {
            bEnable = true;
        }
        return bEnable;
    }

    /**
     * The state is the package name followed by the current millisecond time, so each request
     * carries a different value. Nothing here waits for a reply: the flow continues only when
     * onAuthResponse is called.
     */
    private void authorize() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = mContext.getPackageName() + String.valueOf(System.currentTimeMillis());
        mWxApi.sendReq(req);
    }

    /**
     * Drops the in-memory token as well as the stored one. The static overload below clears only
     * storage.
     */
    public void logout() {
        mWechatAuthToken = null;
        logout(mContext);
    }

    public static void logout(Context context) {
        WechatAccessTokenKeeper.clear(context);
    }

    /**
     * Only ERR_OK moves on to the token exchange. Cancel and denial show the canceled toast, any
     * other code shows the failed toast, and each of these ends with a null result.
     */
    public void onAuthResponse(int errCode, String authCode) {
        switch (errCode) {
            case BaseResp.ErrCode.ERR_OK:
                LogEx.d(TAG, "ErrCode ERR_OK");
                getAccessToken(authCode);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                LogEx.d(TAG, "ErrCode ERR_USER_CANCEL");
                LogEx.showToast(mContext, R.string.third_party_toast_auth_canceled);
                loginResult(null);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                LogEx.d(TAG, "ErrCode ERR_AUTH_DENIED");
                LogEx.showToast(mContext, R.string.third_party_toast_auth_canceled);
                loginResult(null);
                break;
            default:
                LogEx.showToast(mContext, R.string.third_party_toast_auth_failed);
                loginResult(null);
                break;
        }
    }

    /**
     * Posting through runOnUiThread lets HTTP callbacks report results while the listener still
     * runs on the UI thread.
     */
    private void loginResult(final WechatUser userInfo) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mOnWechatAuthListener.onWechatLoginResult(userInfo);
            }
        });
    }

    /**
     * With code "abc", the URL ends in "&code=abc&grant_type=authorization_code".
     */
    private String getTokenRequest(String code) {
        return GET_REQUEST_ACCESS_TOKEN.replace("APPID", strAppKey).replace("SECRET", strSecretKey)
                .replace("CODE", code);
    }

    /**
     * The token must be stored in mWechatAuthToken before getUserInfo runs, because that method
     * builds its URL from the field.
     */
    private void getAccessToken(String code) {
        HttpBase httpBase = new HttpBase();
        String tokenRequest = getTokenRequest(code);
        httpBase.get(tokenRequest, new HttpBase.IHttpBaseListener() {

            @Override
            public void onComplete(String response) {
                if (isError(response)) {
                    onError();
                    return;
                }

                //AccessToken
                WechatAuthToken wechatAuthToken = WechatAuthToken.parseAccessToken(response);
                if (wechatAuthToken == null || !wechatAuthToken.isSessionValid()) {
                    onError();
                } else {
                    mWechatAuthToken = wechatAuthToken;
                    WechatAccessTokenKeeper.writeAccessToken(mContext, mWechatAuthToken);
                    getUserInfo();
                }
            }

            @Override
            public void onError() {
                LogEx.d(TAG, "onError");
                showToast(R.string.third_party_toast_auth_failed);
                loginResult(null);
            }
        });
    }

    /**
     * Goes through the main looper so the toast can be raised from onError callbacks on any
     * thread.
     */
    private void showToast(final int res) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LogEx.showToast(mContext, res);
            }
        });
    }

    // 空响应或无法解析的响应也视为错误
    private boolean isError(String response) {
        boolean bRet = true;
        if (!TextUtils.isEmpty(response)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // An empty object "{}" skips this block and stays an error, like unparseable text.
            if (jsonObject != null && jsonObject.length() != 0) {
                // errcode starts at -1, so a body without an errcode key (getInt throws) counts as
                // success. Any present errcode of 0 or more, including 0, counts as an error. For
                // example, {"openid":"o"} gives false, while {"errcode":1,"errmsg":"x"} gives
                // true.
                int errcode = -1;
                String errmsg = null;
                try {
                    errcode = jsonObject.getInt("errcode");
                    errmsg = jsonObject.getString("errmsg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (errcode >= 0) {
                    LogEx.d(TAG, "errcode:" + errcode);
                    LogEx.d(TAG, "onComplete errmsg:" + errmsg);
                } else {
                    bRet = false;
                }
            }
        }

        return bRet;
    }

    private String getUserRequest(String token, String openId) {
        return GET_REQUEST_USER_INFO.replace("ACCESS_TOKEN", token).replace("OPENID", openId);
    }

    /**
     * Runs only after getAccessToken has stored a valid token. A body that passes isError but is
     * not valid JSON makes WechatUser.parse return null, which ends in onError.
     */
    private void getUserInfo() {
        HttpBase httpBase = new HttpBase();
        String userRequest = getUserRequest(mWechatAuthToken.getToken(), mWechatAuthToken.getOpenId());
        httpBase.get(userRequest, new HttpBase.IHttpBaseListener() {
            @Override
            public void onComplete(String response) {
                LogEx.d(TAG, "response:" + response);
                if (isError(response)) {
                    onError();
                    return;
                }

                WechatUser userInfo = WechatUser.parse(mWechatAuthToken, response);
                if (userInfo != null) {
                    LogEx.d(TAG, "获取User信息成功，用户昵称：" + userInfo.nickname);
                    loginResult(userInfo);
                } else {
                    LogEx.d(TAG, "ErrorInfo : " + response);
                    onError();
                }
            }

            @Override
            public void onError() {
                LogEx.d(TAG, "onError");
                showToast(R.string.third_party_toast_auth_failed);
                loginResult(null);
            }
        });
    }

    /**
     * Receives null on every failure path, including WeChat being unavailable, so implementations
     * must handle null.
     */
    public interface OnWechatAuthListener {
        void onWechatLoginResult(WechatUser userInfo);
    }
}
