/*
 * Bundles an int Count, Header metadata and an array of Privilege values.
 */
package com.pritenor.api.model;

import com.braladex.component.composition.Header;

public class PrivilegePagedResult {
  public int Count;
  public Header[] Metadata;
  public Privilege[] Value;
}
