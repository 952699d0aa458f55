/*
 * Stores the configuration string sent after login and holds static login flags. saveConfig
 * decodes the JSON into LocalConfigInfos and writes it through the SharedUtil instance from
 * BaseApplication. When the Single setting changes, it first clears the saved landmark and shop
 * selection.
 */
package com.lanvira.o2oprovider.utils.helper;

import android.content.Context;

import com.pritenor.api.model.CustomerView;
import com.pritenor.api.model.Version;
import com.pritenor.api.parser.JsonDecoder;
import com.lanvira.o2oprovider.application.BaseApplication;
import com.lanvira.o2oprovider.model.LocalConfigInfos;
import com.lanvira.o2oprovider.utils.Constant;
import com.lanvira.o2oprovider.utils.SharedUtil;

public class LoginHelper {
    public final static String TAG = LoginHelper.class.getSimpleName();

    public static boolean needQueryAccountInfo = true;//是否需要查询商家基本信息
    public static Version mVersion;


    //登录成功之后保存用户信息
    public static void saveAccountInfo(Context context,CustomerView accountInfo){

    }

    public static void saveAccountToDatabase(Context context,String account,CustomerView customerView){

    }

    /**
     * A null config string is ignored entirely, so the stored config and the saved selections stay
     * as they were.
     */
    public static void saveConfig(String config){
        if (config != null) {
            SharedUtil spu = BaseApplication.getInstance().getSharedPreferencesUtil();
            //初始化本地控制开关变量
            LocalConfigInfos configInfos =  JsonDecoder.decode(config, LocalConfigInfos.class);
            // The old Single value is read before setCurrentVersionConfig overwrites it. When it
            // differs, the landmark is set to null and the shop to Constant.DEFAULT_SHOP_ID, so a
            // selection made under the other mode is not carried over.
            if(configInfos!=null && configInfos.Single != spu.getCurrentVersionConfig().Single){
                spu.setLastSelectedLandmark(null);
                spu.setLastSelectedShopId(Constant.DEFAULT_SHOP_ID);
            }

            spu.setCurrentVersionConfig(configInfos);
        }
    }

    public static void startTaskService(Context context){

    }
}
