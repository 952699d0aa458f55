/*
 * Holds a request record: Uri and Ip, an optional Operator key with a User object, an int
 * Timespan, Request and Response strings, and audit fields whose Dates go through
 * JsonDecoder.DateTypeAdapter.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

/**
 * Inside this package, the simple name Exception refers to this class, not to java.lang.Exception.
 */
public class Exception {
    public int Id;
    public String Uri;
    public String Ip;
    public Integer Operator;
    public User OperatorInfo;
    public int Timespan;
    public String Request;
    public String Response;
    /**
     * Submit operator
     */
    public String SubmitOperator;
    /**
     * Create time
     */
    @JsonAdapter(JsonDecoder.DateTypeAdapter.class)
    public Date SubmitTime;
    /**
     * Update operator
     */
    public String UpdateOperator;
    /**
     * Update time
     */
    @JsonAdapter(JsonDecoder.DateTypeAdapter.class)
    public Date UpdateTime;
    /**
     * Delete operator
     */
    public String DeleteOperator;
    /**
     * Delete time
     */
    @JsonAdapter(JsonDecoder.DateTypeAdapter.class)
    public Date DeleteTime;
}
