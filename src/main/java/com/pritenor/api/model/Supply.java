package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

/**
 * 供应
 */
public class Supply {

    public int Id; //标识

    public int Shop; //商家

    public Shop ShopInfo; //商家信息

    public int City; //城市

    public City CityInfo; //城市信息

    /**
     * Merchant is an int, while Carrier and Delivery are nullable Integers. All three resolve to
     * Partner objects.
     */
    public int Merchant; //商品供应商

    public Partner MerchantInfo; //商家信息

    public Integer Carrier; //承运人

    public Partner CarrierInfo; //承运人信息

    public Integer Delivery; //配送

    public Partner DeliveryInfo; //配送信息

    public int Quantity; //数量

    /**
     * Enable defaults to false when the key is absent.
     */
    public boolean Enable; //启用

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
