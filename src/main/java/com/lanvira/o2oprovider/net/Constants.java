/*
 * Holds endpoint base URLs and a build flag as statics; the URL fields aren't final, so code can
 * reassign them at run time.
 */
package com.lanvira.o2oprovider.net;

public class Constants {
    //正式&&测试
    public static final boolean isDev = false;


    public static String BASE_URL3 = "https://portal.service-two.example/";
    public static String BASE_URL1 = "https://api.service-one.example/";
    public static String BASE_URL2 = "https://api.service-one.example/";
    public static String PACKAGE_H5_VERSION = "3.4.2";

    public static String BASE_URL4 = "https://store.service-one.example/";
    public static String BASE_URL_NEW = "http://203.0.113.10/";

}
