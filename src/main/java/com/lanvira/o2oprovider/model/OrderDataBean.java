/*
 * Read-only model of one order from the shop order list. It forms a tree: order-level fields and
 * the shipping address sit on the order, the order holds its sub-orders, and each sub-order holds
 * its write-off codes. Nothing sets these fields in code, so they come only from parsing the
 * reply. Absent lists and boxed values stay null. Absent primitives read as 0.
 */
package com.lanvira.o2oprovider.model;

import java.util.List;

/**
 * One order of the shop order list: its shipping address (which also carries the receive mode),
 * its sub-orders, and each sub-order's write-off codes.
 */
public class OrderDataBean {
    private String orderCode;
    private String paidAmount;
    private String orderStatus;
    private String deliveryCompany;
    private String deliverySn;
    /**
     * Boxed, so it is null when the reply omits it. Unboxing it without a null check throws.
     */
    private Integer canDelivery;
    /**
     * Null when the reply has no address object. receiveMode is reached through it, so callers
     * must check this first.
     */
    private OrderShippingAddressVoBean orderShippingAddressVoBean;
    /**
     * May be null when the reply omits the list. An empty list means an order with no sub-orders.
     */
    private List<ShopSubOrderListDtoListBean> shopSubOrderListDtoList;

    public String getOrderCode() {
        return orderCode;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getDeliveryCompany() {
        return deliveryCompany;
    }

    public String getDeliverySn() {
        return deliverySn;
    }

    public Integer getCanDelivery() {
        return canDelivery;
    }

    public OrderShippingAddressVoBean getOrderShippingAddressVoBean() {
        return orderShippingAddressVoBean;
    }

    public List<ShopSubOrderListDtoListBean> getShopSubOrderListDtoList() {
        return shopSubOrderListDtoList;
    }

    /** receiveMode: 0 shop consumption, 1 community pickup, 3 group buy, 4 online recharge, 5 home service. */
    public static class OrderShippingAddressVoBean {
        /**
         * Boxed, so a missing mode reads as null and cannot be mistaken for 0, which means shop
         * consumption.
         */
        private Integer receiveMode;
        private String receiverName;
        private String receiverPhone;
        private String receiverProvince;
        private String receiverCity;
        private String receiverRegion;
        private String receiverDetailAddress;

        public Integer getReceiveMode() {
            return receiveMode;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public String getReceiverPhone() {
            return receiverPhone;
        }

        public String getReceiverProvince() {
            return receiverProvince;
        }

        public String getReceiverCity() {
            return receiverCity;
        }

        public String getReceiverRegion() {
            return receiverRegion;
        }

        public String getReceiverDetailAddress() {
            return receiverDetailAddress;
        }
    }

    public static class ShopSubOrderListDtoListBean {
        private String subOrderCode;
        private String goodsName;
        private String pictureUrl;
        /**
         * Primitive, so a count missing from the reply reads as 0.
         */
        private int count;
        /**
         * Write-off codes of this sub-order. Each entry repeats the sub-order code, so an entry
         * can still be matched to its sub-order once it has left this list.
         */
        private List<ShopSubOrderWriteOffDtoBean> shopSubOrderWriteOffDto;

        public String getSubOrderCode() {
            return subOrderCode;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public int getCount() {
            return count;
        }

        public List<ShopSubOrderWriteOffDtoBean> getShopSubOrderWriteOffDto() {
            return shopSubOrderWriteOffDto;
        }
    }

    /** used: 0 not written off, 1 written off, 2 refund requested, 3 refunded. */
    public static class ShopSubOrderWriteOffDtoBean {
        private String subOrderCode;
        private String writeOffCode;
        /**
         * Primitive int, so a missing value reads as 0, the same as "not written off". A malformed
         * entry therefore looks unused rather than failing.
         */
        private int used;
        /**
         * usedTime, createTime and refundTime stay as the reply's strings and are never parsed
         * into dates here.
         */
        private String usedTime;
        private String createTime;
        private String refundTime;
        private String writeOffMan;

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

        public String getRefundTime() {
            return refundTime;
        }

        public String getWriteOffMan() {
            return writeOffMan;
        }
    }
}
