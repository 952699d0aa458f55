package com.pritenor.api.model;

import java.math.BigDecimal;

/**
 * Pairs an Id and Name with a Money amount kept as an exact BigDecimal.
 */
public class MoneyItem {
    public int Id;
    public String Name;
    public BigDecimal Money;
  }
