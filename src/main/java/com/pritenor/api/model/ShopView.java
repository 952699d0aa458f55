package com.pritenor.api.model;

/**
 * 商家视图
 */
public class ShopView {

    public int Id; //标识

    public String Name; //名称

    /**
     * Category is a string here, not a numeric key.
     */
    public String Category; //类别

    public String Photo; //照片

    public String Bulletin; //公告

    public double Quality; //质量

    public double Delivery; //配送

    public double Service; //服务

    /**
     * Menus is null when the payload omits it.
     */
    public MenuView[] Menus; //菜单
}
