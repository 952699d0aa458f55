package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

/**
 * 角色权限
 */
public class RolePrivilege {

    public int Id; //标识

    /**
     * Role, Category and Privilege are int keys; a missing key decodes as 0 rather than being
     * rejected.
     */
    public int Role; //角色

    /**
     * RoleInfo, CategoryInfo and PrivilegeInfo stay null unless the payload nests those objects.
     */
    public Role RoleInfo; //角色信息

    public int Category; //类别

    public CategoryItem CategoryInfo; //类别信息

    public int Privilege; //权限

    public Privilege PrivilegeInfo; //权限信息

    public String Write; //写

    public String Read; //读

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
