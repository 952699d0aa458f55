package com.pritenor.api.model;

/**
 * Pairs an Id and Name with an integer Quantity count.
 */
public class QuantityItem {
    public int Id;
    public String Name;
    public int Quantity;
}
