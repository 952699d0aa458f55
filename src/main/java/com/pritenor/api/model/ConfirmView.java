/*
 * Discount, Freight and Price are BigDecimal figures; Stock is an int.
 */
package com.pritenor.api.model;

import java.math.BigDecimal;

public class ConfirmView {
    public BigDecimal Discount;
    public int Stock;
    public BigDecimal Freight;
    public BigDecimal Price;
}
