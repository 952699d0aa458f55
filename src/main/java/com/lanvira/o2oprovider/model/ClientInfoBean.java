package com.lanvira.o2oprovider.model;

/** The app's client credentials, sent back with login and token refresh. */
public class ClientInfoBean {
    private String clientId;
    private String clientSecret;

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }
}
