/*
 * Links a role to a property with a string value, decoded from JSON with the audit dates parsed by
 * JsonDecoder.DateTypeAdapter.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

/**
 * 角色属性
 */
public class RoleProperty {

    public int Id; //标识

    /**
     * A bare int id; nothing fills RoleInfo from it, so RoleInfo is null unless the JSON carries
     * it.
     */
    public int Role; //角色

    public Role RoleInfo; //角色信息

    public int Property; //属性

    public Property PropertyInfo; //属性信息

    public String Value; //值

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
