/*
 * Pairs one Bill as Primary with its BillDetail rows as Secondary.
 */
package com.pritenor.api.model;

public class BillHiberarchySet
{
    public Bill Primary;
    public BillDetail[] Secondary;
}
