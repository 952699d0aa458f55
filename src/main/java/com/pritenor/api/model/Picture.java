/*
 * Records a picture by Name and Uri for the User given by an int id and a UserInfo object. Gson
 * reads its Date audit fields through JsonDecoder.DateTypeAdapter.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

public class Picture {
  public int Id;
  public int User;
  public User UserInfo;
  public String Name;
  public String Uri;
  public String Description;
  /**
   * The delete stamps come before the submit stamps here, but Gson matches fields by name, so
   * their order in the class does not matter.
   */
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date DeleteTime;
  public String DeleteOperator;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date SubmitTime;
  public String SubmitOperator;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date UpdateTime;
  public String UpdateOperator;
}
