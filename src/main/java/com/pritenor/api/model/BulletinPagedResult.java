/*
 * Wraps a Bulletin array in Value, with a Count and Header metadata.
 */
package com.pritenor.api.model;

import com.braladex.component.composition.Header;

public class BulletinPagedResult
{
    public int Count;
    public Header[] Metadata;
    public Bulletin[] Value;
}
