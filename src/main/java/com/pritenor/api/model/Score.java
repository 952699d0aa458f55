package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

/**
 * 评价
 */
public class Score {

    public int Id; //标识

    public int Product; //商品

    public Product ProductInfo; //商品信息

    /**
     * Quality, Delivery and Service are int ratings here, while Shop stores the same three as
     * doubles.
     */
    public int Quality; //质量

    public int Delivery; //配送

    public int Service; //服务

    public String Comment; //评论

    /**
     * Anonymous defaults to false when the key is absent; CustomerInfo is still decoded if it is
     * sent.
     */
    public boolean Anonymous; //匿名

    public String Photo; //照片

    public String Reply; //回复

    public int Customer; //顾客

    public User CustomerInfo; //顾客信息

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
