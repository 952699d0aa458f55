/*
 * Gson fills this message record tied to a channel: an int Channel key with a Channel object, an
 * optional User key, the Message text, a Success flag, and audit fields with Dates read by
 * JsonDecoder.DateTypeAdapter.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

public class Dispatch {
    public int Id;
    public int Channel;
    public Channel ChannelInfo;
    /**
     * This is an Integer, so it holds null when no user is linked.
     */
    public Integer User;
    public User UserInfo;
    public String Message;
    public boolean Success;
    /**
     * Submit operator
     */
    public String SubmitOperator;
    /**
     * Create time
     */
    @JsonAdapter(JsonDecoder.DateTypeAdapter.class)
    public Date SubmitTime;
    /**
     * Update operator
     */
    public String UpdateOperator;
    /**
     * Update time
     */
    @JsonAdapter(JsonDecoder.DateTypeAdapter.class)
    public Date UpdateTime;
    /**
     * Delete operator
     */
    public String DeleteOperator;
    /**
     * Delete time
     */
    @JsonAdapter(JsonDecoder.DateTypeAdapter.class)
    public Date DeleteTime;
}
