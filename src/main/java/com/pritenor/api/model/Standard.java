package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

/**
 * 规格
 */
public class Standard {

    public int Id; //标识

    public int Directory; //目录

    public Directory DirectoryInfo; //目录信息

    public String Name; //名称

    /**
     * Value and Option are single strings, while StandardView carries its values as a String
     * array.
     */
    public String Value; //值

    public String Option; //选项

    public boolean Required; //必要

    /**
     * Category is an optional Integer, while Directory is an int key that reads as 0 when absent.
     */
    public Integer Category; //类别

    public CategoryItem CategoryInfo; //类别信息

    public int Sort; //排序

    public String Description; //描述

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
