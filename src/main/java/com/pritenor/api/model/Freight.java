/*
 * Record of a freight price: a merchant key with a Partner object, a product key with a Product
 * object, a city key with a City object, a Price and a description. Its audit fields have Dates
 * that go through JsonDecoder.DateTypeAdapter.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.math.BigDecimal;
import java.util.Date;

public class Freight {
    public int Id;
    public int Merchant;
    public Partner MerchantInfo;
    public int Product;
    public Product ProductInfo;
    public int City;
    public City CityInfo;
    /**
     * BigDecimal keeps decimal amounts exact.
     */
    public BigDecimal Price;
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
