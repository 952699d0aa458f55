/*
 * Lazily builds one process-wide WeChat API object, created with signature checking on and
 * registered with the app key when first requested.
 */
package com.lanvira.o2oprovider.utils;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** Holds the app's WeChat API, registered once with the app id. */
public class WechatShareManager {
    private static WechatShareManager instance;
    private final IWXAPI api;

    private WechatShareManager(Context context) {
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), Constant.WECHAT_APP_KEY, true);
        api.registerApp(Constant.WECHAT_APP_KEY);
    }

    /**
     * Synchronized so racing first calls build only one instance; the context passed on any later
     * call is ignored.
     */
    public static synchronized WechatShareManager getInstance(Context context) {
        if (instance == null) {
            instance = new WechatShareManager(context);
        }
        return instance;
    }
}
