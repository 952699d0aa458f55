/*
 * The fields are fixed by the constructor and have no accessors, so only reflection, such as JSON
 * serialization, reads them.
 */
package com.lanvira.o2oprovider.model;

/** Body of the SMS verification code request. */
public class CodeResult {
    private String tag;
    private String mobilePhone;
    private String platformType;

    public CodeResult(String tag, String mobilePhone, String platformType) {
        this.tag = tag;
        this.mobilePhone = mobilePhone;
        this.platformType = platformType;
    }
}
