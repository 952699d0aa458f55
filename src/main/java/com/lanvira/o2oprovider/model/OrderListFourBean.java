/*
 * A row with no content whose only job is to report TYPE_FOUR, so the order list adapter renders
 * it with that type's layout.
 */
package com.lanvira.o2oprovider.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanvira.o2oprovider.adapter.OrderListAdapter;

public class OrderListFourBean implements MultiItemEntity {
    @Override
    public int getItemType() {
        return OrderListAdapter.TYPE_FOUR;
    }
}
