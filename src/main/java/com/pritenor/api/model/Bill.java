/*
 * Bill decoded from JSON: amounts and their split across points, two wallets, discount, coupon,
 * cash and card, plus refund data, status codes and audit fields. Ids such as Parent, Payee,
 * Category, Status or PayMode pair with an Info field holding the expanded object, and dates go
 * through JsonDecoder.DateTypeAdapter. Java serialization also writes every non-null nested
 * object, so those types must be Serializable or writing fails with NotSerializableException.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 交易
 * 交易表
 */
public class Bill implements Serializable
{
	public int Id;
	// 主单
	public Integer Parent;
	// 金额
	public BigDecimal Amount;
	// 积分使用
	public BigDecimal PointPay;
	// 积分退款
	public BigDecimal PointRefund;
	// 钱包使用
	public BigDecimal WalletPay1;
	/**
	 * Suffixes 1 and 2 pair the wallet pay, refund and limit fields, e.g. WalletPay2 with
	 * WalletRefund2 and WalletLimit2.
	 */
	public BigDecimal WalletPay2;
	// 第一钱包退款
	public BigDecimal WalletRefund1;
	public BigDecimal WalletRefund2;
	// 折扣使用
	public Integer DiscountRule;
	// 实付金额
	public BigDecimal PayAmount;
	// 优惠券使用
	public Integer CouponRule;
	// 是否回退优惠券
	public Boolean CouponRevoke;
	// 抵扣金额
	public BigDecimal DiscountPay;
	// 现金支付金额
	public BigDecimal CashPay;
	// 优惠券支付金额
	public BigDecimal CouponPay;
	// 卡支付金额
	public BigDecimal CardPay;
	// 卡支付时间
	@JsonAdapter(JsonDecoder.DateTypeAdapter.class)
	public Date CardPayTime;
	/**
	 * Card holder, mobile, number and provider are stored as plain strings on the bill itself.
	 */
	public String CardHolder;
	public String CardMobile;
	public String CardNumber;
	public String CardProvider;
	// 现金支付时间
	@JsonAdapter(JsonDecoder.DateTypeAdapter.class)
	public Date CashPayTime;
	// 折扣支付时间
	@JsonAdapter(JsonDecoder.DateTypeAdapter.class)
	public Date DiscountPayTime;
	// 积分限额
	public BigDecimal PointLimit;
	// 钱包限额
	public BigDecimal WalletLimit1;
	public BigDecimal WalletLimit2;
	// 摘要
	public String Remark;
	// 单号
	public String Number;
	// 内部交易号
	public String PayNumber;
	public String PayMessage;
	public String PayRemark;
	public String Ext;

	/**
	 * Payee and Drawee are nullable user ids expanded in PayeeInfo and DraweeInfo. The System
	 * field below hides java.lang.System inside this class, so code added here must write
	 * java.lang.System to reach it.
	 */
	public Integer Payee;
	public Integer Drawee;
	// 目录
	public int Category;
	// 系统
	public Integer System;
	// 验证码
	public String Captcha;
	// 状态
	public int Status;
	// 付款状态
	public Integer PayStatus;
	// 退款状态
	public Integer RefundStatus;
	// 付款时间
	@JsonAdapter(JsonDecoder.DateTypeAdapter.class)
	public Date PayTime;
	/**
	 * 过期时间
	 */
	@JsonAdapter(JsonDecoder.DateTypeAdapter.class)
	public Date ExpireTime;
	// 完成时间
	@JsonAdapter(JsonDecoder.DateTypeAdapter.class)
	public Date CompleteTime;
	// 是否有异常
	public boolean Exception;
	// 是否冻结
	public boolean Frozen;
	// 退款单号
	public String RefundNumber;
	public String RefundMessage;
	public BigDecimal RefundAmount;
	// 退款时间
	@JsonAdapter(JsonDecoder.DateTypeAdapter.class)
	public Date RefundTime;
	// 退款截止时间
	@JsonAdapter(JsonDecoder.DateTypeAdapter.class)
	public Date RefundDeadline;
	public String RefundRemark;

	/**
	 * Integer and Boolean fields stay null when the JSON omits them; int and boolean fields
	 * default to 0 and false.
	 */
	public Integer Signature;
	public String SubmitOperator;
	@JsonAdapter(JsonDecoder.DateTypeAdapter.class)
	public Date SubmitTime;
	public String UpdateOperator;
	@JsonAdapter(JsonDecoder.DateTypeAdapter.class)
	public Date UpdateTime;
	public String DeleteOperator;
	@JsonAdapter(JsonDecoder.DateTypeAdapter.class)
	public Date DeleteTime;
	// 优惠券信息
	public CouponRule CouponRuleInfo;
	/**
	 * ParentInfo is itself a Bill, so a decoded parent can nest further bills.
	 */
	public Bill ParentInfo;
	public CategoryItem CategoryInfo;
	public CategoryItem PayModeInfo;
	public CategoryItem PayStatusInfo;
	public CategoryItem RefundStatusInfo;
	public CategoryItem SystemInfo;
	public CategoryItem StatusInfo;
	public DiscountRule DiscountRuleInfo;
	public User PayeeInfo;
	public User DraweeInfo;
	/**
	 * PayMode sits apart from the other ids but pairs with PayModeInfo above.
	 */
	public Integer PayMode;
}
