/*
 * Models a home-screen payload as plain getter/setter beans: one detailed record for the current
 * shop, plus a list of shop entries for the logged-in user. The shop record nests its daily
 * statistics and its write-off entries as inner classes of ShopAppHomePageDtoBean, so outside code
 * must name them through both enclosing classes. Each accessor reads or writes one field directly,
 * with no validation, copying or derived values. Primitive fields read as 0 or false until set.
 */
package com.lanvira.o2oprovider.model;

import java.util.List;

/**
 * Both fields stay null until set, so callers must null-check before reading the shop record or
 * iterating the shop list.
 */
public class HomeDataBean {

    private ShopAppHomePageDtoBean shopAppHomePageDto;
    /**
     * The getter hands back this same list object, so adding, removing or reordering items through
     * its result changes what the bean holds.
     */
    private List<ShopListByLoginOnDtoBean> shopListByLoginOnDto;

    public ShopAppHomePageDtoBean getShopAppHomePageDto() {
        return shopAppHomePageDto;
    }

    public void setShopAppHomePageDto(ShopAppHomePageDtoBean shopAppHomePageDto) {
        this.shopAppHomePageDto = shopAppHomePageDto;
    }

    public List<ShopListByLoginOnDtoBean> getShopListByLoginOnDto() {
        return shopListByLoginOnDto;
    }

    public void setShopListByLoginOnDto(List<ShopListByLoginOnDtoBean> shopListByLoginOnDto) {
        this.shopListByLoginOnDto = shopListByLoginOnDto;
    }

    /**
     * Detailed record of one shop: identity, address, payment and role codes, statistics,
     * write-off entries and operating-time entries. Its inner StatisticsDtoBean and
     * WriteOffListDtoBean exist only here, as
     * HomeDataBean.ShopAppHomePageDtoBean.StatisticsDtoBean and so on.
     */
    public static class ShopAppHomePageDtoBean {

        /**
         * A missing id reads as 0, so 0 can't be told apart from unset; shopCode is a separate
         * string identifier and is null when unset.
         */
        private int shopId;
        private String shopCode;
        private String shopName;
        private String shopLogo;
        private String detailedAddress;
        /**
         * paymentMethod and role are raw integer codes; nothing in this class maps them to
         * meanings.
         */
        private int paymentMethod;
        private int role;
        /**
         * Null until set, so callers must check it before calling its getters.
         */
        private StatisticsDtoBean statisticsDto;
        private List<WriteOffListDtoBean> writeOffListDto;
        /**
         * ShopOperationTimeDtoBean is not nested here and not imported, so it resolves to a type
         * in this package; ShopListByLoginOnDtoBean uses the same type.
         */
        private List<ShopOperationTimeDtoBean> shopOperationTimeDto;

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

        public String getShopLogo() {
            return shopLogo;
        }

        public void setShopLogo(String shopLogo) {
            this.shopLogo = shopLogo;
        }

        public String getDetailedAddress() {
            return detailedAddress;
        }

        public void setDetailedAddress(String detailedAddress) {
            this.detailedAddress = detailedAddress;
        }

        public int getPaymentMethod() {
            return paymentMethod;
        }

        public void setPaymentMethod(int paymentMethod) {
            this.paymentMethod = paymentMethod;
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

        /**
         * Three int counters and two double amounts, each 0 until set. Because the amounts are
         * doubles, summing them carries binary rounding: 0.1 + 0.2 gives 0.30000000000000004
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
         * One write-off entry. Only goodsAmount is numeric; actuallyPaid and usedTime are kept as
         * text exactly as set, so any parsing of money or time must happen outside this class.
         */
        public static class WriteOffListDtoBean {

            private String orderCode;
            private String goodsName;
            private int goodsAmount;
            private String actuallyPaid;
            private String goodsPicture;
            private String usedTime;
            private String writeOffMan;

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
        }

    }

    /**
     * Entry in the shop list. It repeats the shop identity fields of ShopAppHomePageDtoBean and
     * adds roleName, but it has no statistics, write-offs or payment method. It is a distinct
     * class, so an entry can't be passed where a ShopAppHomePageDtoBean is expected.
     */
    public static class ShopListByLoginOnDtoBean {
        private String shopLogo;
        private int shopId;
        private String shopCode;
        private String shopName;
        private String detailedAddress;
        private int role;
        /**
         * A text label kept beside the integer role code; the class does not keep the two
         * consistent, so setting one leaves the other unchanged.
         */
        private String roleName;
        private List<ShopOperationTimeDtoBean> shopOperationTimeDto;

        /**
         * Starts false for every new instance, and setting it on one entry does not clear it on
         * the others, so keeping a single selected shop is up to the caller.
         */
        private boolean select;

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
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

        public String getRoleName() {
            return roleName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public List<ShopOperationTimeDtoBean> getShopOperationTimeDto() {
            return shopOperationTimeDto;
        }

        public void setShopOperationTimeDto(List<ShopOperationTimeDtoBean> shopOperationTimeDto) {
            this.shopOperationTimeDto = shopOperationTimeDto;
        }
    }
}
