/*
 * Gson fills this class from JSON with a category's id, name, code and description, an int Website
 * key beside a Website object, and audit operator and time fields. Each Date goes through
 * JsonDecoder.DateTypeAdapter, and the class implements Serializable.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;
import java.util.Date;

public class Category implements Serializable {
    public int Id;
    public String Name;
    public String Code;
    public String Description;
    /**
     * Because this is an int, an absent or null Website value stays 0.
     */
    public int Website;
    public Website WebsiteInfo;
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
