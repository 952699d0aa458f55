/*
 * Contract for a vertically scrollable view: read and set its scroll position, and register the
 * scroll callbacks and a view group for touch interception.
 */
package com.dramerix.androidwidget.observablescrollview;

import android.view.ViewGroup;

public interface Scrollable {

    /**
     * @return Current vertical scroll origin.
     */
    int getCurrentScrollY();

    void scrollVerticallyTo(int y);

    void setTouchInterceptionViewGroup(ViewGroup viewGroup);

    void setScrollViewCallbacks(ObservableScrollViewCallbacks listener);
}
