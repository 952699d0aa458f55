package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

/**
 * 销售
 */
public class Sale {

    public int Id; //标识

    public int Stock; //商品库存

    public Stock StockInfo; //商品库存信息

    /**
     * Supply is the key; SupplyInfo nests the record when sent.
     */
    public int Supply; //商品供应

    public Supply SupplyInfo; //商品供应信息

    /**
     * The sale date is split into Month, Day and Year ints. Missing parts decode as 0, which is
     * not a valid calendar value.
     */
    public int Month; //月份

    public int Day; //天

    public int Year; //年

    public int Quantity; //数量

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
