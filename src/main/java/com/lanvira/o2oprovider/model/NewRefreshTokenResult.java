/*
 * Holds client credentials, a refresh token and login details, all filled once by the constructor.
 * It has no accessors, so its private fields can be read only through reflection.
 */
package com.lanvira.o2oprovider.model;

public class NewRefreshTokenResult {

    private String clientId;
    private String clientSecret;
    private String platformType;
    private String loginMode;
    private String mobilePhone;
    private String refreshToken;

    /**
     * refreshToken is the third parameter even though it is declared last, so callers must pass it
     * between clientSecret and platformType.
     */
    public NewRefreshTokenResult(String clientId, String clientSecret, String refreshToken, String platformType,
                                 String loginMode, String mobilePhone) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.platformType = platformType;
        this.loginMode = loginMode;
        this.mobilePhone = mobilePhone;
        this.refreshToken = refreshToken;
    }
}
