package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

/**
 * 举报
 */
public class Report {

    public int Id; //标识

    public int Category; //类别

    public CategoryItem CategoryInfo; //类别信息

    public String Name; //名称

    public String Uri; //链接

    public String Photo; //照片

    public String Description; //描述

    /**
     * System is an Integer, so a missing value decodes as null, unlike the int fields, which
     * decode as 0.
     */
    public Integer System; //系统

    public CategoryItem SystemInfo; //系统信息

    public String SubmitOperator; //提交操作员

    /**
     * Dates decode through JsonDecoder.DateTypeAdapter, not Gson's default format.
     */
    @JsonAdapter(JsonDecoder.DateTypeAdapter.class)
    public Date SubmitTime; //提交时间

    public String UpdateOperator; //更新操作员

    @JsonAdapter(JsonDecoder.DateTypeAdapter.class)
    public Date UpdateTime; //更新时间

    public String DeleteOperator; //删除操作员

    @JsonAdapter(JsonDecoder.DateTypeAdapter.class)
    public Date DeleteTime; //删除时间
}
