/*
 * Carries one page of Report records in Value, with Count and Metadata headers.
 */
package com.pritenor.api.model;

import com.braladex.component.composition.Header;

/**
 * 分页对象
 */
public class ReportPagedResult {

    public Header[] Metadata; //元数据

    public int Count; //记录数

    public Report[] Value; //记录值
}
