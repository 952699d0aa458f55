/*
 * Defines integer error codes: network failures begin 1001 and data or parsing failures begin
 * 2001. Query success is 0 and query error is 1, so a plain zero test means success only for the
 * query codes.
 */
package com.lanvira.o2oprovider.utils;

/**
 * 错误码
 */
public class ErrorCode {
    public static final int INT_NET_DISCONNECT = 1001001;//网络断开
    public static final int INT_NET_CONNECT_TIME_OUT = 1001002;//网络请求超时

    public static final int INT_QUERY_DATA_ERROR = 1;//查询数据错误
    public static final int INT_QUERY_DATA_SUCCESS = 0;//查询数据成功

    public static final int INT_DATA_EMPTY = 2001001;//数据为空
    public static final int INT_DATA_BRACKET = 2001002;//数据格式不对
    public static final int INT_PARSE_FILED_ERROR = 2001003;//解析字段错误
    public static final int INT_PARSE_FILED_EMPTY = 2001004;//解析字段没有值

}
