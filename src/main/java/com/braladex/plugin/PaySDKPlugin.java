/*
 * Handles the Cordova "pay" action by turning a JSON payload from the web layer into a WeChat pay
 * request, then reporting the outcome to JavaScript later. execute stores the CallbackContext in a
 * field, pay acts only on the WeChat code, and wechatPay parses the payment string with Gson into
 * a PayReq sent through a lazily created IWXAPI. The result arrives as a WechatPayEvent on the
 * default EventBus, which is registered in initialize and unregistered in onDestroy.
 */
package com.braladex.plugin;

import android.os.Handler;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dramerix.androidwidget.utils.LogEx;
import com.lanvira.o2oprovider.event.result.WechatPayEvent;
import com.lanvira.o2oprovider.model.WechatPayResult;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付、支付宝支付、银联支付
 */

public class PaySDKPlugin extends CordovaPlugin {

    private static final String TAG = PaySDKPlugin.class.getSimpleName();

    private final int PayPlatformTypeWechat = 1000;
    private final int PayPlatformTypeAlipay = 1001;
    private final int PayPlatformTypeUnion = 1002;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);

        EventBus.getDefault().register(this);
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // The callback is kept in a field because the pay result arrives later through EventBus,
        // outside this call; each call replaces the one stored before.
        this.callbackContext = callbackContext;

        if (action.equals("pay")) {
            // optInt gives 0 for a missing code, which matches no case in pay, so nothing is sent.
            int payPlatformType = args.optInt(0);
            JSONObject json = args.optJSONObject(1);
            pay(payPlatformType, json, callbackContext);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    private CallbackContext callbackContext;

    private void pay(int payPlatformType, JSONObject json, CallbackContext callbackContext) {
        String payment = json.optString("payment");
        switch (payPlatformType) {
            case PayPlatformTypeWechat:
                wechatPay(payment);
                break;
            case PayPlatformTypeAlipay:

                break;
            case PayPlatformTypeUnion:

                break;
        }
    }

    private IWXAPI mIWXAPI;
    private void wechatPay(String payment) {
        if (isWechatEnable()) {
            Gson gson = new Gson();
            WechatPayResult wechatPayResult = gson.fromJson(payment, WechatPayResult.class);

            PayReq mPayReqWechat = new PayReq();
            mPayReqWechat.appId = wechatPayResult.appId;
            mPayReqWechat.partnerId = wechatPayResult.partnerId;
            mPayReqWechat.prepayId = wechatPayResult.prepayId;
            mPayReqWechat.nonceStr = wechatPayResult.nonceStr;
            mPayReqWechat.timeStamp = wechatPayResult.timeStamp;
            mPayReqWechat.packageValue = wechatPayResult.packageValue;
            mPayReqWechat.sign = wechatPayResult.sign;
            mPayReqWechat.extData = "app data";
            // No result is sent to the callback here; it is completed only when a WechatPayEvent
            // arrives.
            mIWXAPI.sendReq(mPayReqWechat);
        } else {
            // When WeChat is missing or too old, the callback fails at once with an ERROR result
            // carrying no message, after isWechatEnable has shown its toast.
            PluginResult pluginResult = new PluginResult(PluginResult.Status.ERROR);
            callbackContext.sendPluginResult(pluginResult);
        }
    }


    /**
     * Maps the response code to the stored callback: ERR_OK calls success after 450 ms, ERR_COMM
     * sends an error with state 1 and a message, ERR_USER_CANCEL sends an error with state 2 only,
     * and any other code leaves the callback unanswered.
     */
    @Subscribe
    public void onEventMainThread(WechatPayEvent event) {
        BaseResp baseResp = event.mPayReq;
        LogEx.d(TAG, "WechatPayEvent errCode=" + baseResp.errCode);
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            //支付成功，延时后回调
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The null check runs when the delayed task fires, so it uses whichever
                    // callback is stored at that moment.
                    if (callbackContext != null) {
                        callbackContext.success();
                    }
                }
            }, 450);
        } else if (baseResp.errCode == BaseResp.ErrCode.ERR_COMM) {
            if (callbackContext != null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.putOpt("state", RESPONSE_STATE_FAIL);
                    jsonObject.putOpt("msg", "请求支付失败");
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Being in finally, the error is sent even if building the object throws, and
                    // then it carries only the keys added so far.
                    callbackContext.error(jsonObject);
                }
            }
        } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            //用户选择返回回来
            if (callbackContext != null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.putOpt("state", RESPONSE_STATE_CANCEL);
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    callbackContext.error(jsonObject);
                }
            }
        }
    }

    private static final int RESPONSE_STATE_FAIL = 1;
    private static final int RESPONSE_STATE_CANCEL = 2;
    private static final int RESPONSE_STATE_SUCCESS = 3;

    private boolean isWechatEnable() {
        boolean isEnable = false;
        // The API object is created and registered once, with the Cordova activity, on first use;
        // wechatPay calls this method first, so mIWXAPI is set before sendReq.
        if (mIWXAPI == null) {
            mIWXAPI = WXAPIFactory.createWXAPI(cordova.getActivity(), "YOUR_WECHAT_APP_ID");
            mIWXAPI.registerApp("YOUR_WECHAT_APP_ID");
        }
        if (!mIWXAPI.isWXAppInstalled()) {
            //提醒用户没有安装微信
            LogEx.showToast(cordova.getActivity(), "请先安装微信应用");
        } else if (mIWXAPI.getWXAppSupportAPI() < 0x21020001) {
            LogEx.showToast(cordova.getActivity(), "请先更新微信应用");
        } else {
            isEnable = true;
        }
        return isEnable;
    }
}
