/*
 * Receives WeChat SDK callbacks: on creation and on each new intent, the WeChat API object parses
 * the intent and calls back onReq or onResp on this activity. A pay response is posted on the
 * default EventBus as a WechatPayEvent before the activity closes.
 */
package com.lanvira.o2oprovider.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dramerix.androidwidget.utils.LogEx;
import com.lanvira.o2oprovider.event.result.WechatPayEvent;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private final static String TAG = WXPayEntryActivity.class.getSimpleName();
    
    private IWXAPI mWxApi;
    
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    init();
	}
	
	
	protected void init() {
	    initUI();
        bindListener();
	}
	
	protected void initUI() {
    	// Created here because onNewIntent reuses the same object; handleIntent passes the
    	// launching intent to onReq or onResp.
    	mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
    	mWxApi.handleIntent(getIntent(), this);
	}
	
	protected void bindListener() {
	    
	}

	@Override
	public void onReq(BaseReq req) {
	    
	    LogEx.d(TAG, "onReq");
	}

	@Override
	public void onResp(BaseResp resp) {
		LogEx.d(TAG, "onResp");
		// 支付完成的处理
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) { 
			// Subscribers get the whole response wrapped in the event.
			EventBus.getDefault().post(new WechatPayEvent(resp));
		}
		// Runs for every response, paid or not.
		finish();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
	    super.onNewIntent(intent);
	    
	    // Makes later getIntent calls return this newer intent.
	    setIntent(intent);
	    mWxApi.handleIntent(intent, this);
	}
}
