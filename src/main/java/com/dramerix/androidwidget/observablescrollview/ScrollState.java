/*
 * Scroll state values reported to onUpOrCancelMotionEvent: stopped, up or down.
 */
package com.dramerix.androidwidget.observablescrollview;

public enum ScrollState {
    STOP, UP, DOWN
}
