/*
 * Signature record holding a hash and snapshot text, decoded from JSON with audit dates parsed by
 * JsonDecoder.DateTypeAdapter.
 */
package com.pritenor.api.model;

import com.pritenor.api.parser.JsonDecoder;
import com.google.gson.annotations.JsonAdapter;

import java.util.Date;

/**
 * 签名
 */
public class Signature {

    public int Id; //标识

    /**
     * An Integer, so an absent parent stays null instead of 0; ParentInfo nests a full Signature,
     * letting records chain.
     */
    public Integer Parent; //上级

    public Signature ParentInfo; //上级信息

    public String Hash; //哈希

    public String Snapshot; //快照

    public String SubmitOperator; //提交操作员

    @JsonAdapter(JsonDecoder.DateTypeAdapter.class)
    public Date SubmitTime; //提交时间

    public String UpdateOperator; //更新操作员

    @JsonAdapter(JsonDecoder.DateTypeAdapter.class)
    public Date UpdateTime; //更新时间

    public String DeleteOperator; //删除操作员

    @JsonAdapter(JsonDecoder.DateTypeAdapter.class)
    public Date DeleteTime; //删除时间
}
