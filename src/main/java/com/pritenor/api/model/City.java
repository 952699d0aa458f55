/*
 * Gson fills this city record: name, two pinyin strings, Rank and Sort numbers, an int Province
 * key beside a Province object, a description, and audit fields whose Dates go through
 * JsonDecoder.DateTypeAdapter. CouponRule, Freight and KillRule embed it as CityInfo.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

public class City {
    public int Id;
    public String Name;
    public String Pinyin1;
    public String Pinyin2;
    public int Rank;
    public int Province;
    public Province ProvinceInfo;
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
