package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

/**
 * Read and Write are strings, not booleans, so compare their text. CategoryInfo and PrivilegeInfo
 * pair with the Category and Privilege ids, and dates use DateTypeAdapter.
 */
public class UserPrivilege {
     //Y   N  主键
     public int Id;
     //Y   N  用户
     public int User;
     //Y   N  权限
     public int Privilege;
     //Y   N  分类
     public int Category;
     //Y   N  读
     public String Read;
     //Y   N  写
     public String Write;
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
     //PrivilegeInfo (Privilege)Y   N
     public Privilege PrivilegeInfo;
}
