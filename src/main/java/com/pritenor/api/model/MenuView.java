package com.pritenor.api.model;

/**
 * Holds a menu's Id and Name together with an integer Sort value.
 */
public class MenuView {
    public int Id;
    public String Name;
    public int Sort;
}
