/*
 * Holds one directory node: Name, Uri, Photo and Ext strings, a description, an optional category,
 * an optional Parent with its own Directory object (so nodes link upward), and Sort and Depth
 * numbers. Its audit Dates are read by JsonDecoder.DateTypeAdapter.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

public class Directory {
    public int Id;
    public String Name;
    public String Uri;
    public String Photo;
    public String Ext;
    public String Description;
    public Integer Category;
    public CategoryItem CategoryInfo;
    /**
     * This is an Integer, so a directory without a parent can hold null.
     */
    public Integer Parent;
    public Directory ParentInfo;
    public int Sort;
    public int Depth;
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
