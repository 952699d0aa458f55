package com.lanvira.o2oprovider.model;

/**
 * A goods row of the shop. status: 0 off shelf, 1 on-shelf request pending, 2 on sale, 3 off-shelf
 * request pending; type: 0 local-life goods, 1 group-buy goods. The two-argument form is the body
 * of applyOnOrOffGoods.
 */
public class CommListBean {
    private int id;
    private String goodsCode;
    private String goodsName;
    private String pictureUrl;
    private int quantitySold;
    private int quantityStock;
    private String platformPrice;
    private String onLineTime;
    private Integer type;
    private int status;

    public CommListBean(int id, Integer status) {
        this.id = id;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public int getQuantitySold() {
        return quantitySold;
    }

    public int getQuantityStock() {
        return quantityStock;
    }

    public String getPlatformPrice() {
        return platformPrice;
    }

    public String getOnLineTime() {
        return onLineTime;
    }

    public Integer getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
