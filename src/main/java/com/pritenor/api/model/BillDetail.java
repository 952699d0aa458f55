/*
 * Detail row tied to a parent bill by the Bill id, expanded in BillInfo. Its pay, refund and limit
 * fields repeat Bill's point and two wallet columns for one Payee, expanded in PayeeInfo.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.math.BigDecimal;
import java.util.Date;

public class BillDetail
{
	public int Id;
	public int Bill;
	public String Ext;
	public BigDecimal Amount;
	public BigDecimal PayAmount;
	public BigDecimal RefundAmount;
	public BigDecimal PointPay;
	public BigDecimal PointRefund;
	public BigDecimal PointLimit;
	public BigDecimal WalletPay1;
	public BigDecimal WalletRefund1;
	public BigDecimal WalletLimit1;
	public BigDecimal WalletPay2;
	public BigDecimal WalletRefund2;
	public BigDecimal WalletLimit2;
	/**
	 * Payee is a plain int here, so a missing value decodes as 0 rather than as null like Bill's
	 * Payee.
	 */
	public int Payee;
	public Bill BillInfo;
	public User PayeeInfo;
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
