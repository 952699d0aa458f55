/*
 * Holds a response code and message, with constants for common HTTP status codes and TimeOut.
 */
package com.braladex.component.communication.http;

public interface Status {
    int TimeOut = 0;

    int OK = 200;
    int BadRequest = 400;
    int Unauthorized = 401;
    int InternalServerError = 500;
    int SystemMaintain = 503;
    int BadGateway = 502;
    int TimeOut_Gateway = 504;

    int code();
    String message();
}
