package com.pritenor.api.model;

/**
 * This is a lighter view of a user, holding only the id, nickname and photo, with no audit dates.
 */
public class UserView {
    //Y   N  主键
    public int Id;
    //N   N  用户昵称
    public String Nick;
    //N   N  用户头像
    public String Photo;
}
