/*
 * Asks the WeChat app, through its SDK, to launch the released build of the mini program named by
 * userName.
 */
package com.lanvira.o2oprovider.utils;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** Opens a WeChat mini program (e.g. the express-tracking one) through the WeChat app. */
public class WechatMiniProgramShareManager {

    public static void shareWeChatMiniProgram(Context context, String userName) {
        // A new API object on each call, created with the app key but not registered here.
        IWXAPI api = WXAPIFactory.createWXAPI(context, Constant.WECHAT_APP_KEY);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }
}
