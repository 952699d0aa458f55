/*
 * Stores a Message for a Website, keyed by Service, Operation and Constraint strings. Gson reads
 * each Date field through JsonDecoder.DateTypeAdapter.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

public class Prompt {
  public int Id;
  public int Website;
  public Website WebsiteInfo;
  public String Message;
  public String Service;
  public String Operation;
  /**
   * Constraint is a plain string, so any matching of it against other values happens in code that
   * reads this model.
   */
  public String Constraint;
  public String Description;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date SubmitTime;
  public String SubmitOperator;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date UpdateTime;
  public String UpdateOperator;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date DeleteTime;
  public String DeleteOperator;
}
