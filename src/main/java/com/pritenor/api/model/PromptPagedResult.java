/*
 * Bundles an int Count, Header metadata and an array of Prompt values.
 */
package com.pritenor.api.model;

import com.braladex.component.composition.Header;

public class PromptPagedResult {
  public int Count;
  public Header[] Metadata;
  public Prompt[] Value;
}
