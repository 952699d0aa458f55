/*
 * Describes a product sold by a Shop and filed under a Directory, with pricing, descriptive text,
 * feedback counters, ranking and settlement amounts. Ids sit beside ...Info objects of the related
 * type, and Gson reads each Date field through JsonDecoder.DateTypeAdapter.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.math.BigDecimal;
import java.util.Date;

public class Product {
  public int Id;
  public int Shop;
  public Shop ShopInfo;
  public int Directory;
  public Directory DirectoryInfo;
  public String Captcha;
  /**
   * Cost and the settle fields below are BigDecimal, so sums such as Cost plus MakerSettle stay
   * exact.
   */
  public BigDecimal Cost;
  public int Quantity;
  public String Unit;
  public String Name;
  public String Title;
  public String Service;
  public String Standard;
  /**
   * A primitive boolean, so a product whose JSON lacks Enable reads as false.
   */
  public boolean Enable;
  public String Photo;
  public String Summary;
  public int Sort;
  public String Ext;
  public String Description;
  /**
   * Promotion is a nullable Integer, unlike the int Shop and Directory ids, which fall back to 0.
   */
  public Integer Promotion;
  public CategoryItem PromotionInfo;
  /**
   * Praise, Comment and Blame are separate int counters, while Score is a double.
   */
  public int Praise;
  public int Comment;
  public int Blame;
  public double Score;
  public int Rank;
  public BigDecimal MakerSettle;
  public BigDecimal DeliverySettle;
  public BigDecimal CourierSettle;
  public BigDecimal TransporterSettle;
  public BigDecimal CarrierSettle;
  public BigDecimal ChannelSettle;
  public String Number;
  /**
   * Two extra string fields, kept next to Number.
   */
  public String Pinyin1;
  public String Pinyin2;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date SubmitTime;
  public String SubmitOperator;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date UpdateTime;
  public String UpdateOperator;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date DeleteTime;
  public String DeleteOperator;
}
