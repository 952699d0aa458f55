/*
 * Describes a privilege for a Website, with Add, Modify, Remove and Query strings and a Category
 * given by an int id plus a CategoryItem. Priority and Sort are ints that fall back to 0 when
 * missing. Gson reads each Date field through JsonDecoder.DateTypeAdapter.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

public class Privilege {
  public int Id;
  public int Website;
  public Website WebsiteInfo;
  public String Name;
  /**
   * These four operation fields are plain strings, so what each one holds is decided by the code
   * that reads them.
   */
  public String Add;
  public String Modify;
  public String Remove;
  public String Query;
  public int Category;
  public CategoryItem CategoryInfo;
  public int Priority;
  public int Sort;
  public String Description;
  public String Ext;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date SubmitTime;
  public String SubmitOperator;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date UpdateTime;
  public String UpdateOperator;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date DeleteTime;
  public String DeleteOperator;
}
