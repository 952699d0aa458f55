package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 库存
 */
public class Stock {

    public int Id; //标识

    /**
     * Merchant resolves to a Partner, not a Shop.
     */
    public int Merchant; //商家

    public Partner MerchantInfo; //商家信息

    public int Quantity; //数量

    /**
     * Money amounts use BigDecimal so that prices, discounts and settlements avoid binary
     * rounding. VIP1 to VIP5 each hold a separate price tier.
     */
    public BigDecimal Cost; //成本

    public BigDecimal Price; //单价

    public BigDecimal VIP1; //VIP1价格

    public BigDecimal VIP2; //VIP2价格

    public BigDecimal VIP3; //VIP3价格

    public BigDecimal VIP4; //VIP4价格

    public BigDecimal VIP5; //VIP5价格

    public BigDecimal Discount; //折扣

    public BigDecimal EmployeeSettle; //员工结算

    public BigDecimal MerchantSettle; //商家结算

    public String Rule; //规则

    public String Name; //名称

    public String Photo; //照片

    public String Summary; //摘要

    /**
     * Standard is a plain string here, despite sharing its name with the Standard class.
     */
    public String Standard; //规格

    public int Product; //商品

    public Product ProductInfo; //商品信息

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
