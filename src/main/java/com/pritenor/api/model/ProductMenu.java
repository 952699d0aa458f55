/*
 * Links a Product to a Menu by their int ids and full objects, and gives the link its own Sort
 * value. Gson reads the Date audit fields through JsonDecoder.DateTypeAdapter.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

public class ProductMenu {
  public int Id;
  public int Product;
  public Product ProductInfo;
  public int Menu;
  public Menu MenuInfo;
  public int Sort;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date SubmitTime;
  public String SubmitOperator;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date UpdateTime;
  public String UpdateOperator;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date DeleteTime;
  public String DeleteOperator;
}
