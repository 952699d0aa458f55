package com.pritenor.api.model;

/**
 * 订阅视图
 */
public class SubscribeView {

    public int Shop; //商家

    /**
     * Items is null, not empty, when the payload omits it.
     */
    public SubscribeItemView[] Items; //订阅项

    public String Remark; //备注
}
