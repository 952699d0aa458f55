/*
 * Describes a province by Name, two Pinyin strings, a Rank, a Sort and a Description. Gson reads
 * the Date audit fields through JsonDecoder.DateTypeAdapter.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

public class Province {
  public int Id;
  public String Name;
  public String Pinyin1;
  public String Pinyin2;
  /**
   * Rank and Sort are primitive ints, so a missing value reads as 0 rather than null.
   */
  public int Rank;
  public int Sort;
  public String Description;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date SubmitTime;
  public String SubmitOperator;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date UpdateTime;
  public String UpdateOperator;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date DeleteTime;
  public String DeleteOperator;
}
