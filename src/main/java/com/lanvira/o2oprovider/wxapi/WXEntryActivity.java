/*
 * Receives WeChat's callbacks: onCreate and onNewIntent feed each incoming intent to the SDK,
 * which calls onReq or onResp. A login authorisation response is broadcast with the login action
 * of ChatWebviewActivity.MyBroadcastReceiver, and the activity finishes after any response.
 */
package com.lanvira.o2oprovider.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dramerix.androidwidget.utils.LogEx;
import com.lanvira.o2oprovider.activity.ChatWebviewActivity;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private final static String TAG = WXEntryActivity.class.getSimpleName();

    private IWXAPI mWxApi;


	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
    	mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
    	// Passes the launching intent to onReq or onResp here.
    	mWxApi.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	    LogEx.d(TAG, "onReq");
	}

	@Override
	public void onResp(BaseResp resp) {
		LogEx.d(TAG, "onResp");
		// 微信登录授权的结果交给 H5 容器的 MyBroadcastReceiver
		if (resp instanceof SendAuth.Resp) {
			// The "type" extra marks the broadcast as a login result.
			Intent intent = new Intent(ChatWebviewActivity.MyBroadcastReceiver.ACTION_LOGIN).putExtra("type", "login");
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				// Success is sent as code "1" together with the authorisation code WeChat
				// returned.
				intent.putExtra("code", "1").putExtra("loginCode", ((SendAuth.Resp) resp).code);
			} else {
				// Any failure sends the SDK's error code as text and no loginCode.
				intent.putExtra("code", String.valueOf(resp.errCode));
			}
			sendBroadcast(intent);
		}
		// Runs for every response type, so the activity never stays open after WeChat returns.
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
	    super.onNewIntent(intent);
	    setIntent(intent);
	    mWxApi.handleIntent(intent, this);
	}
}
