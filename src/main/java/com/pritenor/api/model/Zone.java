package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

/**
 * Here System is a primitive int, unlike Work.System, so a missing value reads as 0 rather than
 * null. CityInfo and SystemInfo sit beside the City and System ids.
 */
public class Zone {
     //Y   N  主键
     public int Id;
     //Y   N  名称
     public String Name;
     //Y   N  地址
     public String Uri;
     //Y   N  城市
     public int City;
     //Y   N  系统范围
     public int System;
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
     //CityInfo (City)      N   N
     public City CityInfo;
     //SystemInfo (System)  N   N
     public CategoryItem SystemInfo;
}
