/*
 * Bulletin with topic, photo, count, category id, description, Uri and audit fields. The category
 * object is in CategoryInfo, and dates go through JsonDecoder.DateTypeAdapter.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

public class Bulletin
{
	public int Id;
	public 	String Topic;
	public String Photo;
	public int Count;
	public int Category;
	public String Description;
	public String Uri;
	public String SubmitOperator;
	@JsonAdapter(JsonDecoder.DateTypeAdapter.class)
	public Date SubmitTime;
	public String UpdateOperator;
	@JsonAdapter(JsonDecoder.DateTypeAdapter.class)
	public Date UpdateTime;
	public String DeleteOperator;
	@JsonAdapter(JsonDecoder.DateTypeAdapter.class)
	public Date DeleteTime;
	public  CategoryItem CategoryInfo;
}
