/*
 * Bank card owned by a user, with number, holder and mobile. Provider is the id of the BankBin in
 * ProviderInfo, and UserInfo expands User.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

public class BankCard
{
	public int Id;
	public int User;
	public int Provider;
	public String Number;
	public String Holder;
	public String Mobile;
	public String SubmitOperator;
	@JsonAdapter(JsonDecoder.DateTypeAdapter.class)
	public Date SubmitTime;
	public String UpdateOperator;
	@JsonAdapter(JsonDecoder.DateTypeAdapter.class)
	public Date UpdateTime;
	public String DeleteOperator;
	@JsonAdapter(JsonDecoder.DateTypeAdapter.class)
	public Date DeleteTime;
	public User UserInfo;
	public BankBin ProviderInfo;
}
