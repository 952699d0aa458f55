/*
 * Describes a permission entry by Name and Uri for a Website, ordered by Depth and Sort. Gson
 * reads each Date field through JsonDecoder.DateTypeAdapter.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

public class Permission {
  public int Id;
  public int Website;
  public Website WebsiteInfo;
  public String Name;
  public String Uri;
  /**
   * Parent is a nullable Integer, and ParentInfo has this same Permission type, so one entry can
   * link to another. A null Parent leaves the entry with no parent link.
   */
  public Integer Parent;
  public Permission ParentInfo;
  public int Depth;
  public int Sort;
  public String Ext;
  public String Description;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date SubmitTime;
  public String SubmitOperator;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date UpdateTime;
  public String UpdateOperator;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date DeleteTime;
  public String DeleteOperator;
}
