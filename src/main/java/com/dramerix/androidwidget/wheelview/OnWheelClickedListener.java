package com.dramerix.androidwidget.wheelview;

/**
 * 点击事件
 *
 */
public interface OnWheelClickedListener {

    /**
     * 点击该项
     *
     * @param wheel 滚动控件
     * @param itemIndex 该项在滚动控件中的位置索引
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
