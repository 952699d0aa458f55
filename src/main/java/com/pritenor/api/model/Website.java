package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;
import java.util.Date;

/**
 * Security is a primitive boolean, so an absent value decodes as false. Unlike most models there
 * are no linked Info objects, and dates use DateTypeAdapter.
 */
public class Website implements Serializable {
     //Y   N  主键
     public int Id;
     //Y   N  名称
     public String Name;
     //Y   N  编码
     public String Code;
     //Y   N  版本
     public String Version;
     //Y   N  安全
     public boolean Security;
     //Y   N  地址
     public String Uri;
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
}
