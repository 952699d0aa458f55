/*
 * Links a Permission and a Property by their int ids and their full objects, and holds the string
 * Value set for that pair. Audit Date fields are read by Gson through JsonDecoder.DateTypeAdapter.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

public class PermissionProperty {
  public int Id;
  public int Permission;
  public Permission PermissionInfo;
  public int Property;
  public Property PropertyInfo;
  /**
   * Kept as text, whatever kind of value the linked Property describes.
   */
  public String Value;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date SubmitTime;
  public String SubmitOperator;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date UpdateTime;
  public String UpdateOperator;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date DeleteTime;
  public String DeleteOperator;
}
