/*
 * Describes a partner with its location text, contact details, owning users and ranking figures.
 * Numeric ids such as Category, Creator and Leader sit beside ...Info objects of the related type.
 * Gson reads the Date audit fields through JsonDecoder.DateTypeAdapter.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

public class Partner {
  public int Id;
  public String Name;
  /**
   * System is an Integer and may be null, while Category is an int and reads as 0 when absent.
   */
  public Integer System;
  public CategoryItem SystemInfo;
  public int Category;
  public CategoryItem CategoryInfo;
  public String Region;
  public String Province;
  public String City;
  public String Address;
  public String Phone;
  public String Photo;
  public String Ext;
  /**
   * Creator and Leader are nullable Integer ids, each with a User object beside it.
   */
  public Integer Creator;
  public User CreatorInfo;
  public Integer Leader;
  public User LeaderInfo;
  public int Rank;
  /**
   * Score is a double, not a BigDecimal, so a value such as 4.35 is held only to binary precision.
   */
  public double Score;
  public String Description;
  public int Sort;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date SubmitTime;
  public String SubmitOperator;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date UpdateTime;
  public String UpdateOperator;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date DeleteTime;
  public String DeleteOperator;
}
