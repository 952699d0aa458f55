/*
 * Role record filled from JSON by Gson, with the three audit Date fields parsed through
 * JsonDecoder.DateTypeAdapter instead of the default date handling.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

/**
 * 角色
 */
public class Role {

    public int Id; //标识

    public String Name; //名称

    public String Description; //描述

    public boolean Register; //注册

    /**
     * An Integer, so an absent system reference stays null, while the int fields read 0 when
     * omitted.
     */
    public Integer System; //系统

    public CategoryItem SystemInfo; //系统信息

    public String Ext; //扩展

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
