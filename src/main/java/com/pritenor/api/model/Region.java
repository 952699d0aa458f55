package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

/**
 * 区域
 */
public class Region {

    /**
     * Gson matches these field names to JSON keys exactly, so renaming a field leaves it at its
     * default value.
     */
    public int Id; //标识

    public String Name; //名称

    public int Rank; //级别

    public int City; //城市

    /**
     * Null when the payload omits the nested city, while City still holds its key.
     */
    public City CityInfo; //城市信息

    public String Pinyin1; //拼音之一

    public String Pinyin2; //拼音之二

    public int Sort; //排序

    public String Description; //描述

    public String SubmitOperator; //提交操作员

    @JsonAdapter(JsonDecoder.DateTypeAdapter.class)
    public Date SubmitTime; //提交时间

    public String UpdateOperator; //更新操作员

    @JsonAdapter(JsonDecoder.DateTypeAdapter.class)
    public Date UpdateTime; //更新时间

    public String DeleteOperator; //删除操作员

    @JsonAdapter(JsonDecoder.DateTypeAdapter.class)
    public Date DeleteTime; //删除时间
}
