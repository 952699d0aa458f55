package com.lanvira.o2oprovider.model;

/**
 * Envelope of every native API reply: code 200 is success; a single object comes in data, a page
 * of a list in rows with the full count in total.
 */
public class Result<T> {
    private int code;
    private String msg;
    private T data;
    private T rows;
    private int total;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public T getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }
}
