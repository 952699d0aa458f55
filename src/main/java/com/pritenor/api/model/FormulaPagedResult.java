/*
 * One page of Formula records, with a Count and Header metadata.
 */
package com.pritenor.api.model;

import com.braladex.component.composition.Header;

public class FormulaPagedResult {
    public int Count;
    public Formula[] Value;
    public Header[] Metadata;
}
