/*
 * Holds the app-wide constants: build flags, status and category codes exchanged as plain strings,
 * display labels, third-party key slots, pay-code text formats with the regular expressions that
 * parse them back, and storage paths relative to one root folder. Most values are static final.
 * The guide flag, resource-id arrays, rating, shop, page and captcha values are plain static
 * fields, so any caller can change them at run time and every later reader sees the change.
 */
package com.lanvira.o2oprovider.utils;

/**
 * 常量类
 */
public class Constant {

    /**
     * 是否发行版本
     */
    public static final boolean isReleaseVersion = true;

    /**
     * 是否测试
     */
    public static final boolean isTest = false;

    /**
     * 应用编码
     */
    public static final String APPLICATION_CODE = "ApplicationCategory_O2O_Provider.Android";
    /**
     * Configuration code kept next to APPLICATION_CODE; both are fixed strings matched exactly by
     * whatever reads them.
     */
    public static final String CONFIGURATION_CODE = "ProviderConfig";

    /**
     * 是否需要开启 log
     */
    public static final boolean isNeedLog = isReleaseVersion ? true : true;

    /**
     * 是否需要新版引导
     */
    public static boolean needNewGuide = false;

    /**
     * Starts as an empty array and is not final, so it must be assigned before anything indexes
     * into it; indexing the empty array throws out of bounds.
     */
    public static int[] ImageResId = new int[0];

    /**
     * Same rule as ImageResId: it is empty until assigned at run time.
     */
    public static int[] TextResId = new int[0];

    /**
     * 星级评分
     */
    public static int SCORE_RATING = 20;
    /**
     * Not final like SCORE_RATING, so a reassignment anywhere changes the value for every later
     * reader.
     */
    public static int SCORE_RATING_SHOP = 10;
    /**
     * Mutable default value of 0.
     */
    public static int DEFAULT_SHOP_ID = 0;
    /**
     * Mutable default value of 10, assignable at run time.
     */
    public static int INT_NUMPERPAGE = 10;
    /**
     * Mutable default value of 60, assignable at run time.
     */
    public static int INT_SMS_CAPTCHA_EXPIRE = 60;


    /** 账单分类 */
    public static final String BillType_Takeaway      = "BillType_Takeaway";
    /** 账单种类：钱包充值 */
    public static final String BillType_WalletRecharge      = "BillType_WalletRecharge";
    /** 账单种类：钱包提现 */
    public static final String BillType_WalletWithdraw      = "BillType_WalletWithdraw";
    /** 账单种类：钱包支付 */
    public static final String BillType_WalletPayment       = "BillType_WalletPayment";
    /** 账单分类：钱包债务 */
    public static final String BillType_WalletDebt          = "BillType_WalletDebt";

    /** 账单状态 */
    public static final String BillStatus_Submit      = "BillStatus_Submit";
    /**
     * Status codes are compared as whole strings, so the value text, not the Java name, is what
     * has to match.
     */
    public static final String BillStatus_Complete    = "BillStatus_Complete";
    public static final String BillStatus_Close       = "BillStatus_Close";//已关闭
    public static final String PayStatus_Paying       = "PayStatus_Paying";//支付中
    public static final String PayStatus_Paid         = "PayStatus_Paid";//已支付
    /**
     * Order-status values share the MallOrderStatus_ prefix; each trailing comment gives its
     * meaning.
     */
    public static final String MallOrderStatus_Submit = "MallOrderStatus_Submit";//已提交
    public static final String MallOrderStatus_Accept = "MallOrderStatus_Accept";//已受理
    public static final String MallOrderStatus_Send = "MallOrderStatus_Send";//已发货
    public static final String MallOrderStatus_Receive = "MallOrderStatus_Receive";//已收货
    public static final String MallOrderStatus_Complete = "MallOrderStatus_Complete";//已完成
    public static final String MallOrderStatus_Revoke = "MallOrderStatus_Revoke";//已撤销
    public static final String MallOrderStatus_Refund = "MallOrderStatus_Refund";//已退款
    /**
     * Return-status values use their own MallReturnStatus_ prefix, separate from the order
     * statuses.
     */
    public static final String MallReturnStatus_Submit = "MallReturnStatus_Submit";//已提交
    public static final String MallReturnStatus_Accept = "MallReturnStatus_Accept";//已受理
    public static final String MallReturnStatus_Refuse = "MallReturnStatus_Refuse";//已拒绝
    public static final String MallReturnStatus_Complete = "MallReturnStatus_Complete";//已完成

    /** 订单处理异常 */
    public static final String MallOrderException_Stock = "MallOrderException_Stock";//库存不足

