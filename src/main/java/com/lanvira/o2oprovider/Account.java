/*
 * Keeps the signed-in account, shop and deployment settings in public static fields that the rest
 * of the app reads directly, mirrored into one private SharedPreferences file named after this
 * class. load copies every KEY_ constant's stored value into its field and supplies a default for
 * missing keys, so it has to run before isLogin or any field read after a process start. The
 * public save and set methods, apart from saveLastCity, assign their fields first and then write
 * the matching keys through a single editor with apply. Memory therefore changes at once while the
 * disk write finishes in the background.
 */
package com.lanvira.o2oprovider;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lanvira.o2oprovider.application.BaseApplication;
import com.lanvira.o2oprovider.model.ClientInfoBean;

/**
 * 账户信息
 */
public class Account {

    //线上地址
    public static String WEBURL = "https://app.example/shop/#";


    //最初的Token
    public static String bjToken;
    //业务Token
    public static String ykhToken;
    //刷新业务Token用的Token
    public static String ykhRefreshToken;
    //手机号
    public static String phone;
    //实体字符串
    public static String bjInfo;
    public static String ykhInfo;

    public static String res;
    public static String appId;
    public static String clientId;
    public static String clientSecret;
    /**
     * Boxed Integer that stays null until load runs; save unboxes it, so calling save before load
     * throws NullPointerException.
     */
    public static Integer companyId;

    /**
     * Boxed like companyId; isLogin unboxes it for the comparison with 0, which is another reason
     * load must run before isLogin.
     */
    public static Integer shopId;
    public static String shopName;
    public static String shopCode;
    public static String shopInfo;

    /**
     * Reads true after load until setFirst stores a value, because true is the default for a
     * missing key.
     */
    public static boolean first;
    public static int userId;
    public static String nickName;

    public static String time;
    public static int paymentMethod;

    public static String newShopInfo;

    public static String testUrl;
    public static String h5Url;
    /**
     * Boxed Boolean that is null before load; load defaults it to true.
     */
    public static Boolean isLocalH5;

    public static String pushId;

    /**
     * Preference keys read by load; renaming one leaves values stored under the old key unread,
     * and the field falls back to its default.
     */
    private static final String KEY_COMPANYID = "KEY_COMPANYID";

    private static final String KEY_BAIJITOKEN = "KEY_BAIJITOKEN";
    private static final String KEY_YKHTOKEN = "KEY_YKHTOKEN";
    private static final String KEY_YKHREFRESHTOKEN = "KEY_YKHREFRESHTOKEN";
    private static final String KEY_PHONE = "KEY_PHONE";
    private static final String KEY_BAIJIINFO = "KEY_BAIJIINFO";
    private static final String KEY_YKHINFO = "KEY_YKHINFO";
    private static final String KEY_SHOPINFO = "KEY_SHOPINFO";
    private static final String KEY_APPID = "KEY_APPID";
    private static final String KEY_CLIENTID = "KEY_CLIENTID";
    private static final String KEY_CLIENTSECRET = "KEY_CLIENTSECRET";

    private static final String KEY_SHOPID = "KEY_SHOPID";
    private static final String KEY_SHOPNAME = "KEY_SHOPNAME";
    private static final String KEY_SHOPCODE = "KEY_SHOPCODE";

    private static final String KEY_RES = "KEY_RES";
    private static final String KEY_FIRST = "KEY_FIRST";
    private static final String KEY_USERID = "KEY_USERID";
    private static final String KEY_NICKNAME = "KEY_NICKNAME";

    private static final String KEY_TIME = "KEY_TIME";
    private static final String KEY_PAYMENT = "KEY_PAYMENT";

    private static final String KEY_NEWSHOPINFO = "KEY_NEWSHOPINFO";

    private static final String KEY_TESTURL = "KEY_TESTURL";
    private static final String KEY_H5URL = "KEY_H5URL";
    private static final String KEY_ISLOCALH5 = "KEY_ISLOCALH5";

    private static final String KEY_PUSHID = "KEY_PUSHID";

    /**
     * Writes only companyId; the other fields are persisted by their own setters, so login does
     * not store tokens or shop data.
     */
    private static void save(Context context) {
        SharedPreferences sf = context.getSharedPreferences(Account.class.getName(), Context.MODE_PRIVATE);
        sf.edit().putInt(KEY_COMPANYID, companyId).apply();
    }

