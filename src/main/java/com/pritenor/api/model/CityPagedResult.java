/*
 * One page of City records, with a Count and Header metadata.
 */
package com.pritenor.api.model;

import com.braladex.component.composition.Header;

public class CityPagedResult {
    public int Count;
    public City[] Value;
    public Header[] Metadata;
}
