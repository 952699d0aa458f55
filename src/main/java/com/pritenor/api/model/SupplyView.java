package com.pritenor.api.model;

import java.math.BigDecimal;

/**
 * 供应视图
 */
public class SupplyView {

    public int Id; //标识

    public int Merchant; //商家

    public CityView City; //城市

    /**
     * Freight is a BigDecimal, so the amount stays exact.
     */
    public BigDecimal Freight; //运费
}
