package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

/**
 * System is an Integer rather than an int, so it stays null when absent; check it before unboxing.
 * SystemInfo holds its CategoryItem.
 */
public class Work {
     //Y   N  主键
     public int Id;
     //Y   N  名称
     public String Name;
     //Y   N  编码
     public String Code;
     //Y   N  系统
     public Integer System;
     //N   N  描述
     public String Description;
     //N   N  提交时间
     @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date SubmitTime;
     //N   N  提交人
     public String SubmitOperator;
     //N   N  更新时间
     @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date UpdateTime;
     //N   N  更新人
     public String UpdateOperator;
     //N   N  删除时间
     @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date DeleteTime;
     //N   N  删除人
     public String DeleteOperator;
     //SystemInfo (System)  N   N
     public CategoryItem SystemInfo;
}
