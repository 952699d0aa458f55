/*
 * Built like Coupon but for kill rules: an int Customer key with a User, an int Rule key with a
 * KillRule, a Status key with a CategoryItem, an Expire date, an optional Bill link, and audit
 * fields read through JsonDecoder.DateTypeAdapter.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

public class Kill {
    public int Id;
    public int Customer;
    public User CustomerInfo;
    public int Rule;
    public KillRule KillRuleInfo;
    public int Status;
    public CategoryItem StatusInfo;
    @JsonAdapter(JsonDecoder.DateTypeAdapter.class)
    public Date Expire;
    /**
     * This is an Integer, so it can be null when no bill is linked.
     */
    public Integer Bill;
    public Bill BillInfo;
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
