/*
 * Binds ShopListActivity's recycler, button and bottom-panel fields from the given root view.
 * Debounced taps on the button go to the activity's onClick, which takes no arguments. unbind()
 * works only once: it nulls these fields, removes the button's listener, and throws
 * IllegalStateException if called again.
 */
package com.lanvira.o2oprovider.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvira.o2oprovider.R;

public class ShopListActivity_ViewBinding implements Unbinder {
  private ShopListActivity target;

  /**
   * Held only so unbind() can detach the button's listener.
   */
  private View button1View;

  @UiThread
  public ShopListActivity_ViewBinding(ShopListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopListActivity_ViewBinding(final ShopListActivity target, View source) {
    this.target = target;

    View view;
    target.recylerHappy = Utils.findRequiredViewAsType(source, R.id.recyler_happy, "field 'recylerHappy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button1, "field 'button1' and method 'onClick'");
    target.button1 = Utils.castView(view, R.id.button1, "field 'button1'", Button.class);
    button1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The tapped view is not passed on, because the target's onClick takes no arguments.
        target.onClick();
      }
    });
    target.panelBottom = Utils.findRequiredViewAsType(source, R.id.panelBottom, "field 'panelBottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopListActivity target = this.target;
    // A null target means unbind already ran, so this guard makes a second call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recylerHappy = null;
    target.button1 = null;
    target.panelBottom = null;

    button1View.setOnClickListener(null);
    button1View = null;
  }
}
