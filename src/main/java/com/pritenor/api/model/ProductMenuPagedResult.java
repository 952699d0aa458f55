/*
 * Bundles an int Count, Header metadata and an array of ProductMenu values.
 */
package com.pritenor.api.model;

import com.braladex.component.composition.Header;

public class ProductMenuPagedResult {
  public int Count;
  public Header[] Metadata;
  public ProductMenu[] Value;
}
