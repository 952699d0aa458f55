/*
 * Defines a wheel adapter that supplies item views, an empty placeholder view, data-set observers
 * and the selected position.
 */
package com.dramerix.androidwidget.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

  int getItemsCount();

  View getItem(int index, View convertView, ViewGroup parent);

  View getEmptyItem(View convertView, ViewGroup parent);

  void registerDataSetObserver(DataSetObserver observer);

  void unregisterDataSetObserver(DataSetObserver observer);

  void setSelectedItem(int selected);
}
