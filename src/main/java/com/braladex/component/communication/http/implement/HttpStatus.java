package com.braladex.component.communication.http.implement;

import com.braladex.component.communication.http.Status;

/** The status of a response, written by the communicator and the thread handler. */
public class HttpStatus implements Status {
    public int _code;
    public String _message;

    @Override
    public int code() { return _code; }

    @Override
    public String message() { return _message; }
}
