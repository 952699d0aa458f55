/*
 * Carries one page of Zone records, with an integer count and Header metadata.
 */
package com.pritenor.api.model;

import com.braladex.component.composition.Header;

public class ZonePagedResult {
    public Zone[] Value;
    public int Count;
    public Header[] Metadata;
}
