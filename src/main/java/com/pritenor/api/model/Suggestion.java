/*
 * Suggestion record with photo and text, decoded from JSON; its audit Date fields are parsed
 * through JsonDecoder.DateTypeAdapter.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

/**
 * 建议
 */
public class Suggestion {

    public int Id; //标识

    /**
     * Application and Submitter are int ids that read 0 when absent, and their Info fields hold
     * nested objects only if the JSON sends them.
     */
    public int Application; //应用

    public CategoryItem ApplicationInfo; //应用信息

    public int Submitter; //提交人

    public User SubmitterInfo; //提交人信息

    public String Photo; //照片

    public String Text; //文本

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
