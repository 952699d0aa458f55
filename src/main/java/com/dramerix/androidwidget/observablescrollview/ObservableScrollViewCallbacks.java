package com.dramerix.androidwidget.observablescrollview;

/**
 * Receives scroll and touch notifications from a Scrollable view. scrollY is the vertical scroll
 * origin reported by that view.
 */
public interface ObservableScrollViewCallbacks {
    /**
     * Called when the Scrollable view's scrollY is changed.
     *
     * @param scrollY          Current vertical scroll origin.
     * @param firstScroll      True if this is the first callback in this motion detection.
     * @param dragging         True if the view is currently being dragged.
     */
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    /**
     * Called when the Listenable view is touched (MotionEvent#ACTION_DOWN).
     */
    void onDownMotionEvent();

    /**
     * Called when the Scrollable view's touch event is finished (MotionEvent#ACTION_UP or MotionEvent#ACTION_CANCEL).
     *
     * @param scrollState Last ScrollState.
     */
    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
