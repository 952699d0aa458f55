/*
 * Bundles an int Count, Header metadata and an array of Pinyin values.
 */
package com.pritenor.api.model;

import com.braladex.component.composition.Header;

public class PinyinPagedResult {
  public int Count;
  public Header[] Metadata;
  public Pinyin[] Value;
}
