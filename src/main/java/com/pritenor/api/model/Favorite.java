/*
 * Record of an item a user saved: an int User key with a User object, an int Key, a category key
 * with a CategoryItem, a Snapshot string, and a name and description. Its audit Dates are read by
 * JsonDecoder.DateTypeAdapter.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

public class Favorite {
    public int Id;
    /**
     * This field has the same name as the User type, but the next line still resolves User as the
     * type.
     */
    public int User;
    public User UserInfo;
    public int Key;
    public int Category;
    public CategoryItem CategoryInfo;
    public String Snapshot;
    public String Name;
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
