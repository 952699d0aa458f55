package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

/**
 * This has the same shape as UserActor, with Role in place of Actor. Dates go through
 * DateTypeAdapter as yyyy-MM-dd HH:mm:ss strings.
 */
public class UserRole {
     //Y   N  主键
     public int Id;
     //Y   N  用户
     public int User;
     //Y   N  角色
     public int Role;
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
     //RoleInfo (Role)      N   N
     public Role RoleInfo;
}
