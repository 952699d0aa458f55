/*
 * Flat row of the order list for one write-off code. It carries copies of order-level fields such
 * as order code, receiver phone, order status and delivery details, so the row can be drawn
 * without looking back at its parent sub-order or order. getItemType picks the row's view type and
 * getLevel its depth. As an AbstractExpandableItem, it keeps its OrderListFourBean children in the
 * library's expandable-item list.
 */
package com.lanvira.o2oprovider.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanvira.o2oprovider.adapter.OrderListAdapter;

/**
 * Third level of the expandable order list: one write-off code of a sub-order (OrderListTwoBean),
 * with the order-level fields it is shown with. Its only child is the OrderListFourBean footer
 * that closes an order. status is the list's status filter (null for all).
 */
public class OrderListThreeBean extends AbstractExpandableItem<OrderListFourBean> implements MultiItemEntity {
    private String subOrderCode;
    private String writeOffCode;
    private int used;
    private String usedTime;
    private String createTime;
    private String writeOffMan;
    private String orderCode;
    private String refundTime;
    private String receiverPhone;
    /**
     * A String here, while the address model's receiveMode is an Integer. The value must be turned
     * into text when the row is built, and getReceiverMode returns that text.
     */
    private String receiverMode;
    private String orderStatus;
    private String deliveryCompany;
    private String deliverySn;
    /**
     * Boxed, and null stands for the unfiltered list. Compare it with equals or check for null
     * before unboxing.
     */
    private Integer status;

    /**
     * Every field is set by position. Many neighbouring parameters are Strings, so swapping two of
     * them, such as deliveryCompany and deliverySn, still compiles and silently shows the wrong
     * value.
     */
    public OrderListThreeBean(String subOrderCode, String writeOffCode, int used, String usedTime, String createTime,
                              String writeOffMan, String orderCode, String refundTime, String receiverPhone,
                              String receiverMode, String orderStatus, String deliveryCompany, String deliverySn,
                              Integer status) {
        this.subOrderCode = subOrderCode;
        this.writeOffCode = writeOffCode;
        this.used = used;
        this.usedTime = usedTime;
        this.createTime = createTime;
        this.writeOffMan = writeOffMan;
        this.orderCode = orderCode;
        this.refundTime = refundTime;
        this.receiverPhone = receiverPhone;
        this.receiverMode = receiverMode;
        this.orderStatus = orderStatus;
        this.deliveryCompany = deliveryCompany;
        this.deliverySn = deliverySn;
        this.status = status;
    }

    public String getSubOrderCode() {
        return subOrderCode;
    }

    public String getWriteOffCode() {
        return writeOffCode;
    }

    public int getUsed() {
        return used;
    }

    public String getUsedTime() {
        return usedTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getWriteOffMan() {
        return writeOffMan;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public String getReceiverMode() {
        return receiverMode;
    }

    public Integer getStatus() {
        return status;
    }

    @Override
    public int getItemType() {
        // Tells the multi-type adapter which view type this row uses. It must stay distinct from
        // the other levels' types, or the row is drawn with another level's layout.
        return OrderListAdapter.TYPE_THREE;
    }

    @Override
    public int getLevel() {
        // Level 2 sits under OrderListTwoBean's level 1.
        return 2;
    }
}
