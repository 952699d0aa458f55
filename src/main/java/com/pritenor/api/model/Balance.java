/*
 * Balance entry for a user: a Money amount with three numbered balances and a currency. It is tied
 * to a bill, a category and an optional settlement, with expanded objects and audit fields.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 余额
 * 余额表
 */
public class Balance
{
	public int Id;
	public int User;
	// 交易单
	public int Bill;
	// 目录
	public int Category;
	// 结算单
	public Integer Settle;
	public BigDecimal Money;
	public BigDecimal Balance1;
	public BigDecimal Balance2;
	public BigDecimal Balance3;
	// 货币
	public int Currency;
	// 摘要
	public String Remark;
	/**
	 * Integer fields such as Settle and Signature stay null when missing, while int ids default to
	 * 0.
	 */
	public Integer Signature;
	public User UserInfo;
	public Bill BillInfo;
	public CategoryItem CategoryInfo;
	/**
	 * SettleInfo is typed BillDetail, and CurrencyInfo is a CategoryItem like CategoryInfo.
	 */
	public BillDetail SettleInfo;
	public CategoryItem CurrencyInfo;
	public String SubmitOperator;
	@JsonAdapter(JsonDecoder.DateTypeAdapter.class)
	public Date SubmitTime;
	public String UpdateOperator;
	@JsonAdapter(JsonDecoder.DateTypeAdapter.class)
	public Date UpdateTime;
	public String DeleteOperator;
	@JsonAdapter(JsonDecoder.DateTypeAdapter.class)
	public Date DeleteTime;
}
