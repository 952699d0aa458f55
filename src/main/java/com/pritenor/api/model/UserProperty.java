package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

/**
 * Value is always a string here, and any conversion is left to the caller. PropertyInfo pairs with
 * the Property id, and dates use DateTypeAdapter.
 */
public class UserProperty {
     //Y   N  主键
     public int Id;
     //Y   N  用户
     public int User;
     //Y   N  属性
     public int Property;
     //Y   N  值
     public String Value;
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
     //UserInfo (User)      N   N
     public User UserInfo;
     //PropertyInfo (Property)Y   N
     public Property PropertyInfo;
}
