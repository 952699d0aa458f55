/*
 * Encodes into the given context; any failure is thrown as an exception.
 */
package com.braladex.component.communication.http;

public interface Encoder {
    void encode(Context context) throws Exception;
}
