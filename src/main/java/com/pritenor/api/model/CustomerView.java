/*
 * Extends AccountView with a BigDecimal Balance and a PlaceView Place.
 */
package com.pritenor.api.model;

import java.math.BigDecimal;

public class CustomerView extends AccountView {
    public BigDecimal Balance;
    public PlaceView Place;
}
