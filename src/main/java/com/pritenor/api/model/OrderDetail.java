/*
 * Describes one line of an order: a link to its Order and Stock, counts and a Price, a set of
 * BigDecimal settlement shares, and a link to a Bill and a Score. Each Date field is read by Gson
 * through JsonDecoder.DateTypeAdapter.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.math.BigDecimal;
import java.util.Date;

public class OrderDetail {
  public int Id;
  public int Order;
  public Order OrderInfo;
  public int Stock;
  public Stock StockInfo;
  public int Submit;
  public int Return;
  /**
   * Submit, Return and Quantity are primitive ints, so any count missing from the JSON reads as 0.
   */
  public int Quantity;
  public BigDecimal Price;
  /**
   * Promotion, Settle and Score are Integer and can be null, but History is an int and falls back
   * to 0.
   */
  public Integer Promotion;
  public CategoryItem PromotionInfo;
  public BigDecimal Freight;
  public BigDecimal Deposit;
  /**
   * These settle fields are BigDecimal, so the shares keep exact decimal scale when they are added
   * together.
   */
  public BigDecimal MakerSettle;
  public BigDecimal EmployeeSettle;
  public BigDecimal DeliverySettle;
  public BigDecimal CourierSettle;
  public BigDecimal TransporterSettle;
  public BigDecimal CarrierSettle;
  public BigDecimal MerchantSettle;
  public BigDecimal ChannelSettle;
  public BigDecimal Rebate;
  public int History;
  public Stock HistoryInfo;
  public Integer Settle;
  public Bill SettleInfo;
  public Integer Score;
  public Score ScoreInfo;
  public String Remark;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date SubmitTime;
  public String SubmitOperator;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date UpdateTime;
  public String UpdateOperator;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date DeleteTime;
  public String DeleteOperator;
}
