/*
 * Wraps a Balance array in Value, with a Count and Header metadata.
 */
package com.pritenor.api.model;

import com.braladex.component.composition.Header;

public class BalancePagedResult
{
    public int Count;
    public Header[] Metadata;
    public Balance[] Value;
}