    public static void load(Context context) {
        SharedPreferences sf = context.getSharedPreferences(Account.class.getName(), Context.MODE_PRIVATE);
        // A fresh install has no keys, so each field takes the second argument as its default, for
        // example companyId 222, first true and empty strings.
        companyId = sf.getInt(KEY_COMPANYID, 222);

        bjToken = sf.getString(KEY_BAIJITOKEN, "");
        ykhToken = sf.getString(KEY_YKHTOKEN, "");
        ykhRefreshToken = sf.getString(KEY_YKHREFRESHTOKEN, "");
        first = sf.getBoolean(KEY_FIRST, true);
        bjInfo = sf.getString(KEY_BAIJIINFO, "");
        ykhInfo = sf.getString(KEY_YKHINFO, "");
        res = sf.getString(KEY_RES, "");
        appId = sf.getString(KEY_APPID, "");
        clientId = sf.getString(KEY_CLIENTID, "");
        clientSecret = sf.getString(KEY_CLIENTSECRET, "");
        phone = sf.getString(KEY_PHONE, "");
        // Defaulting shopId to 0 keeps isLogin false until saveShop stores a real id.
        shopId = sf.getInt(KEY_SHOPID, 0);
        shopName = sf.getString(KEY_SHOPNAME, "");
        shopCode = sf.getString(KEY_SHOPCODE, "");
        shopInfo = sf.getString(KEY_SHOPINFO, "");
        userId = sf.getInt(KEY_USERID, 0);
        nickName = sf.getString(KEY_NICKNAME, "");
        time = sf.getString(KEY_TIME, "");
        paymentMethod = sf.getInt(KEY_PAYMENT, 0);

        newShopInfo = sf.getString(KEY_NEWSHOPINFO, "");

        // The deploy URLs fall back to these defaults until setDeployUrl stores others.
        testUrl = sf.getString(KEY_TESTURL, "https://app.example/");
        h5Url = sf.getString(KEY_H5URL, "https://app.example/client");
        isLocalH5 = sf.getBoolean(KEY_ISLOCALH5, true);
        pushId = sf.getString(KEY_PUSHID, "");
    }

    public static void saveBjToken(Context context, String bjToken) {
        Account.bjToken = bjToken;
        SharedPreferences sf = context.getSharedPreferences(Account.class.getName(), Context.MODE_PRIVATE);
        sf.edit().putString(KEY_BAIJITOKEN, bjToken).apply();
    }


    /**
     * Both tokens go through one editor, so the two keys are committed together and never end up
     * holding one new and one old value.
     */
    public static void saveYkhToken(Context context, String ykhToken, String ykhRefreshToken) {
        Account.ykhToken = ykhToken;
        Account.ykhRefreshToken = ykhRefreshToken;
        SharedPreferences sf = context.getSharedPreferences(Account.class.getName(), Context.MODE_PRIVATE);
        sf.edit().putString(KEY_YKHTOKEN, ykhToken).putString(KEY_YKHREFRESHTOKEN, ykhRefreshToken).apply();
    }

    public static void saveBjInfo(Context context, String bjInfo) {
        Account.bjInfo = bjInfo;
        SharedPreferences sf = context.getSharedPreferences(Account.class.getName(), Context.MODE_PRIVATE);
        sf.edit().putString(KEY_BAIJIINFO, bjInfo).apply();
    }


    /**
     * Stores phone, userId and nickName; the ykhInfo field and KEY_YKHINFO are not touched here.
     */
    public static void saveYkhInfo(Context context, String phone, int userId, String nickName) {
        Account.phone = phone;
        Account.userId = userId;
        Account.nickName = nickName;
        SharedPreferences sf = context.getSharedPreferences(Account.class.getName(), Context.MODE_PRIVATE);
        sf.edit().putString(KEY_PHONE, phone).putInt(KEY_USERID, userId).putString(KEY_NICKNAME, nickName).apply();
    }


    public static void saveTime(Context context, String time) {
        Account.time = time;
        SharedPreferences sf = context.getSharedPreferences(Account.class.getName(), Context.MODE_PRIVATE);
        sf.edit().putString(KEY_TIME, time).apply();
    }

    public static void savePayMent(Context context, int paymentMethod) {
        Account.paymentMethod = paymentMethod;
        SharedPreferences sf = context.getSharedPreferences(Account.class.getName(), Context.MODE_PRIVATE);
        sf.edit().putInt(KEY_PAYMENT, paymentMethod).apply();
    }


    /**
     * The three shop values are written together; isLogin needs shopId nonzero and shopName
     * nonempty, so this call is part of reaching a logged-in state.
     */
    public static void saveShop(Context context, int shopId, String shopName, String shopCode) {
        Account.shopId = shopId;
        Account.shopName = shopName;
        Account.shopCode = shopCode;
        SharedPreferences sf = context.getSharedPreferences(Account.class.getName(), Context.MODE_PRIVATE);
        sf.edit().putInt(KEY_SHOPID, shopId).putString(KEY_SHOPNAME, shopName).putString(KEY_SHOPCODE, shopCode).apply();
    }

    public static void saveShopInfo(Context context, String shopInfo) {
        Account.shopInfo = shopInfo;
        SharedPreferences sf = context.getSharedPreferences(Account.class.getName(), Context.MODE_PRIVATE);
        sf.edit().putString(KEY_SHOPINFO, shopInfo).apply();
    }

