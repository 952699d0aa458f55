/*
 * Schedule record decoded from JSON; Execute, Start and End, like the audit times, are Dates
 * parsed by JsonDecoder.DateTypeAdapter.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

/**
 * 工作
 */
public class Schedule {

    public int Id; //标识

    public String Code; //编码

    public String Name; //名称

    /**
     * Each time field uses the custom adapter, and a value missing from the JSON leaves the field
     * null.
     */
    @JsonAdapter(JsonDecoder.DateTypeAdapter.class)
    public Date Execute; //执行时间

    @JsonAdapter(JsonDecoder.DateTypeAdapter.class)
    public Date Start; //开始时间

    @JsonAdapter(JsonDecoder.DateTypeAdapter.class)
    public Date End; //结束时间

    public int Count; //数量

    /**
     * A plain int code that reads 0 when omitted; StatusInfo holds the nested category item only
     * if the JSON sends one.
     */
    public int Status; //状态

    public CategoryItem StatusInfo; //状态信息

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
