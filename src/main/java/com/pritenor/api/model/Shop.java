package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

/**
 * 商家
 */
public class Shop {

    public int Id; //标识

    public int Category; //类别

    public CategoryItem CategoryInfo; //类别信息

    public int Quantity; //数量

    public String Captcha; //口令

    public String Name; //名称

    public String Photo; //照片

    public String Phone; //电话

    public String Pinyin1; //拼音之一

    public String Pinyin2; //拼音之二

    /**
     * City and Region are strings here, unlike the int keys used on Region and Supply.
     */
    public String City; //城市

    public boolean Enable; //启用

    public int Rank; //级别

    public String Region; //区域

    public String Address; //地址

    public String Bulletin; //公告

    /**
     * Quality, Delivery and Service are doubles, while each Score carries int ratings.
     */
    public double Quality; //质量

    public double Delivery; //配送

    public double Service; //服务

    public String Description; //描述

    public String Ext; //扩展

    public int Sort; //排序

    public String SubmitOperator; //提交操作员

    @JsonAdapter(JsonDecoder.DateTypeAdapter.class)
    public Date SubmitTime; //提交时间

    public String UpdateOperator; //更新操作员

    @JsonAdapter(JsonDecoder.DateTypeAdapter.class)
    public Date UpdateTime; //更新时间

    public String DeleteOperator; //删除操作员

    @JsonAdapter(JsonDecoder.DateTypeAdapter.class)
    public Date DeleteTime; //删除时间

    /**
     * UserInfo and Province come after the audit fields; Gson decodes by key, so field order does
     * not matter.
     */
    public User UserInfo; //用户信息

    public String Province; //省

}
