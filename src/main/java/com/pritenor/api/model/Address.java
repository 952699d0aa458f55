/*
 * Recipient address of a user: linkman, phone, building id, floor and room, with the expanded
 * Building and User objects and audit fields.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

public class Address
{
	public int Id;
	public int User;
	// 收件人
	public String Linkman;
	// 手机
	public String Phone;
	// 楼栋
	public int Building;
	// 楼层
	public String Floor;
	// 房间
	public String Room;
	public String SubmitOperator;
	@JsonAdapter(JsonDecoder.DateTypeAdapter.class)
	public Date SubmitTime;
	public String UpdateOperator;
	@JsonAdapter(JsonDecoder.DateTypeAdapter.class)
	public Date UpdateTime;
	public String DeleteOperator;
	@JsonAdapter(JsonDecoder.DateTypeAdapter.class)
	public Date DeleteTime;
	/**
	 * BuildingInfo and UserInfo expand the Building and User ids and stay null when omitted.
	 */
	public Building BuildingInfo;
	public User UserInfo;
}
