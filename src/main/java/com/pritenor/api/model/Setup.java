package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

/**
 * 设置
 */
public class Setup {

    public int Id; //标识

    public int User; //用户

    public User UserInfo; //用户信息

    public int Formula; //公式

    public Formula FormulaInfo; //公式信息

    /**
     * RoleInfo is a CategoryItem here, not a Role as in other models.
     */
    public int Role; //角色

    public CategoryItem RoleInfo; //角色信息

    public int Category; //类别

    public CategoryItem CategoryInfo; //类别信息

    /**
     * City and Landmark are nullable Integers, while Formula, Role and Category are ints that
     * default to 0.
     */
    public Integer City; //城市

    public City CityInfo; //城市信息

    public Integer Landmark; //地标

    public Landmark LandmarkInfo; //地标信息

    public String Description; //描述

    public String Parameter; //参数

    public String Currency; //货币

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
