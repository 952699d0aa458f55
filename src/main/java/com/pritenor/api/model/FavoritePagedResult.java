/*
 * One page of Favorite records, with a Count and Header metadata.
 */
package com.pritenor.api.model;

import com.braladex.component.composition.Header;

public class FavoritePagedResult {
    public int Count;
    public Favorite[] Value;
    public Header[] Metadata;
}
