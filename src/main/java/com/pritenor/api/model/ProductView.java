package com.pritenor.api.model;

/**
 * Flattens a product for reading: the Promotion is text, and Shop, Standards, Supplies, Scores and
 * Stock are nested view objects, not ids. The feedback counters and Quantity stay ints.
 */
public class ProductView {
    public int Id;
    public String Title;
    public String Summary;
    public String Service;
    public String Photo;
    public String Promotion;
    public ShopView Shop;
    public int Praise;
    public int Comment;
    public int Blame;
    public int Quantity;
    public StandardView[] Standards;
    public SupplyView[] Supplies;
    public ScoreView[] Scores;
    public StockView Stock;
}
