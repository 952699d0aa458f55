/*
 * One page of Freight records, with a Count and Header metadata.
 */
package com.pritenor.api.model;

import com.braladex.component.composition.Header;

public class FreightPagedResult {
    public int Count;
    public Freight[] Value;
    public Header[] Metadata;
}
