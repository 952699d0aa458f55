/*
 * Links one actor, privilege and category by id, each with its expanded object. Read and Write are
 * held as strings, alongside audit operators and times.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

public class ActorPrivilege
{
	public int Id;
	public int Actor;
	public int Privilege;
	public int Category;
	public String Read;
	public String Write;
	/**
	 * These Info fields mirror the Actor, Privilege and Category ids and stay null when not sent.
	 */
	public Actor ActorInfo;
	public Privilege PrivilegeInfo;
	public CategoryItem CategoryInfo;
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
