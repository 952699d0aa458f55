package com.pritenor.api.model;

import java.math.BigDecimal;

/**
 * 库存视图
 */
public class StockView {

    public int Id; //标识

    public String Name; //名称

    public String Title; //主题

    public String Summary; //摘要

    public String Photo; //照片

    /**
     * BigDecimal keeps Price, Discount, Balance and Maker exact, while Point and Quantity are
     * whole numbers.
     */
    public BigDecimal Price; //单价

    public BigDecimal Discount; //折扣

    public String Standard; //标准

    public int Quantity; //数量

    public BigDecimal Balance; //余额

    public BigDecimal Maker; //制作人领取

    public int Point; //积分

    public int Product; //商品
}
