/*
 * Wires OrderFragment to its inflated views. The constructor looks up each id in the source view,
 * casts it where a type is needed and stores it in the fragment's fields. Clickable views get
 * debouncing listeners that forward to onClick, onClickView or onClickPop. Each clickable view is
 * also kept here so that unbind can remove its listener. The target field marks the binding as
 * live: unbind clears it first, so a second unbind throws instead of running twice.
 */
package com.lanvira.o2oprovider.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvira.o2oprovider.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OrderFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and checks it to reject repeat calls.
   */
  private OrderFragment target;

  /**
   * Each of these fields is the same view object as the matching target field, kept so unbind can
   * detach listeners after the target fields are nulled.
   */
  private View addClickView;

  private View orderAllClickView;

  private View orderTwoClickView;

  private View orderThreeClickView;

  private View orderFourClickView;

  private View orderPopAllTvClickView;

  private View orderPopShopTvClickView;

  private View orderPopHomeTvClickView;

  private View orderPopTuangouTvClickView;

  private View orderPopLlClickView;

  private View orderOnlineRechargeClickView;

  private View orderDeliveryHomeClickView;

  @UiThread
  public OrderFragment_ViewBinding(final OrderFragment target, View source) {
    this.target = target;

    View view;
    target.viewTransbar = Utils.findRequiredView(source, R.id.view_transbar, "field 'viewTransbar'");
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'onClick'");
    target.add = Utils.castView(view, R.id.add, "field 'add'", ImageView.class);
    addClickView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, which stops a
    // double tap from calling the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    target.toppanel = Utils.findRequiredViewAsType(source, R.id.toppanel, "field 'toppanel'", Toolbar.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator_order, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_order, "field 'viewPager'", ViewPager.class);
    // The three status tabs and the panel container all send the clicked view to onClickView,
    // which chooses what to do from its id.
    view = Utils.findRequiredView(source, R.id.order_all, "field 'orderAll' and method 'onClickView'");
    target.orderAll = Utils.castView(view, R.id.order_all, "field 'orderAll'", LinearLayout.class);
    orderAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_two, "field 'orderTwo' and method 'onClickView'");
    target.orderTwo = Utils.castView(view, R.id.order_two, "field 'orderTwo'", TextView.class);
    orderTwoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_three, "field 'orderThree' and method 'onClickView'");
    target.orderThree = Utils.castView(view, R.id.order_three, "field 'orderThree'", TextView.class);
    orderThreeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_four, "field 'orderFour' and method 'onClickView'");
    target.orderFour = Utils.castView(view, R.id.order_four, "field 'orderFour'", TextView.class);
    orderFourClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    // Views bound without a listener are plain lookups that the fragment only reads or changes.
    target.orderLl = Utils.findRequiredViewAsType(source, R.id.order_ll, "field 'orderLl'", LinearLayout.class);
    // The six panel options all go to onClickPop, which maps each id to a type value.
    view = Utils.findRequiredView(source, R.id.order_pop_all_tv, "field 'orderPopAllTv' and method 'onClickPop'");
    target.orderPopAllTv = Utils.castView(view, R.id.order_pop_all_tv, "field 'orderPopAllTv'", TextView.class);
    orderPopAllTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickPop(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_pop_shop_tv, "field 'orderPopShopTv' and method 'onClickPop'");
    target.orderPopShopTv = Utils.castView(view, R.id.order_pop_shop_tv, "field 'orderPopShopTv'", TextView.class);
    orderPopShopTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickPop(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_pop_home_tv, "field 'orderPopHomeTv' and method 'onClickPop'");
    target.orderPopHomeTv = Utils.castView(view, R.id.order_pop_home_tv, "field 'orderPopHomeTv'", TextView.class);
    orderPopHomeTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickPop(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_pop_tuangou_tv, "field 'orderPopTuangouTv' and method 'onClickPop'");
    target.orderPopTuangouTv = Utils.castView(view, R.id.order_pop_tuangou_tv, "field 'orderPopTuangouTv'", TextView.class);
    orderPopTuangouTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickPop(clicked);
      }
    });
    target.popLin = Utils.findRequiredViewAsType(source, R.id.pop_lin, "field 'popLin'", LinearLayout.class);
    target.orderAllTv = Utils.findRequiredViewAsType(source, R.id.order_all_tv, "field 'orderAllTv'", TextView.class);
    // The panel container is routed to onClickView, not onClickPop, so a tap on its empty area
    // only closes it.
    view = Utils.findRequiredView(source, R.id.order_pop_ll, "field 'orderPopLl' and method 'onClickView'");
    target.orderPopLl = Utils.castView(view, R.id.order_pop_ll, "field 'orderPopLl'", LinearLayout.class);
    orderPopLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    target.orderJiantou = Utils.findRequiredViewAsType(source, R.id.order_jiantou, "field 'orderJiantou'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.order_online_recharge, "field 'order_online_recharge' and method 'onClickPop'");
    target.order_online_recharge = Utils.castView(view, R.id.order_online_recharge, "field 'order_online_recharge'", TextView.class);
    orderOnlineRechargeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickPop(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_delivery_home, "field 'order_delivery_home' and method 'onClickPop'");
    target.order_delivery_home = Utils.castView(view, R.id.order_delivery_home, "field 'order_delivery_home'", TextView.class);
    orderDeliveryHomeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickPop(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local variable first so the fields can still be cleared after this.target is set
    // to null.
    OrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference so the fragment does not keep views that outlive its layout.
    target.viewTransbar = null;
    target.add = null;
    target.toppanel = null;
    target.magicIndicator = null;
    target.viewPager = null;
    target.orderAll = null;
    target.orderTwo = null;
    target.orderThree = null;
    target.orderFour = null;
    target.orderLl = null;
    target.orderPopAllTv = null;
    target.orderPopShopTv = null;
    target.orderPopHomeTv = null;
    target.orderPopTuangouTv = null;
    target.popLin = null;
    target.orderAllTv = null;
    target.orderPopLl = null;
    target.orderJiantou = null;
    target.order_online_recharge = null;
    target.order_delivery_home = null;

    // Each listener holds the fragment, so it is removed from its view before the saved view is
    // released.
    addClickView.setOnClickListener(null);
    addClickView = null;
    orderAllClickView.setOnClickListener(null);
    orderAllClickView = null;
    orderTwoClickView.setOnClickListener(null);
    orderTwoClickView = null;
    orderThreeClickView.setOnClickListener(null);
    orderThreeClickView = null;
    orderFourClickView.setOnClickListener(null);
    orderFourClickView = null;
    orderPopAllTvClickView.setOnClickListener(null);
    orderPopAllTvClickView = null;
    orderPopShopTvClickView.setOnClickListener(null);
    orderPopShopTvClickView = null;
    orderPopHomeTvClickView.setOnClickListener(null);
    orderPopHomeTvClickView = null;
    orderPopTuangouTvClickView.setOnClickListener(null);
    orderPopTuangouTvClickView = null;
    orderPopLlClickView.setOnClickListener(null);
    orderPopLlClickView = null;
    orderOnlineRechargeClickView.setOnClickListener(null);
    orderOnlineRechargeClickView = null;
    orderDeliveryHomeClickView.setOnClickListener(null);
    orderDeliveryHomeClickView = null;
  }
}
