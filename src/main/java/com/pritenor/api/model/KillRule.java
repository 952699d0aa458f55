/*
 * Record of a kill rule: name, photo and description; Prepare, Start, End and Expire dates read
 * through JsonDecoder.DateTypeAdapter; Limit, Quantity and Amount counts; category, provider,
 * landmark and city links with their objects; coordinates, a Level and a BigDecimal Price; and
 * audit fields. Kill and KillProduct embed it as KillRuleInfo.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.math.BigDecimal;
import java.util.Date;

public class KillRule {
    public int Id;
    public String Name;
    public String Photo;
    public String Description;
    @JsonAdapter(JsonDecoder.DateTypeAdapter.class)
    public Date Prepare;
    @JsonAdapter(JsonDecoder.DateTypeAdapter.class)
    public Date Start;
    @JsonAdapter(JsonDecoder.DateTypeAdapter.class)
    public Date End;
    public int Limit;
    public int Quantity;
    public int Amount;
    public int Category;
    public CategoryItem CategoryInfo;
    public int Provider;
    public User ProviderInfo;
    /**
     * This is the only Integer key in the class, so it can be null; the int keys read 0 when
     * absent.
     */
    public Integer Landmark;
    public Landmark LandmarkInfo;
    public int City;
    public City CityInfo;
    public double Longitude;
    public double Latitude;
    public int Level;
    public BigDecimal Price;
    @JsonAdapter(JsonDecoder.DateTypeAdapter.class)
    public Date Expire;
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
