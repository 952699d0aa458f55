/*
 * A Serializable pair of BigDecimal values, Amount and Freight.
 */
package com.pritenor.api.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class FreightView implements Serializable {
    public BigDecimal Amount;
    public BigDecimal Freight;
}
