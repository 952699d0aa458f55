package com.pritenor.api.model;

import java.math.BigDecimal;

/**
 * Flattens an order line so that Product, Stock and Photo are plain strings and Score is a nested
 * ScoreView. Price and Freight stay BigDecimal.
 */
public class OrderDetailView {
    public int Id;
    public int Submit;
    public int Return;
    public int Quantity;
    public String Product;
    public String Stock;
    public String Photo;
    public BigDecimal Price;
    public BigDecimal Freight;
    public ScoreView Score;
}
