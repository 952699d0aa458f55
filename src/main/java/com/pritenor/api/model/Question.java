/*
 * Holds three numbered question and answer string pairs for a user, plus audit stamps whose Date
 * fields Gson reads through JsonDecoder.DateTypeAdapter.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

public class Question {
  public int Id;
  /**
   * Only the UserInfo object links this record to its user, because no separate numeric user field
   * is declared.
   */
  public User UserInfo;
  public String Question1;
  public String Answer1;
  public String Question2;
  public String Answer2;
  public String Question3;
  public String Answer3;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date SubmitTime;
  public String SubmitOperator;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date UpdateTime;
  public String UpdateOperator;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date DeleteTime;
  public String DeleteOperator;
}
