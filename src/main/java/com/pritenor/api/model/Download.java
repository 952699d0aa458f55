/*
 * Record of a download: Name and Uri, UA and Ip strings, an optional Operator key with a User
 * object, a Success flag, and audit fields whose Dates go through JsonDecoder.DateTypeAdapter.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

public class Download {
    public int Id;
    public String Name;
    public String Uri;
    public String UA;
    public String Ip;
    /**
     * This is an Integer, so it can be null when no operator is linked.
     */
    public Integer Operator;
    public User OperatorInfo;
    public boolean Success;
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
