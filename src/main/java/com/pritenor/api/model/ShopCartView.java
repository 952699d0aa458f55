package com.pritenor.api.model;

/**
 * 购物车视图
 */
public class ShopCartView {

    public int Id; //标识

    public StockView Stock; //库存

    /**
     * The shop is flattened into ShopId and ShopName instead of a nested object.
     */
    public int ShopId; //商家标识

    public String ShopName; //商家名称

    public int Quantity; //数量
}
