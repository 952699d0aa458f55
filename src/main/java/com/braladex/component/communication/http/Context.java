/*
 * Describes one HTTP exchange: request URI, method, headers, parameters, encoding, body data and
 * annotation, plus the response status. Values are written through set, keyed by Attribute.
 */
package com.braladex.component.communication.http;

import java.util.Map;

public interface Context {

    enum Attribute
    {
        Uri,
        Headers,
        Parameters,

        Method,
        Encoding,
        Data,

        Annoation
    }

    enum Method
    {
        Get,
        Post
    }


    /**
     * These are query-string pieces: a name=value template with positional placeholders, the
     * separator between pairs, and the mark before the first pair.
     */
    String ParameterTemplate = "{0}={1}";
    String ParameterSeperator = "&";
    String ParameterConnector = "?";

    String uri();
    Method method();

    Map<String, String> headers();
    Map<String, String> parameters();
    String parameter();

    Status status();

    String encoding();

    byte[] data();

    Object annotation();

    <TAttribute> void set(Attribute attribute, TAttribute value);
    void set(Context context);

    String parameterize(Map<String, String> parameters);

    Map<Integer, Map<String,String>> headerGroups();
    Map<Integer, Map<String,String>> parameterGroups();
}
