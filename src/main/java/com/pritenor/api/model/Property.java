/*
 * Describes a property with a string Code and Value, sorted by Sort and classed twice: by Category
 * and by Type, each an int id plus a CategoryItem. Gson reads the Date audit fields through
 * JsonDecoder.DateTypeAdapter.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

public class Property {
  public int Id;
  public String Name;
  public String Code;
  public String Value;
  public int Category;
  public CategoryItem CategoryInfo;
  /**
   * Type and Category are separate ints, so either one reads as 0 when the JSON omits it.
   */
  public int Type;
  public CategoryItem TypeInfo;
  public String Ext;
  public int Sort;
  public String Description;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date SubmitTime;
  public String SubmitOperator;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date UpdateTime;
  public String UpdateOperator;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date DeleteTime;
  public String DeleteOperator;
}
