/*
 * Record of a discount rule: name and description, a category key with a CategoryItem, a provider
 * key with a User, and a Formula key with its Formula object plus a Parameter string. Its audit
 * fields have Dates that pass through JsonDecoder.DateTypeAdapter.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

public class DiscountRule {
    public int Id;
    public String Name;
    public String Description;
    public int Category;
    public CategoryItem CategoryInfo;
    public int Provider;
    public User ProviderInfo;
    public int Formula;
    public Formula FormulaInfo;
    /**
     * This is kept as raw text, and nothing in this class parses it.
     */
    public String Parameter;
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
