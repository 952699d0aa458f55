/*
 * Bundles an int Count, Header metadata and an array of ProductView values.
 */
package com.pritenor.api.model;

import com.braladex.component.composition.Header;

public class ProductViewPagedResult {
    public int Count;
    public Header[] Metadata;
    public ProductView[] Value;
}
