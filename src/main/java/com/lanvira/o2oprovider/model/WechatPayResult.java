package com.lanvira.o2oprovider.model;

/**
 * The WeChat payment order the server hands to the page: the fields PaySDKPlugin copies into PayReq.
 */
public class WechatPayResult {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