    /** 访客分类 */
    public static final String VisitorCategory_Wechat     = "VisitorCategory_Mall_Wechat";
    /**
     * Like the WeChat entry, these values contain an extra Mall_ segment that the constant names
     * do not.
     */
    public static final String VisitorCategory_Sina       = "VisitorCategory_Mall_Sina";
    public static final String VisitorCategory_QQ         = "VisitorCategory_Mall_QQ";
    /** 钱包记录分类 */
    public static final String WalletDetailCategory_Recharge  = "WalletDetailCategory_Recharge";
    public static final String WalletDetailCategory_Withdraw  = "WalletDetailCategory_Withdraw";
    public static final String WalletDetailCategory_Consume   = "WalletDetailCategory_Consume";
    public static final String WalletDetailCategory_Refund    = "WalletDetailCategory_Refund";
    /**
     * The name says Income but the value text ends in _Profit, so any code matching received data
     * must use the value.
     */
    public static final String WalletDetailCategory_Income   = "WalletDetailCategory_Profit";
    public static final String WalletDetailCategory_Debt      = "WalletDetailCategory_Debt";
    public static final String WalletDetailCategory_Drawee    = "WalletDetailCategory_Drawee";
    public static final String WalletDetailCategory_Payee     = "WalletDetailCategory_Payee";

    /** 绑定模式 */
    public static final String BindMode_Mobile = "BindMode_Mobile";
    /**
     * Pairs with BindMode_Mobile as the two bind-mode codes.
     */
    public static final String BindMode_Mail = "BindMode_Mail";

    /** 验证码模式 */
    public static final String CaptchaMode_Mobile = "CaptchaMode_Mobile";//手机
    /**
     * Pairs with CaptchaMode_Mobile as the two captcha-mode codes.
     */
    public static final String CaptchaMode_AccountMobile = "CaptchaMode_AccountMobile";//手机号

    /**
     * Two freight-mode codes; the comments give their meanings.
     */
    public static final String FreightMode_ThirdParty = "FreightMode_ThirdParty";//第三方运输
    public static final String FreightMode_SelfBuild = "FreightMode_SelfBuild";//自营配送

    /** 通知通道 */
    public static final String NOTIFICATION_CHANNEL_BILL = "CowX.Settle.Model.Bill";//账单
    /**
     * Channel names are dotted strings, unlike the underscore-style codes above.
     */
    public static final String NOTIFICATION_CHANNEL_BULLETIN = "CowX.Notification.Model.Bulletin";//公告

    /**
     * Holds only the bulletin channel and not NOTIFICATION_CHANNEL_BILL, so code looping over this
     * array handles one channel.
     */
    public static final String[] NOTIFICATION_CHANNELS = new String[]{NOTIFICATION_CHANNEL_BULLETIN};
    /** 通知客户端提供 */
    public static final String NOTIFICATION_PROVIDER_IOS         = "IOS";
    /**
     * Provider code sent for non-iOS clients, beside the plain IOS value above.
     */
    public static final String NOTIFICATION_PROVIDER_DEFAULT     = "ClientProvider_MallConsumer.Android";

    /**
     * Category code used together with the notification channel and provider values.
     */
    public static final String NOTIFICATION_CATEGORY = "ChannelCategory_MallConsumer";

    /** 参数编码：首页设置 */
    public static final String PARAMETER_CODE_HOME  = "O2O.Home";

    /** 性别 */
    public static final String SEX_MALE   = "男";
    /**
     * The plain sex labels pair with the two forms of address below, so a screen can show either
     * one for the same value.
     */
    public static final String SEX_FEMALE = "女";
    public static final String SEX_MALE_FLAG = "先生";
    public static final String SEX_FEMALE_FLAG  = "女士";

    /** 优惠类型 */
    public static final String DISCOUNT_TYPE_MIAO = "秒";
    /**
     * Single-character discount labels; the group comment gives their meaning.
     */
    public static final String DISCOUNT_TYPE_HUI = "惠";

    /** 楼层单位 */
    public static final String FLOOR_UNIT = "层";

    /** 银行卡类型 */
    public static final String CARD_TYPE_DEPOSIT  = "储蓄卡";
    /**
     * Pairs with CARD_TYPE_DEPOSIT as the two card-type labels.
     */
    public static final String CARD_TYPE_CREDIT   = "信用卡";

    /** 新浪微博 */
    public static final String SINA_WEIBO_APP_KEY = "YOUR_SINA_WEIBO_APP_KEY";

    /** 腾讯QQ */
    public static final String TENCENT_APP_KEY = "YOUR_TENCENT_APP_KEY";

    /** 微信 */
    public static final String WECHAT_APP_KEY = "YOUR_WECHAT_APP_KEY";
    /**
     * Pairs with WECHAT_APP_KEY; this class only declares both values and does not read them.
     */
    public static final String WECHAT_SECRET_KEY = "YOUR_WECHAT_SECRET_KEY";

