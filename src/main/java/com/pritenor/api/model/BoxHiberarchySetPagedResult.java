/*
 * Wraps BoxHiberarchySet items in Value, with a Count and Header metadata.
 */
package com.pritenor.api.model;

import com.braladex.component.composition.Header;

public class BoxHiberarchySetPagedResult
{
    public int Count;
    public Header[] Metadata;
    public BoxHiberarchySet[] Value;
}
