/*
 * Looks up the fragment's order RecyclerView and SmartRefreshLayout in the source view and assigns
 * them to the target's fields in the constructor. unbind later nulls both fields and drops its own
 * reference, so it may run only once.
 */
package com.lanvira.o2oprovider.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvira.o2oprovider.R;

public class OrderListFragment_ViewBinding implements Unbinder {
  private OrderListFragment target;

  @UiThread
  public OrderListFragment_ViewBinding(OrderListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // field name only goes into that error message.
    target.recylerOrderList = Utils.findRequiredViewAsType(source, R.id.recyler_order_list, "field 'recylerOrderList'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListFragment target = this.target;
    // A second unbind throws, because the target reference was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recylerOrderList = null;
    target.smartRefreshLayout = null;
  }
}
