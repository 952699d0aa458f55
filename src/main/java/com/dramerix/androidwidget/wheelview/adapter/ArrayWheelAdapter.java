/*
 * Supplies wheel item text from either an array or a List. The array wins when both are set:
 * getItemText and getItemsCount check items first and fall back to itemList. An index outside the
 * range gives null text, and getItemsCount returns 0 when neither source is set.
 */
package com.dramerix.androidwidget.wheelview.adapter;

import android.content.Context;

import java.util.List;

/**
 * 主要注意使用时当数组长度不一致，滚轮的显示效果
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private T[] items;
    private List<T> itemList;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);

        this.items = items;
    }

    public ArrayWheelAdapter(Context context, List<T> itemList) {
        super(context);

        this.itemList = itemList;
    }

    @Override
    public CharSequence getItemText(int index) {
        CharSequence charSequence = null;
        if (items != null && index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
                charSequence = (CharSequence) item;
            } else {
                // Items that are not CharSequences are shown through their toString.
                charSequence = item.toString();
            }
        } else if (itemList != null && index >= 0 && index < itemList.size()) {
            T item = itemList.get(index);
            if (item instanceof CharSequence) {
                charSequence = (CharSequence) item;
            } else {
                charSequence = item.toString();
            }
        }
        return charSequence;
    }

    @Override
    public int getItemsCount() {
        if (items != null) {
            return items.length;
        } else if (itemList != null) {
            return itemList.size();
        } else {
            return 0;
        }
    }

    public void setItems(List<T> itemList) {
        // The array is cleared so the new list takes effect; otherwise the array would still take
        // precedence.
        this.items = null;
        this.itemList = itemList;
    }

    public void setItems(T[] items) {
        // itemList is left as it is, but a non-null array overrides it anyway.
        this.items = items;
    }

    @Override
    public void notifyDataChangedEvent() {
        super.notifyDataChangedEvent();
    }

    @Override
    public void notifyDataInvalidatedEvent() {
        super.notifyDataInvalidatedEvent();
    }

}
