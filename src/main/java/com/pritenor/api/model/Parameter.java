/*
 * Stores a named Code and Value, both kept as strings, for the Website given by an int id and a
 * WebsiteInfo object. It also carries submit, update and delete stamps, and Gson reads each Date
 * field through JsonDecoder.DateTypeAdapter.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

public class Parameter {
  public int Id;
  public int Website;
  public Website WebsiteInfo;
  public String Name;
  public String Code;
  /**
   * Value is a String, so a numeric or boolean setting has to be parsed by the code that reads it.
   */
  public String Value;
  public String Description;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date SubmitTime;
  public String SubmitOperator;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date UpdateTime;
  public String UpdateOperator;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date DeleteTime;
  public String DeleteOperator;
}
