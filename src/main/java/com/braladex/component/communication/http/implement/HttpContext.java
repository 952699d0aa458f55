/*
 * Holds one HTTP request or response as public fields that callers may write directly or through
 * the Context interface. The set(Attribute, value) switch and the set(Context) copy are the two
 * ways to fill it, and parameter() turns the parameter map into a URL-encoded query string through
 * parameterize. The maps start empty rather than null and the status starts as a fresh HttpStatus,
 * so readers can query them before anything is written.
 */
package com.braladex.component.communication.http.implement;

import android.net.Uri;

import com.braladex.component.communication.http.Context;
import com.braladex.component.communication.http.Status;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * A request or response of the HTTP communicator. load() fills it from a request's annotations;
 * the communicator and ThreadHandler write the response parts (data, headers, status).
 */
public class HttpContext implements Context {
    public String _uri;
    public Method _method = Method.Get;
    public String _encoding = "UTF-8";
    public byte[] _data;
    public Object _annotation;
    public Status _status = new HttpStatus();
    public Map<String, String> _headers = new HashMap<>();
    public Map<String, String> _parameters = new HashMap<>();
    /**
     * Keyed by group number; this class only stores and copies these maps and never fills them.
     */
    public Map<Integer, Map<String, String>> _headerGroups = new HashMap<>();
    public Map<Integer, Map<String, String>> _parameterGroups = new HashMap<>();

    public HttpContext() {
    }

    public HttpContext(String uri) {
        _uri = uri;
    }

    @Override
    public String uri() { return _uri; }

    @Override
    public Method method() { return _method; }

    @Override
    public Map<String, String> headers() { return _headers; }

    @Override
    public Map<String, String> parameters() { return _parameters; }

    @Override
    public String parameter() { return parameterize(_parameters); }

    @Override
    public Status status() { return _status; }

    @Override
    public String encoding() { return _encoding; }

    @Override
    public byte[] data() { return _data; }

    @Override
    public Object annotation() { return _annotation; }

    /**
     * Casts are unchecked, so a value of the wrong type for the attribute throws
     * ClassCastException here. Status and the group maps have no attribute, so they change only
     * through the fields or set(Context).
     */
    @Override
    @SuppressWarnings("unchecked")
    public <TAttribute> void set(Attribute attribute, TAttribute value) {
        switch (attribute) {
            case Uri: _uri = (String) value; break;
            case Headers: _headers = (Map<String, String>) value; break;
            case Parameters: _parameters = (Map<String, String>) value; break;
            case Method: _method = (Method) value; break;
            case Encoding: _encoding = (String) value; break;
            case Data: _data = (byte[]) value; break;
            case Annoation: _annotation = value; break;
        }
    }

    /** Copies every part of the context, the annotation and status included; maps are copied, not shared. */
    @Override
    public void set(Context context) {
        _uri = context.uri();
        _method = context.method();
        _encoding = context.encoding();
        _data = context.data();
        _annotation = context.annotation();
        // A fresh HttpStatus is built from the code and message, so later writes to this context's
        // status leave the source's status object untouched.
        HttpStatus status = new HttpStatus();
        status._code = context.status().code();
        status._message = context.status().message();
        _status = status;
        _headers = new HashMap<>(context.headers());
        _parameters = new HashMap<>(context.parameters());
        // Only the outer group maps are new; the inner per-group maps are the same objects the
        // source holds.
        _headerGroups = new HashMap<>(context.headerGroups());
        _parameterGroups = new HashMap<>(context.parameterGroups());
    }

    /** name=value pairs, each part URL-encoded, joined by &amp;. */
    @Override
    public String parameterize(Map<String, String> parameters) {
        // Entries come in HashMap order, so the order of the pairs in the result is not fixed.
        // Uri.encode turns a space into %20 and leaves letters, digits and -_.!~*'() unchanged.
        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            // The separator goes only between pairs, so an empty map yields an empty string.
            if (result.length() > 0)
                result.append(ParameterSeperator);
            result.append(MessageFormat.format(ParameterTemplate, Uri.encode(parameter.getKey()), Uri.encode(parameter.getValue())));
        }
        return result.toString();
    }

    @Override
    public Map<Integer, Map<String, String>> headerGroups() { return _headerGroups; }

    @Override
    public Map<Integer, Map<String, String>> parameterGroups() { return _parameterGroups; }
}
