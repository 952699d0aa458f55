/*
 * Shared keys for the WeChat flow: three broadcast action names for auth, common and share events,
 * plus the two extra keys that carry the auth code and the error code.
 */
package com.lanvira.o2oprovider.utils.wxlogin;

public interface WechatConstants {
    String BROADCAST_ACTION_WECHAT_AUTH = "com.lanvira.o2oprovider.wechat.broadcast.auth";
    String BROADCAST_ACTION_WECHAT_COMMON = "com.lanvira.o2oprovider.wechat.broadcast.common";
    String BROADCAST_ACTION_WECHAT_SHARE = "com.lanvira.o2oprovider.wechat.broadcast.share";
    String BROADCAST_DATA_WECHAT_AUTH_CODE = "authCode";
    String BROADCAST_DATA_WECHAT_ERRCODE = "errCode";
}
