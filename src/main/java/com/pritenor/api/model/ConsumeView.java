/*
 * Three BigDecimal amounts: two wallet payments and a point payment.
 */
package com.pritenor.api.model;

import java.math.BigDecimal;

public class ConsumeView {
    public BigDecimal WalletPay1;
    public BigDecimal WalletPay2;
    public  BigDecimal PointPay;
}
