/*
 * Describes an address entry owned by a User: a Linkman, a Phone, an Address line and a Region
 * given by an int id plus a RegionInfo object. Gson reads its Date audit fields through
 * JsonDecoder.DateTypeAdapter.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

public class Place {
  public int Id;
  public int User;
  public User UserInfo;
  public String Linkman;
  /**
   * Region is an int, so a missing region reads as 0 and not as null.
   */
  public int Region;
  public Region RegionInfo;
  public String Address;
  public String Phone;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date DeleteTime;
  public String DeleteOperator;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date SubmitTime;
  public String SubmitOperator;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date UpdateTime;
  public String UpdateOperator;
}
