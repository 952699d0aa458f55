/*
 * Gson fills this coupon rule: a provider User, its category item, landmark and city links,
 * coordinates, a Formula with a Parameter string, Limit, Quantity and Amount counts, a Settle
 * flag, a Level, and Expire, Start and End dates read through JsonDecoder.DateTypeAdapter, plus
 * audit fields.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

public class CouponRule {
    public int Id;
    public String Name;
    public String Description;
    public String Captcha;
    public int Category;
    public CategoryItem CategoryInfo;
    public int Provider;
    public User ProviderInfo;
    /**
     * This is the only key in the class typed Integer, so a rule without a landmark can carry
     * null; the other keys are ints that read 0 when absent.
     */
    public Integer Landmark;
    public Landmark LandmarkInfo;
    public int City;
    public City CityInfo;
    public double Longitude;
    public double Latitude;
    public int Formula;
    public Formula FormulaInfo;
    public String Parameter;
    public int Limit;
    public int Quantity;
    public int Amount;
    public boolean Settle;
    public int Level;
    @JsonAdapter(JsonDecoder.DateTypeAdapter.class)
    public Date Expire;
    @JsonAdapter(JsonDecoder.DateTypeAdapter.class)
    public Date Start;
    @JsonAdapter(JsonDecoder.DateTypeAdapter.class)
    public Date End;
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
