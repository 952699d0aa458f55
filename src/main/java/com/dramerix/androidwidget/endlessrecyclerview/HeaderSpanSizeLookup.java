/*
 * Makes header and footer positions span mSpanSize grid columns while every other item takes one.
 * For example, with spanSize 3 a footer fills a whole three-column row.
 */
package com.dramerix.androidwidget.endlessrecyclerview;

import android.support.v7.widget.GridLayoutManager;

public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private EndlessRecyclerViewAdapter adapter;
    private int mSpanSize = 1;
    public HeaderSpanSizeLookup(EndlessRecyclerViewAdapter adapter, int spanSize) {
        this.adapter = adapter;
        this.mSpanSize = spanSize;
    }

    @Override
    public int getSpanSize(int position) {
        boolean isHeaderOrFooter = adapter.isHeader(position) || adapter.isFooter(position);
        return isHeaderOrFooter ? mSpanSize : 1;
    }
}
