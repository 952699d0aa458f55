/*
 * Holds one property of a formula: an int Formula key with a Formula object, Code, Name and
 * Description, an int Type whose expanded form is a CategoryItem, and audit fields whose Dates go
 * through JsonDecoder.DateTypeAdapter.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

public class FormulaProperty {
    public int Id;
    public int Formula;
    public Formula FormulaInfo;
    public String Code;
    public String Name;
    public String Description;
    /**
     * This is zero when absent, as an int cannot be null.
     */
    public int Type;
    public CategoryItem TypeInfo;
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
