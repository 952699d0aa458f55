/*
 * One page of Exception records, with a Count and Header metadata.
 */
package com.pritenor.api.model;

import com.braladex.component.composition.Header;

public class ExceptionPagedResult {
    public int Count;
    public Exception[] Value;
    public Header[] Metadata;
}
