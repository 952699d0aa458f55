/*
 * Holds a set of BigDecimal amounts, named Register, Limit, Order1, Order2 and Referee, for the
 * System given by an int id plus a CategoryItem, along with an Enable flag. Gson reads the Date
 * audit fields through JsonDecoder.DateTypeAdapter.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.math.BigDecimal;
import java.util.Date;

public class Quota {
  public int Id;
  public int System;
  public CategoryItem SystemInfo;
  /**
   * BigDecimal keeps each amount exact, so comparing a value of 100.00 against Limit gives no
   * rounding drift.
   */
  public BigDecimal Register;
  public BigDecimal Limit;
  public BigDecimal Order1;
  public BigDecimal Order2;
  public BigDecimal Referee;
  /**
   * A primitive boolean, so a quota whose JSON lacks Enable reads as false.
   */
  public boolean Enable;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date SubmitTime;
  public String SubmitOperator;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date UpdateTime;
  public String UpdateOperator;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date DeleteTime;
  public String DeleteOperator;
}