    /** 密码默认可用字符 */
    public static final String PASSWORD_DIGITS_DEFAULT = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ`~!@#$%^&*()-_=+[{]}\\|;:'\",<.>/?";

    /** URL REGEX */
    public static final String STR_REGEX_URL = "((http|ftp|https):\\/\\/)?[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])?";
    /** 用户验证码正文 */
    public static final String STR_USER_CAPTCHA_FORMAT = "user://{0}";
    /** 订单验证码正文 */
    public static final String STR_ORDER_CAPTCHA_FORMAT = "order://{0}";
    /** 支付码付款方正文 */
    public static final String STR_PAY_CODE_DRAWEE_FORMAT = "drawee://{0}";
    /** 支付码收款方正文 */
    public static final String STR_PAY_CODE_PAYEE_FORMAT = "payee://{0}";

    /** 支付码付款方正文 REGEX */
    public static final String STR_PAY_CODE_DRAWEE_REGEX = "(?<=drawee://{1}).*";
    /** 支付码收款方正文 REGEX */
    public static final String STR_PAY_CODE_PAYEE_REGEX = "(?<=payee://{1}).*";

    public static final String STR_PAY_CODE_TARGET_REGEX = "(?<=target://{1}).*";
    /**
     * Captures everything after the first product/; the shop and search patterns below do the same
     * for their own prefixes.
     */
    public static final String STR_PAY_CODE_TARGET_PRODUCT_REGEX = "(?<=product/{1}).*";
    public static final String STR_PAY_CODE_TARGET_SHOP_REGEX = "(?<=shop/{1}).*";
    public static final String STR_PAY_CODE_TARGET_SEARCH_REGEX = "(?<=search/{1}).*";

    public static final String STR_PAY_CODE_DRAWEE_REGEX_ = "(?<=drawee://{1})([a-zA-Z0-9]|[-])+(?=;{1})";
    public static final String STR_PAY_CODE_PAYEE_REGEX_  = "(?<=payee://{1})([a-zA-Z0-9]|[-])+(?=;{1})";

    public static final String STR_PAY_CODE_DRAWEE_REGEX__ = "(?<=drawee://{1}).*?(?=;{1})";
    public static final String STR_PAY_CODE_PAYEE_REGEX__  = "(?<=payee://{1}).*?(?=;{1})";

    /** 支付码内 */
    public static final String STR_SAVE_PAY_IN_CODE_FILE_NAME = "O2OProviderPayInCode.png";
    /** 支付码外 */
    public static final String STR_SAVE_PAY_OUT_CODE_FILE_NAME = "O2OProviderOutCode.png";

    /** 图片缓存 */
    public static final String STR_APP_ROOT_PATH = "O2OProvider";
    /**
     * All cache paths are relative and built on STR_APP_ROOT_PATH. This one is
     * O2OProvider/consumer/cache/images, and the caller supplies the base directory.
     */
    public static final String STR_CACHE_IMAGE_DIR_PATH = STR_APP_ROOT_PATH + "/consumer/cache/images";
    public static final String STR_CACHE_UPLOAD_IMAGE_DIR_PATH = STR_APP_ROOT_PATH + "/consumer/cache/upload";
    public static final String STR_CACHE_OTHER_IMAGE_DIR_PATH = STR_APP_ROOT_PATH + "/consumer/cache/other";
    /**
     * A bare file name meant to be joined with the upload directory above.
     */
    public static final String STR_CACHE_UPLOAD_IMAGE_FILE_NAME = "temp_upload_photo.png";
    /**
     * A .nomedia file is the Android convention that tells the media scanner to skip its folder,
     * which keeps cached uploads out of gallery apps.
     */
    public static final String STR_CACHE_UPLOAD_IMAGE_NOMEDIA_FILE_NAME = STR_CACHE_UPLOAD_IMAGE_DIR_PATH + "/.nomedia";
    public static final String STR_CACHE_OTHER_IMAGE_NOMEDIA_FILE_NAME = STR_CACHE_OTHER_IMAGE_DIR_PATH + "/.nomedia";
    /**
     * A full relative path inside the other-images folder, unlike the bare upload file name.
     */
    public static final String STR_CACHE_OTHER_IMAGE_SHARE_FILE_NAME = STR_CACHE_OTHER_IMAGE_DIR_PATH + "/ic_third_party_share.png";

    /** 崩溃日志目录 */
    public static final String STR_LOG_CRASH_EXCEPTION_DIR_PATH = STR_APP_ROOT_PATH + "/consumer/logs";

    /** 应用升级下载路径 */
    public static final String STR_DOWNLOAD_DIR_PATH = STR_APP_ROOT_PATH + "/consumer/download";
    /**
     * A bare file name joined with STR_DOWNLOAD_DIR_PATH when the downloaded package is saved.
     */
    public static final String STR_DOWNLOAD_UPDATE_FILE_NAME = "O2OProvider.apk";

    /** SharedPreference 名称 */
    public static final String SHARED_PREFERENCE_SETTINGS_NAME = "Settings";

}
