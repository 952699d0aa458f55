/*
 * Carries one page of Suggestion records in Value, with Count and Metadata headers.
 */
package com.pritenor.api.model;

import com.braladex.component.composition.Header;

/**
 * 分页对象
 */
public class SuggestionPagedResult {

    public Header[] Metadata; //元数据

    public int Count; //记录数

    public Suggestion[] Value; //记录值
}
