package com.lanvira.o2oprovider.model;

/** A toolbar button the page asks for: its icon (Base64 image) and the option it stands for. */
public class WebViewToolBarBean {
    private String icon;
    private String option;

    public WebViewToolBarBean(String icon, String option) {
        this.icon = icon;
        this.option = option;
    }

    public String getIcon() {
        return icon;
    }

    public String getOption() {
        return option;
    }
}
