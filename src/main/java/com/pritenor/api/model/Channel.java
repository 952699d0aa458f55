/*
 * Record of a channel: name and description, an int Category key whose expanded form is a
 * CategoryItem rather than a Category, and audit fields with Dates read by
 * JsonDecoder.DateTypeAdapter. Dispatch embeds it as ChannelInfo.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

public class Channel {
    public int Id;
    public String Name;
    /**
     * This is zero when absent, since an int cannot be null.
     */
    public int Category;
    public CategoryItem CategoryInfo;
    public String Description;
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
