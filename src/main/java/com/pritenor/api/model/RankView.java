/*
 * Ties an int Product id to a BigDecimal Maker amount and a Photo string.
 */
package com.pritenor.api.model;

import java.math.BigDecimal;

public class RankView {
  public int Product;
  public BigDecimal Maker;
  public String Photo;
}
