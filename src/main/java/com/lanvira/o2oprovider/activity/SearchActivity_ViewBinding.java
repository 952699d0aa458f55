/*
 * Wires SearchActivity's views to its fields and to its click handling. The one-argument
 * constructor uses the window's decor view as the root. The two-argument one finds each required
 * view by id, casts it to the field's type and stores it on the target. It also attaches
 * debouncing listeners that send taps on the cancel text and the return icon to the target's
 * onClick(View). unbind() undoes all of this once, and a second call throws.
 */
package com.lanvira.o2oprovider.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvira.o2oprovider.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Kept so unbind() can remove the cancel view's listener after the target's field has been
   * cleared.
   */
  private View cancelTvView;

  private View returnIvView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    // Each clickable view is looked up only once into this holder, then cast for the field and
    // given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancel_tv' and method 'onClick'");
    target.cancel_tv = Utils.castView(view, R.id.cancel_tv, "field 'cancel_tv'", TextView.class);
    cancelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The tapped view is passed on, so the target's single onClick can tell cancel from return
        // by the view's id.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.return_iv, "field 'return_iv' and method 'onClick'");
    target.return_iv = Utils.castView(view, R.id.return_iv, "field 'return_iv'", ImageView.class);
    returnIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These three views get no listener, so they are found and cast in one step and need no field
    // here.
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.et_search_keyword_task, "field 'searchEt'", EditText.class);
    target.recylerSearchList = Utils.findRequiredViewAsType(source, R.id.recyler_search_list, "field 'recylerSearchList'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout_search, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.empty_ll = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'empty_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying and then nulling this.target makes unbind one-shot: any later call sees null and
    // throws IllegalStateException.
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel_tv = null;
    target.return_iv = null;
    target.searchEt = null;
    target.recylerSearchList = null;
    target.smartRefreshLayout = null;
    target.empty_ll = null;

    // Listeners are cleared after the fields, through the views kept above, since the target's
    // fields are already null.
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
    returnIvView.setOnClickListener(null);
    returnIvView = null;
  }
}
