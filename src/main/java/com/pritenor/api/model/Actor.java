/*
 * Actor record with a Creator user id and the expanded CreatorInfo, plus audit operators and
 * times. Its dates are decoded through JsonDecoder.DateTypeAdapter.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

public class Actor
{
	public int Id;
	public String Name;
	public String Description;
	public int Creator;
	public String SubmitOperator;
	@JsonAdapter(JsonDecoder.DateTypeAdapter.class)
	public Date SubmitTime;
	public String UpdateOperator;
	@JsonAdapter(JsonDecoder.DateTypeAdapter.class)
	public Date UpdateTime;
	/**
	 * Object for the Creator id; null when the response omits it.
	 */
	public User CreatorInfo;
	public String DeleteOperator;
	@JsonAdapter(JsonDecoder.DateTypeAdapter.class)
	public Date DeleteTime;
}
