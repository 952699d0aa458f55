/*
 * Holds an order Id, a text Status, BigDecimal Amount and Freight, and nested OrderDetailView
 * lines.
 */
package com.pritenor.api.model;

import java.math.BigDecimal;

public class OrderView {
    public int Id;
    public String Status;
    public BigDecimal Amount;
    public BigDecimal Freight;
    public OrderDetailView[] OrderDetails;
}
