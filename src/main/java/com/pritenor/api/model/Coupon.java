/*
 * Record of a coupon held by a customer: an int Customer key with a User object, an int Rule key
 * with a CouponRule object, a Status key expanded as a CategoryItem, an Expire date, an optional
 * Bill link, and audit fields.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

public class Coupon {
    public int Id;
    public int Customer;
    public User CustomerInfo;
    public int Rule;
    public CouponRule CouponRuleInfo;
    public int Status;
    public CategoryItem StatusInfo;
    @JsonAdapter(JsonDecoder.DateTypeAdapter.class)
    public Date Expire;
    /**
     * This is an Integer rather than an int, so a coupon with no bill can hold null here.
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
