package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

/**
 * 退货
 */
public class Return {

    public int Id; //标识

    public int Detail; //订单明细

    public OrderDetail DetailInfo; //订单明细信息

    /**
     * Reason holds the key, and ReasonInfo carries the nested category, which is null when not
     * sent.
     */
    public int Reason; //原因

    public CategoryItem ReasonInfo; //原因信息

    public String Description; //描述

    public String Photo; //照片

    public int Quantity; //数量

    /**
     * The accept, refuse and complete operator keys are Integers, so each can be null. Status is
     * an int and reads as 0 when absent.
     */
    public Integer AcceptOperator; //接受操作员

    public User AcceptOperatorInfo; //接受操作员信息

    public String AcceptRemark; //接受备注

    /**
     * Each Date field decodes through JsonDecoder.DateTypeAdapter; a missing key leaves it null.
     */
    @JsonAdapter(JsonDecoder.DateTypeAdapter.class)
    public Date AcceptTime; //接受时间

    public Integer RefuseOperator; //拒绝操作员

    public User RefuseOperatorInfo; //拒绝操作员信息

    public String RefuseRemark; //拒绝备注

    @JsonAdapter(JsonDecoder.DateTypeAdapter.class)
    public Date RefuseTime; //拒绝时间

    public Integer CompleteOperator; //完成操作员

    public User CompleteOperatorInfo; //完成操作员信息

    public String CompleteRemark; //完成备注

    @JsonAdapter(JsonDecoder.DateTypeAdapter.class)
    public Date CompleteTime; //完成时间

    public int Status; //状态

    public CategoryItem StatusInfo; //状态信息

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
