package com.pritenor.api.model;

/**
 * 标准视图
 */
public class StandardView {

    public int Id; //标识

    public String Name; //名称

    /**
     * Values is an array, whereas Standard keeps Value as one string.
     */
    public String[] Values; //值

    public boolean Required; //必要

    public int Sort; //排序
}
