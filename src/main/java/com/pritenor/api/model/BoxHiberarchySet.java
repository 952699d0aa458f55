/*
 * Pairs one Box as Primary with OrderHiberarchySet entries as Secondary.
 */
package com.pritenor.api.model;

public class BoxHiberarchySet
{
    public Box Primary;
    public OrderHiberarchySet[] Secondary;
}
