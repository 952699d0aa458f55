/*
 * Carries one page of UserRole records, with an integer count and Header metadata.
 */
package com.pritenor.api.model;

import com.braladex.component.composition.Header;

public class UserRolePagedResult {
    public UserRole[] Value;
    public int Count;
    public Header[] Metadata;
}
