package com.dramerix.androidwidget.dialog;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The rows of MyCustomDialog's list mode: one line of text each.
 */
public class MyCustomDialogListAdapter extends ArrayAdapter<String> {

    public MyCustomDialogListAdapter(Context context, List<String> data) {
        super(context, android.R.layout.simple_list_item_1, data);
    }
}
