package com.dramerix.androidwidget.recyclerviewenhanced;

import android.view.MotionEvent;

/**
 * 功能描述:
 *
 * 提供坐标的获取接口
 *
 */
public interface OnActivityTouchListener {
    /**
     * 获取触摸坐标
     *
     * @param ev
     */
    void getTouchCoordinates(MotionEvent ev);
}
