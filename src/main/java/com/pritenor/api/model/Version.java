package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

/**
 * Force is a primitive boolean, so a missing value reads as false. Number and Count are int and
 * default to 0. Dates use the yyyy-MM-dd HH:mm:ss adapter.
 */
public class Version {
     //Y   N  主键
     public int Id;
     //Y   N  名称
     public String Name;
     //Y   N  类型
     public int Category;
     //Y   N  号码
     public int Number;
     //Y   N  应用
     public int Application;
     //Y   N  计数
     public int Count;
     //Y   N  强制
     public boolean Force;
     //N   N  地址
     public String Uri;
     //N   N  配置
     public String Config;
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
     //CategoryInfo (Category)      N   N
     public CategoryItem CategoryInfo;
     //ApplicationInfo (Application)N   N
     public CategoryItem ApplicationInfo;
}
