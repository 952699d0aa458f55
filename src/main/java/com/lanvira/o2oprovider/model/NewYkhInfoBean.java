package com.lanvira.o2oprovider.model;

/** Body of afterLoginOnShopApp: the logged-in phone. */
public class NewYkhInfoBean {
    private String phone;

    public NewYkhInfoBean(String phone) {
        this.phone = phone;
    }
}
