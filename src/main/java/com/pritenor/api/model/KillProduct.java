/*
 * Gson fills this product tied to a kill rule: name, photo and description, a BigDecimal Price and
 * a Unit, a Quantity, an int Key, an int Rule key with a KillRule object, and audit fields whose
 * Dates go through JsonDecoder.DateTypeAdapter.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.math.BigDecimal;
import java.util.Date;

public class KillProduct {
    public int Id;
    public String Name;
    public String Photo;
    public String Description;
    /**
     * BigDecimal keeps prices exact in decimal.
     */
    public BigDecimal Price;
    public String Unit;
    public int Quantity;
    public int Key;
    public int Rule;
    public KillRule KillRuleInfo;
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
