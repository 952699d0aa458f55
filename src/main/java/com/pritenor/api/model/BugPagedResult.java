/*
 * Wraps a Bug array in Value, with a Count and Header metadata.
 */
package com.pritenor.api.model;

import com.braladex.component.composition.Header;

public class BugPagedResult
{
    public int Count;
    public Header[] Metadata;
    public Bug[] Value;
}
