package com.pritenor.api.model;

import java.math.BigDecimal;

/**
 * 交易视图
 */
public class TradeView {

    /**
     * Each settlement is a BigDecimal so the amounts stay exact; Promotion is a plain string, not
     * an amount.
     */
    public BigDecimal MakerSettle; //制作人结算

    public BigDecimal DeliverySettle; //配送结算

    public BigDecimal CourierSettle; //快递结算

    public BigDecimal TransporterSettle; //承运方结算

    public BigDecimal CarrierSettle; //运营商结算

    public BigDecimal ChannelSettle; //渠道结算

    public BigDecimal MerchantSettle; //商家结算

    public BigDecimal EmployeeSettle; //员工结算

    public BigDecimal Rebate; //返点

    public String Promotion; //促销
}
