/*
 * One page of DiscountRule records, with a Count and Header metadata.
 */
package com.pritenor.api.model;

import com.braladex.component.composition.Header;

public class DiscountRulePagedResult {
    public int Count;
    public DiscountRule[] Value;
    public Header[] Metadata;
}
