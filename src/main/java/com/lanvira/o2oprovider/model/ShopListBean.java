package com.lanvira.o2oprovider.model;

/** A shop of the user: phone and shop code, also the body of shopAppHomePage. */
public class ShopListBean {
    private String phone;
    private String shopCode;

    public ShopListBean(String phone, String shopCode) {
        this.phone = phone;
        this.shopCode = shopCode;
    }
}
