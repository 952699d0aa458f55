/*
 * Read-only reply model for a login or token refresh. It has no setters and no constructor that
 * takes values, so its fields hold whatever parsing of the reply put in them. Any field the reply
 * leaves out stays null, or 0 for an int.
 */
package com.lanvira.o2oprovider.model;

/** Tokens returned by login and token refresh. */
public class NewLoginBackResult {
    private String access_token;
    private String refresh_token;
    private AdditionalInfoBean additionalInfo;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public AdditionalInfoBean getAdditionalInfo() {
        return additionalInfo;
    }

    /**
     * Nested user details. userId is a primitive int, so it reads as 0 when the reply has no user
     * id.
     */
    public static class AdditionalInfoBean {
        private int userId;
        private String nickName;

        public int getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
