/*
 * Wraps a BankCard array in Value, with a Count and Header metadata.
 */
package com.pritenor.api.model;

import com.braladex.component.composition.Header;

public class BankCardPagedResult
{
    public int Count;
    public Header[] Metadata;
    public BankCard[] Value;
}
