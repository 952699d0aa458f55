package com.dramerix.androidwidget.wheelview;

/**
 * 滚动事件
 *
 */
public interface OnWheelChangedListener {
    /**
     * 切换新项目.
     *
     * @param wheel 滚动控件
     * @param oldValue 位置1
     * @param newValue 位置2
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
