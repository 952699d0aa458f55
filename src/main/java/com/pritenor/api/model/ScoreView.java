package com.pritenor.api.model;

/**
 * 评价视图
 */
public class ScoreView {

    public int Id; //标识

    /**
     * User is a nested view object rather than a numeric key.
     */
    public UserView User; //用户

    public int Quality; //质量

    public int Delivery; //配送

    public int Service; //服务

    public String Comment; //评论

    public boolean Anonymous; //匿名

    public String Photo; //照片

    public String Reply; //回复
}
