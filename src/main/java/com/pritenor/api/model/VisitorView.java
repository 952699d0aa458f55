package com.pritenor.api.model;

/**
 * Slots 1 to 3 each pair a category text with an identity, and there are no date fields.
 */
public class VisitorView {
    //N   N  空间查询者种类1  中文值
    public String VisitorCategory1;
    //N   N  空间查询者种类2  中文值
    public String VisitorCategory2;
    //N   N  空间查询者种类3  中文值
    public String VisitorCategory3;
    //N   N  空间查询者身份1
    public String VisitorIdentity1;
    //N   N  空间查询者身份2
    public String VisitorIdentity2;
    //N   N  空间查询者身份3
    public String VisitorIdentity3;
}
