/*
 * Bundles an int Count, Header metadata and an array of Place values.
 */
package com.pritenor.api.model;

import com.braladex.component.composition.Header;

public class PlacePagedResult {
  public int Count;
  public Header[] Metadata;
  public Place[] Value;
}