    public static void saveNewShopInfo(Context context, String newShopInfo) {
        Account.newShopInfo = newShopInfo;
        SharedPreferences sf = context.getSharedPreferences(Account.class.getName(), Context.MODE_PRIVATE);
        sf.edit().putString(KEY_NEWSHOPINFO, newShopInfo).apply();
    }

    public static void setFirst(Context context, boolean first) {
        Account.first = first;
        SharedPreferences sf = context.getSharedPreferences(Account.class.getName(), Context.MODE_PRIVATE);
        sf.edit().putBoolean(KEY_FIRST, first).apply();
    }

    public static void setRes(Context context, String res) {
        Account.res = res;
        SharedPreferences sf = context.getSharedPreferences(Account.class.getName(), Context.MODE_PRIVATE);
        sf.edit().putString(KEY_RES, res).apply();
    }

    public static void setAppId(Context context, String appId) {
        Account.appId = appId;
        SharedPreferences sf = context.getSharedPreferences(Account.class.getName(), Context.MODE_PRIVATE);
        sf.edit().putString(KEY_APPID, appId).apply();
    }

    /**
     * The city is kept only under the literal key city, with no static field, so it is read back
     * solely through getLastCity, which returns an empty string when nothing was saved.
     */
    public static void saveLastCity(Context context, String city) {
        SharedPreferences sf = context.getSharedPreferences(Account.class.getName(), Context.MODE_PRIVATE);
        sf.edit().putString("city", city).apply();
    }

    public static String getLastCity(Context context) {
        SharedPreferences sf = context.getSharedPreferences(Account.class.getName(), Context.MODE_PRIVATE);
        return sf.getString("city", "");
    }

    /**
     * bean must be non-null; its getters are called once for the fields and again for the stored
     * values, so both copies come from the same bean.
     */
    public static void saveClientInfo(Context context, ClientInfoBean bean) {
        Account.clientId = bean.getClientId();
        Account.clientSecret = bean.getClientSecret();
        SharedPreferences sf = context.getSharedPreferences(Account.class.getName(), Context.MODE_PRIVATE);
        sf.edit().putString(KEY_CLIENTID, bean.getClientId()).putString(KEY_CLIENTSECRET, bean.getClientSecret()).apply();
    }

    /**
     * Overrides the defaults that load uses for testUrl, h5Url and isLocalH5; all three keys are
     * written in one editor.
     */
    public static void setDeployUrl(Context context, String testUrl, String h5Url, boolean isLocalH5) {
        Account.testUrl = testUrl;
        Account.h5Url = h5Url;
        Account.isLocalH5 = isLocalH5;

        SharedPreferences sf = context.getSharedPreferences(Account.class.getName(), Context.MODE_PRIVATE);
        sf.edit().putString(KEY_TESTURL, testUrl).putString(KEY_H5URL, h5Url).putBoolean(KEY_ISLOCALH5, isLocalH5).apply();
    }


    //退出登录
    public static void setLoginOut(Context context, String ykhToken, String ykhRefreshToken, String newShopInfo, String shopName) {
        // shopId is left unchanged here, so afterwards isLogin returns false only if at least one
        // of the passed ykhToken, newShopInfo or shopName is null or empty; passing empty strings
        // for all four gives false. A null string removes its key, so a later load yields an empty
        // string for it.
        Account.ykhToken = ykhToken;
        Account.ykhRefreshToken = ykhRefreshToken;
        Account.newShopInfo = newShopInfo;
        Account.shopName = shopName;

        SharedPreferences sf = context.getSharedPreferences(Account.class.getName(), Context.MODE_PRIVATE);
        sf.edit().putString(KEY_YKHTOKEN, ykhToken)
                .putString(KEY_YKHREFRESHTOKEN, ykhRefreshToken)
                .putString(KEY_NEWSHOPINFO, newShopInfo)
                .putString(KEY_SHOPNAME,shopName).apply();
    }

    //保存登录信息
    public static void login() {
        // Uses the application instance as the context, so callers need none, but only companyId
        // is persisted through save.
        save(BaseApplication.getInstance());
    }

    public static boolean isLogin() {
        // TextUtils.isEmpty treats null and the empty string alike; on a fresh install shopId is 0
        // after load, so the result is false before any string is checked.
        return shopId != 0 && !TextUtils.isEmpty(shopName) && !TextUtils.isEmpty(ykhToken) && !TextUtils.isEmpty(newShopInfo);
    }


    public static void setPushId(Context context, String pushId) {
        // pushId reads as an empty string after load until this stores one.
        Account.pushId = pushId;
        SharedPreferences sf = context.getSharedPreferences(Account.class.getName(), Context.MODE_PRIVATE);
        sf.edit().putString(KEY_PUSHID, pushId).apply();
    }


}
