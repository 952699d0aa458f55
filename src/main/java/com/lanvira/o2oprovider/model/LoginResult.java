/*
 * Bundles client id and secret, grant type, platform type, login mode, mobilePhone and smsCode,
 * all set once by the constructor. It has no accessors, so its private fields can be read only
 * through reflection.
 */
package com.lanvira.o2oprovider.model;

public class LoginResult {
    private String clientId;
    private String clientSecret;
    private String grantType;
    private String platformType;
    private String loginMode;
    private String mobilePhone;
    private String smsCode;
    private String refreshToken;

    public LoginResult(String clientId, String clientSecret, String grantType, String platformType,
                       String loginMode, String mobilePhone,  String smsCode) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.grantType = grantType;
        this.platformType = platformType;
        this.loginMode = loginMode;
        this.mobilePhone = mobilePhone;
        this.smsCode = smsCode;
    }
}
