/*
 * Models a single shop's home-screen payload as one flat bean, without HomeDataBean's wrapper and
 * shop list, and adds a business field at both the shop level and the write-off level. Its
 * StatisticsDtoBean and WriteOffListDtoBean are nested directly in this class and are separate
 * types from HomeDataBean's same-named ones. Instances therefore can't be passed between the two
 * models without copying field by field. Each accessor reads or writes one field with no checks or
 * copies.
 */
package com.lanvira.o2oprovider.model;

import java.util.List;

/**
 * Unset object and list fields are null and unset int fields are 0, so a shopId of 0 may mean the
 * value never arrived.
 */
public class NewHomeDataBean {

    private int shopId;
    private String shopCode;
    private String shopName;
    private String shopLogo;
    private String detailedAddress;
    /**
     * paymentMethod and role are raw int codes with no mapping here.
     */
    private int paymentMethod;
    private int role;
    private StatisticsDtoBean statisticsDto;
    private List<WriteOffListDtoBean> writeOffListDto;
    private List<ShopOperationTimeDtoBean> shopOperationTimeDto;
    /**
     * This text field has no counterpart in HomeDataBean's shop record, and nothing here links it
     * to each write-off entry's business field, so the two can differ.
     */
    private String business;

    public int getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(int paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public void setDetailedAddress(String detailedAddress) {
        this.detailedAddress = detailedAddress;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public StatisticsDtoBean getStatisticsDto() {
        return statisticsDto;
    }

    public void setStatisticsDto(StatisticsDtoBean statisticsDto) {
        this.statisticsDto = statisticsDto;
    }

    /**
     * Returns the stored list itself, so changes made through the result alter this bean; the
     * result is null if the list was never set.
     */
    public List<WriteOffListDtoBean> getWriteOffListDto() {
        return writeOffListDto;
    }

    public void setWriteOffListDto(List<WriteOffListDtoBean> writeOffListDto) {
        this.writeOffListDto = writeOffListDto;
    }

    public List<ShopOperationTimeDtoBean> getShopOperationTimeDto() {
        return shopOperationTimeDto;
    }

    public void setShopOperationTimeDto(List<ShopOperationTimeDtoBean> shopOperationTimeDto) {
        this.shopOperationTimeDto = shopOperationTimeDto;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    /**
     * The same five counters as the older model's statistics: three ints and two doubles, each 0
     * until set. The double amounts carry binary rounding, so 0.1 + 0.2 gives 0.30000000000000004
     * unless it is rounded for display.
     */
    public static class StatisticsDtoBean {

        private int browserCountDay;
        private int saledCountDay;
        private double saledMoneyDay;
        private int saledOffCountDay;
        private double saledOffMoneyDay;

        public int getBrowserCountDay() {
            return browserCountDay;
        }

        public void setBrowserCountDay(int browserCountDay) {
            this.browserCountDay = browserCountDay;
        }

        public int getSaledCountDay() {
            return saledCountDay;
        }

        public void setSaledCountDay(int saledCountDay) {
            this.saledCountDay = saledCountDay;
        }

        public double getSaledMoneyDay() {
            return saledMoneyDay;
        }

        public void setSaledMoneyDay(double saledMoneyDay) {
            this.saledMoneyDay = saledMoneyDay;
        }

        public int getSaledOffCountDay() {
            return saledOffCountDay;
        }

        public void setSaledOffCountDay(int saledOffCountDay) {
            this.saledOffCountDay = saledOffCountDay;
        }

        public double getSaledOffMoneyDay() {
            return saledOffMoneyDay;
        }

        public void setSaledOffMoneyDay(double saledOffMoneyDay) {
            this.saledOffMoneyDay = saledOffMoneyDay;
        }
    }

    /**
     * Write-off entry with the older model's seven fields plus business, receiverPhone and
     * writeOffCode. Every field except goodsAmount is a String stored exactly as set, so
     * actuallyPaid and usedTime need parsing before any arithmetic or date comparison.
     */
    public static class WriteOffListDtoBean {

        private String orderCode;
        private String goodsName;
        private int goodsAmount;
        private String actuallyPaid;
        private String goodsPicture;
        private String usedTime;
        private String writeOffMan;
        private String business;
        private String receiverPhone;
        /**
         * Kept apart from orderCode; nothing here ties one to the other.
         */
        private String writeOffCode;

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public int getGoodsAmount() {
            return goodsAmount;
        }

        public void setGoodsAmount(int goodsAmount) {
            this.goodsAmount = goodsAmount;
        }

        public String getActuallyPaid() {
            return actuallyPaid;
        }

        public void setActuallyPaid(String actuallyPaid) {
            this.actuallyPaid = actuallyPaid;
        }

        public String getGoodsPicture() {
            return goodsPicture;
        }

        public void setGoodsPicture(String goodsPicture) {
            this.goodsPicture = goodsPicture;
        }

        public String getUsedTime() {
            return usedTime;
        }

        public void setUsedTime(String usedTime) {
            this.usedTime = usedTime;
        }

        public String getWriteOffMan() {
            return writeOffMan;
        }

        public void setWriteOffMan(String writeOffMan) {
            this.writeOffMan = writeOffMan;
        }

        public String getBusiness() {
            return business;
        }

        public void setBusiness(String business) {
            this.business = business;
        }

        public String getReceiverPhone() {
            return receiverPhone;
        }

        public void setReceiverPhone(String receiverPhone) {
            this.receiverPhone = receiverPhone;
        }

        public String getWriteOffCode() {
            return writeOffCode;
        }

        public void setWriteOffCode(String writeOffCode) {
            this.writeOffCode = writeOffCode;
        }
    }
}
