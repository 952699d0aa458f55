package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

/**
 * Identity is free text, while Category is an int id whose CategoryItem sits in CategoryInfo.
 * Dates use the shared yyyy-MM-dd HH:mm:ss adapter.
 */
public class Visitor {
     //Y   N  主键
     public int Id;
     //Y   N  用户
     public int User;
     //Y   N  分类
     public int Category;
     //N   N  浏览身份
     public String Identity;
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
     //CategoryInfo (Category)Y   N
     public CategoryItem CategoryInfo;
}
