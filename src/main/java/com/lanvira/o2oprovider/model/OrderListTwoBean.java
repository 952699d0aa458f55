/*
 * Second-level row of the expandable order list: one sub-order's goods, quantity, delivery details
 * and status, holding OrderListThreeBean children through AbstractExpandableItem. getItemType
 * returns TYPE_TWO so the adapter picks this row's layout. getLevel returns 1, which places the
 * row one step below the level-0 OrderListOneBean rows when expanding and collapsing. The
 * constructor sets all fields together, and the accessors read or replace them one at a time.
 */
package com.lanvira.o2oprovider.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanvira.o2oprovider.adapter.OrderListAdapter;

public class OrderListTwoBean extends AbstractExpandableItem<OrderListThreeBean> implements MultiItemEntity {
    private String subOrderCode;
    private String goodsName;
    private String pictureUrl;
    private int count;
    private String orderCode;
    private String receiverDetailAddress;
    private String paidAmount;
    private String receiveMode;
    private String phone;
    private String receiverPhone;
    private String orderStatus;
    private String deliverySn;
    private String deliveryCompany;
    /**
     * Boxed, so it can hold null. Unboxing it into an int, or comparing it with an int literal
     * such as canDelivery == 1, throws NullPointerException when it is null.
     */
    private Integer canDelivery;

    /**
     * The parameter order differs from the field order: paidAmount comes before
     * receiverDetailAddress, and deliveryCompany before deliverySn. Swapping two adjacent String
     * arguments therefore compiles without error but stores the wrong values.
     */
    public OrderListTwoBean(String subOrderCode, String goodsName, String pictureUrl, int count,
                            String orderCode,String paidAmount,String receiverDetailAddress,
                            String receiveMode,String phone,String receiverPhone,String orderStatus,
                            String deliveryCompany,String deliverySn,Integer canDelivery) {
        this.subOrderCode = subOrderCode;
        this.goodsName = goodsName;
        this.pictureUrl = pictureUrl;
        this.count = count;
        // OrderListOneBean also has orderCode, paidAmount and receiveMode. These are independent
        // copies, so updating one object's values does not change the other's.
        this.orderCode=orderCode;
        this.paidAmount=paidAmount;
        this.receiverDetailAddress=receiverDetailAddress;
        this.receiveMode=receiveMode;
        this.phone=phone;
        this.receiverPhone=receiverPhone;
        this.orderStatus=orderStatus;
        this.deliveryCompany=deliveryCompany;
        this.deliverySn=deliverySn;
        this.canDelivery=canDelivery;

    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getSubOrderCode() {
        return subOrderCode;
    }

    public void setSubOrderCode(String subOrderCode) {
        this.subOrderCode = subOrderCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getOrderCode() {
        return orderCode;
    }

    /**
     * Returns the boxed value unchanged, so the result may be null.
     */
    public Integer getCanDelivery() {
        return canDelivery;
    }

    public void setCanDelivery(Integer canDelivery) {
        this.canDelivery = canDelivery;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getReceiverDetailAddress() {
        return receiverDetailAddress;
    }

    public void setReceiverDetailAddress(String receiverDetailAddress) {
        this.receiverDetailAddress = receiverDetailAddress;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public String getReceiveMode() {
        return receiveMode;
    }

    public void setReceiveMode(String receiveMode) {
        this.receiveMode = receiveMode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getDeliverySn() {
        return deliverySn;
    }

    public void setDeliverySn(String deliverySn) {
        this.deliverySn = deliverySn;
    }

    public String getDeliveryCompany() {
        return deliveryCompany;
    }

    public void setDeliveryCompany(String deliveryCompany) {
        this.deliveryCompany = deliveryCompany;
    }


    @Override
    public int getItemType() {
        return OrderListAdapter.TYPE_TWO;
    }

    @Override
    public int getLevel() {
        return 1;
    }

}
