/*
 * Gson fills this formula: name and code, Language and Source text, Directory, File, Assemblies
 * and References strings, a category key with a CategoryItem, a website key with a Website object,
 * and audit fields. CouponRule and DiscountRule embed it as FormulaInfo.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

public class Formula {
    public int Id;
    public String Name;
    public String Code;
    public String Language;
    public String Source;
    /**
     * Here Directory is a String and has nothing to do with the Directory class in this package.
     */
    public String Directory;
    public String File;
    public String Assemblies;
    public String References;
    public int Category;
    public CategoryItem CategoryInfo;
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
