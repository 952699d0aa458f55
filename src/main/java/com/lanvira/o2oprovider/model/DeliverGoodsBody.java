package com.lanvira.o2oprovider.model;

/** Body of deliverGoods: courier company, tracking number and the order shipped. */
public class DeliverGoodsBody {
    private String deliveryCompany;
    private String deliverySn;
    private String orderCode;

    public DeliverGoodsBody(String deliveryCompany, String deliverySn, String orderCode) {
        this.deliveryCompany = deliveryCompany;
        this.deliverySn = deliverySn;
        this.orderCode = orderCode;
    }
}
