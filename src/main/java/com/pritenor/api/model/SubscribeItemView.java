package com.pritenor.api.model;

/**
 * 订阅项视图
 */
public class SubscribeItemView {

    /**
     * Stock is a numeric key here, not a StockView.
     */
    public int Stock; //库存

    public int Quantity; //数量

    public TradeView Trade; //交易
}
