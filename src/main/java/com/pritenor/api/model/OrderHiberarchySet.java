/*
 * Pairs one Order as Primary with its OrderDetailView entries as Secondary.
 */
package com.pritenor.api.model;

public class OrderHiberarchySet {
    public Order Primary;
    public OrderDetailView[] Secondary;
}
