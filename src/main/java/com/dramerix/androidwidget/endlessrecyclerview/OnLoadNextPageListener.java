/*
 * Callback that receives a view when the next page of data should load.
 */
package com.dramerix.androidwidget.endlessrecyclerview;

import android.view.View;

public interface OnLoadNextPageListener {

    void onLoadNextPage(View view);
}
