/*
 * Top-level row of the expandable order list. It holds an order's code, paid amount and receive
 * mode, and it carries OrderListTwoBean children through AbstractExpandableItem. TYPE_ONE selects
 * its layout, and level 0 marks it as the outermost row.
 */
package com.lanvira.o2oprovider.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanvira.o2oprovider.adapter.OrderListAdapter;

public class OrderListOneBean extends AbstractExpandableItem<OrderListTwoBean> implements MultiItemEntity {

    private String orderCode;
    private String paidAmount;
    private String receiveMode;
    private String receiverPhone;

    /**
     * receiverPhone is not a constructor argument, so it stays null until setReceiverPhone is
     * called.
     */
    public OrderListOneBean(String orderCode, String paidAmount, String receiveMode) {
        this.orderCode = orderCode;
        this.paidAmount = paidAmount;
        this.receiveMode = receiveMode;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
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

    @Override
    public int getItemType() {
        return OrderListAdapter.TYPE_ONE;
    }

    /**
     * The adapter's expand and collapse logic reads this level to place the row above the level-1
     * OrderListTwoBean rows.
     */
    @Override
    public int getLevel() {
        return 0;
    }
}
