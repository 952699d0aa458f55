/*
 * Describes an order as a flat set of public fields filled in by Gson. Because of its JsonAdapter
 * annotation, each Date field is read through JsonDecoder.DateTypeAdapter rather than Gson's
 * default date handling. Several numeric ids sit next to an ...Info field of the related type,
 * such as Channel with ChannelInfo and Status with StatusInfo. Money values use BigDecimal, and
 * audit data is kept as submit, update and delete time and operator pairs.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.math.BigDecimal;
import java.util.Date;

public class Order {
  public int Id;
  public int Settle;
  /**
   * Integer rather than int, so a missing value stays null instead of turning into 0. Employee,
   * Maker, Exception, Box, FreightProvider and FreightMode follow the same rule, while Address,
   * Status and Supply fall back to 0.
   */
  public Integer Channel;
  public Partner ChannelInfo;
  public int Address;
  public Place AddressInfo;
  public Integer Employee;
  public User EmployeeInfo;
  public Integer Maker;
  public User MakerInfo;
  /**
   * A primitive boolean, so it reads as false when the JSON omits it.
   */
  public boolean Frozen;
  public int Status;
  public CategoryItem StatusInfo;
  public int Supply;
  public Supply SupplyInfo;
  public Integer Exception;
  public CategoryItem ExceptionInfo;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date Deadline;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date Schedule;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date AcceptTime;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date CompleteTime;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date FreightTime;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date DeliveryTime;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date SettleTime;
  public String Captcha;
  public String Remark;
  public Integer Box;
  public Box BoxInfo;
  public BillDetail SettleInfo;
  public String FreightNumber;
  public Integer FreightProvider;
  public CategoryItem FreightProviderInfo;
  /**
   * BigDecimal keeps amounts exact: 0.10 plus 0.20 sums to exactly 0.30, not the
   * 0.30000000000000004 that double arithmetic gives.
   */
  public BigDecimal Freight;
  public Integer FreightMode;
  public CategoryItem FreightModeInfo;
  public BigDecimal Amount;
  public BigDecimal Promotion;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date SubmitTime;
  public String SubmitOperator;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date UpdateTime;
  public String UpdateOperator;
  @JsonAdapter(JsonDecoder.DateTypeAdapter.class) public Date DeleteTime;
  public String DeleteOperator;
}
