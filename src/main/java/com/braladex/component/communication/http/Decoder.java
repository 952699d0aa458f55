/*
 * Converts a response context into an instance of the given type.
 */
package com.braladex.component.communication.http;

public interface Decoder {
    <T> T decode(Context context, Class<T> type) throws Exception;
}
