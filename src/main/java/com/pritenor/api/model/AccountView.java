/*
 * Account summary extending VisitorView with profile, point, limit, balance and count fields.
 * Password here is a boolean, not the password text that Account holds as a String.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.math.BigDecimal;
import java.util.Date;

public class AccountView extends VisitorView
{
	public int Id;
	public String Account;
	// 用户昵称
	public String Nick;
	// 电话
	public String Mobile;
	// 邮箱
	public String Mail;
	// 用户头像
	public String Photo;
	// 验证码
	public String Captcha;
	// 额度
	public BigDecimal Limit;
	// 登陆密码
	public boolean Password;

	// 生日
	@JsonAdapter(JsonDecoder.DateTypeAdapter.class)
	public Date Birthday;

	/**
	 * 性别
	 */
	public String Sex;

	/**
	 * Numbered limits and balances pair by suffix as in Account; this view has Limit3 but no
	 * Balance3.
	 */
	public int Point;
	public BigDecimal Balance1;
	public BigDecimal Limit1;
	public BigDecimal Balance2;
	public BigDecimal Limit2;
	public BigDecimal Limit3;

	public BigDecimal Consume;
	// 收益
	public BigDecimal Income;
	// 银行卡数量
	public int BankCardCount;
	// 负债
	public int DebtCount;
}
