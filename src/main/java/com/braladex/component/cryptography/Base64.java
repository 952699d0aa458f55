package com.braladex.component.cryptography;

import java.nio.charset.Charset;

/** Base64 of UTF-8 text (android.util.Base64 DEFAULT: lines of 76 characters, each ending in \n). */
public class Base64 {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encodeString(String text) {
        return android.util.Base64.encodeToString(text.getBytes(UTF8), android.util.Base64.DEFAULT);
    }

    public static String decodeString(String text) {
        return new String(android.util.Base64.decode(text, android.util.Base64.DEFAULT), UTF8);
    }
}
