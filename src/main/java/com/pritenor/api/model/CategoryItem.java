/*
 * Holds one item inside a category: text fields, a Uri, a Value string, Sort and Ext, an int
 * Category key beside a Category object, and audit fields whose Dates pass through
 * JsonDecoder.DateTypeAdapter. It implements Serializable.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;
import java.util.Date;

public class CategoryItem implements Serializable {
    public int Id;
    public String Name;
    public String Code;
    public String Description;
    public String Uri;
    public String Value;
    public int Sort;
    public String Ext;
    /**
     * This field has the same name as the Category type, but in the next declaration Java reads
     * the name as the type.
     */
    public int Category;
    public Category CategoryInfo;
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
