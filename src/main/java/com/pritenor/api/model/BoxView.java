/*
 * Box summary whose leader, merchant, city, shop, installed and unkitted values are nullable
 * Integers that stay null when absent. It also holds CityName and audit operators and times.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

public class BoxView
{
	public int Id;
	public Integer Leader;
	public Integer Merchant;
	public Integer CityId;
	public String CityName;
	public Integer Shop;
	public Integer Installed;
	public Integer Unkitted;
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
