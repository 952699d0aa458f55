/*
 * Building under a landmark, with a name, two pinyin strings, floor text, sort and rank numbers, a
 * description and audit fields. The Landmark object is expanded in LandmarkInfo.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

public class Building
{
	public int Id;
	public int Landmark;
	public String Name;
	public String Pinyin1;
	public String Pinyin2;
	public String Floor;
	public int Sort;
	public String Description;
	public int Rank;
	public String SubmitOperator;
	@JsonAdapter(JsonDecoder.DateTypeAdapter.class)
	public Date SubmitTime;
	public String UpdateOperator;
	@JsonAdapter(JsonDecoder.DateTypeAdapter.class)
	public Date UpdateTime;
	public String DeleteOperator;
	@JsonAdapter(JsonDecoder.DateTypeAdapter.class)
	public Date DeleteTime;
	public Landmark LandmarkInfo;
}
