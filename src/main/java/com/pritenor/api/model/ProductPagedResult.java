/*
 * Bundles an int Count, Header metadata and an array of Product values.
 */
package com.pritenor.api.model;

import com.braladex.component.composition.Header;

public class ProductPagedResult {
  public int Count;
  public Header[] Metadata;
  public Product[] Value;
}
