/*
 * Holds constants shared across the app: an image host prefix, external-storage folders for saved
 * images and auto-print files, web and scan-code base addresses, and activity request codes.
 */
package com.lanvira.o2oprovider;

import android.os.Environment;

/**
 * 常量
 */
public class AppConfig {

    public static final String BASE_URL = "";


    public static final int COMPANY_ID = 1016;
    //图片拼接的地址
    public static final String IMG_URL = "http://img.example/";
    //保存商品图片存放的位置
    public static final String SAVE_IMG_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/FwtShop/img";
    //保存自动打印相关的内容的文件路径
    public static final String SAVE_AUTO_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Baiji_XF/auto";

    public static final String WEB_BASE = "http://webapp.example";
    public static final String BASE_SCANCODE_URL = "http://qr.example/";
    public static final String BASE_SCANCODE_URL_NEW = "http://qr.example/appid/";

    //拍照
    public static final int REUQEST_CODE_OK_TAKEPHOTO = 119;
    //从相册中选择
    public static final int REUQEST_CODE_OK_TAKEIMAGE = 120;

}
