/*
 * One page of FormulaProperty records, with a Count and Header metadata.
 */
package com.pritenor.api.model;

import com.braladex.component.composition.Header;

public class FormulaPropertyPagedResult {
    public int Count;
    public FormulaProperty[] Value;
    public Header[] Metadata;
}
