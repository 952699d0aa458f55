/*
 * Holds a WeChat user profile built from the user-info JSON, together with the token and openId of
 * the WechatAuthToken used to fetch it. The string parse wraps the JSONObject parse and returns
 * null when the text is not valid JSON.
 */
package com.lanvira.o2oprovider.utils.wxlogin;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatUser {
    public String openId = "";
    public String accessToken = "";
    public String nickname;
    public String headimgurl;
    public String gender;
    public String country;
    public String province;
    public String city;
    public String privilege;
    public String unionid;
    public String original;

    //json 转 WechatUser
    public static WechatUser parse(WechatAuthToken mAccessToken,String jsonString) {
        WechatUser userInfo = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            userInfo = parse(mAccessToken, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return userInfo;
    }

    /**
     * mAccessToken must be non-null, since its token and openId are read directly. Missing JSON
     * fields become "".
     */
    public static WechatUser parse(WechatAuthToken mAccessToken,JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        WechatUser info = new WechatUser();
        info.accessToken = mAccessToken.getToken();
        info.openId = mAccessToken.getOpenId();
        info.nickname = jsonObject.optString("nickname", "");
        info.headimgurl = jsonObject.optString("headimgurl", "");
        // A sex of 1 maps to "男" and 2 maps to "女". Any other value, including a missing key (0),
        // gives "".
        int sex = jsonObject.optInt("sex", 0);
        info.gender = (sex == 1) ? "男" : (sex == 2) ? "女" : "";
        info.country = jsonObject.optString("country", "");
        info.province = jsonObject.optString("province", "");
        info.city = jsonObject.optString("city", "");
        // If privilege is a JSON array, optString returns its JSON text, such as ["a"].
        info.privilege = jsonObject.optString("privilege", "");
        info.unionid = jsonObject.optString("unionid", "");
        // Keeps the whole response text, including fields not mapped above.
        info.original = jsonObject.toString();

        return info;
    }
}
