/*
 * Carries one page of Visitor records, with an integer count and Header metadata.
 */
package com.pritenor.api.model;

import com.braladex.component.composition.Header;

public class VisitorPagedResult {
    public Visitor[] Value;
    public int Count;
    public Header[] Metadata;
}
