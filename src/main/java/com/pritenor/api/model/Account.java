/*
 * Account record decoded from JSON, with three numbered sets of limit, balance and frozen amounts
 * plus operators and times for submit, update and delete.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 账户
 * 账户表
 */
public class Account
{
	public int Id;
	public User UserInfo;
	public BigDecimal Limit1;
	public BigDecimal Balance1;
	public BigDecimal Frozen1;
	public BigDecimal Limit2;
	public BigDecimal Balance2;
	public BigDecimal Frozen2;
	public BigDecimal Limit3;
	public BigDecimal Balance3;
	public BigDecimal Frozen3;
	public String Password;
	public boolean Frozen;
	/**
	 * Integer, unlike the int Id, so it stays null when the JSON leaves it out.
	 */
	public Integer Signature;
	public String SubmitOperator;

	/**
	 * Gson converts each date field through JsonDecoder.DateTypeAdapter instead of its default
	 * date handling.
	 */
	@JsonAdapter(JsonDecoder.DateTypeAdapter.class)
	public Date SubmitTime;
	public String UpdateOperator;

	@JsonAdapter(JsonDecoder.DateTypeAdapter.class)
	public Date UpdateTime;
	public String DeleteOperator;

	@JsonAdapter(JsonDecoder.DateTypeAdapter.class)
	public Date DeleteTime;
}
