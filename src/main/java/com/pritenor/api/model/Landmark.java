/*
 * Holds a landmark: a name and two pinyin strings, coordinates, a category key with a
 * CategoryItem, a region key with a Region object, Rank and Sort numbers, a description, and audit
 * fields whose Dates go through JsonDecoder.DateTypeAdapter. CouponRule and KillRule embed it as
 * LandmarkInfo.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

public class Landmark {
    public int Id;
    public String Name;
    public String Pinyin1;
    public String Pinyin2;
    /**
     * These are double fields, so an absent value stays 0.0.
     */
    public double Latitude;
    public double Longitude;
    public int Category;
    public CategoryItem CategoryInfo;
    public int Region;
    public Region RegionInfo;
    public int Rank;
    public String Description;
    public int Sort;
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
