/*
 * Bundles an int Count, Header metadata and OrderHiberarchySet values.
 */
package com.pritenor.api.model;

import com.braladex.component.composition.Header;

public class OrderHiberarchySetPagedResult {
    public int Count;
    public Header[] Metadata;
    public OrderHiberarchySet[] Value;
}
