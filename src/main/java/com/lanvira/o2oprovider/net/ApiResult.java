package com.lanvira.o2oprovider.net;

/** Envelope of the hot-upgrade service: code 200 is success, the payload is in data. */
public class ApiResult<T> {
    private int code;
    private String msg;
    private T data;

    public boolean success() {
        return code == 200;
    }

    public T getData() {
        return data;
    }
}
