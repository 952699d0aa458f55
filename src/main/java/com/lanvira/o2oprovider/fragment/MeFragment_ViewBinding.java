/*
 * Connects MeFragment to its layout through ButterKnife. The constructor finds each required view
 * in source by id, stores it in the fragment's field, and attaches debouncing click listeners that
 * forward to onClick or meFlOnClick. Views that get a listener are also kept in this object's own
 * fields, so unbind can detach them later. unbind clears the fragment's fields and those
 * listeners, and it can succeed only once per binding.
 */
package com.lanvira.o2oprovider.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvira.o2oprovider.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses it to detect a second call.
   */
  private MeFragment target;

  /**
   * Clickable views are kept only so unbind can remove their listeners; the time, shop-detail and
   * me_fl views have no fragment field at all.
   */
  private View settingView;
  private View meFlMoneyView;
  private View meFlDataView;
  private View meFlPeopleView;
  private View meFlPjView;
  private View meFlRpView;
  private View meFlTimeView;
  private View shopDetailView;
  private View meFlView;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the quoted text names
    // the field or method in the message.
    target.viewTransbarMe = Utils.findRequiredView(source, R.id.view_transbar_me, "field 'viewTransbarMe'");
    // One lookup serves both the add field and the click handler, and the cast checks that the
    // view is an ImageView.
    view = Utils.findRequiredView(source, R.id.me_setting, "field 'add' and method 'onClick'");
    target.add = Utils.castView(view, R.id.me_setting, "field 'add'", ImageView.class);
    settingView = view;
    // The debouncing wrapper can drop clicks that come in quick succession; the ones that pass go
    // to onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toppanel = Utils.findRequiredViewAsType(source, R.id.toppanel, "field 'toppanel'", Toolbar.class);
    target.meShopPhoto = Utils.findRequiredViewAsType(source, R.id.me_shop_photo, "field 'meShopPhoto'", ImageView.class);
    target.meShopName = Utils.findRequiredViewAsType(source, R.id.me_shop_name, "field 'meShopName'", TextView.class);
    target.mePhone = Utils.findRequiredViewAsType(source, R.id.me_phone, "field 'mePhone'", TextView.class);
    target.meStatus = Utils.findRequiredViewAsType(source, R.id.me_status, "field 'meStatus'", TextView.class);
    target.meLocation = Utils.findRequiredViewAsType(source, R.id.me_location, "field 'meLocation'", TextView.class);
    target.meTime = Utils.findRequiredViewAsType(source, R.id.me_time, "field 'meTime'", TextView.class);
    target.meMoneyTv = Utils.findRequiredViewAsType(source, R.id.me_money_tv, "field 'meMoneyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.me_fl_money, "field 'meFlMoney' and method 'onClick'");
    target.meFlMoney = Utils.castView(view, R.id.me_fl_money, "field 'meFlMoney'", FrameLayout.class);
    meFlMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_fl_data, "field 'meFlData' and method 'onClick'");
    target.meFlData = Utils.castView(view, R.id.me_fl_data, "field 'meFlData'", FrameLayout.class);
    meFlDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_fl_people, "field 'meFlPeople' and method 'onClick'");
    target.meFlPeople = Utils.castView(view, R.id.me_fl_people, "field 'meFlPeople'", FrameLayout.class);
    meFlPeopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_fl_pj, "field 'meFlPj' and method 'onClick'");
    target.meFlPj = Utils.castView(view, R.id.me_fl_pj, "field 'meFlPj'", FrameLayout.class);
    meFlPjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_fl_rp, "field 'meFlRp' and method 'onClick'");
    target.meFlRp = Utils.castView(view, R.id.me_fl_rp, "field 'meFlRp'", FrameLayout.class);
    meFlRpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.meNewSmart = Utils.findRequiredViewAsType(source, R.id.me_new_smart, "field 'meNewSmart'", RelativeLayout.class);
    target.me_refresh = Utils.findRequiredViewAsType(source, R.id.me_refresh, "field 'me_refresh'", SmartRefreshLayout.class);
    target.me_line = Utils.findRequiredView(source, R.id.me_line, "field 'me_line'");
    // me_fl_time only needs a listener, so it needs no cast and no fragment field.
    view = Utils.findRequiredView(source, R.id.me_fl_time, "method 'onClick'");
    meFlTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_detail, "method 'onClick'");
    shopDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Taps on me_fl go to meFlOnClick instead, so its ten-tap counter sees only the taps the
    // debouncer lets through.
    view = Utils.findRequiredView(source, R.id.me_fl, "method 'meFlOnClick'");
    meFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.meFlOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // Clearing target first makes any second call to unbind throw instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the layout's views.
    target.viewTransbarMe = null;
    target.add = null;
    target.toppanel = null;
    target.meShopPhoto = null;
    target.meShopName = null;
    target.mePhone = null;
    target.meStatus = null;
    target.meLocation = null;
    target.meTime = null;
    target.meMoneyTv = null;
    target.meFlMoney = null;
    target.meFlData = null;
    target.meFlPeople = null;
    target.meFlPj = null;
    target.meFlRp = null;
    target.meNewSmart = null;
    target.me_refresh = null;
    target.me_line = null;

    // Each listener is removed before its field is nulled, so the views stop calling back into the
    // fragment.
    settingView.setOnClickListener(null);
    settingView = null;
    meFlMoneyView.setOnClickListener(null);
    meFlMoneyView = null;
    meFlDataView.setOnClickListener(null);
    meFlDataView = null;
    meFlPeopleView.setOnClickListener(null);
    meFlPeopleView = null;
    meFlPjView.setOnClickListener(null);
    meFlPjView = null;
    meFlRpView.setOnClickListener(null);
    meFlRpView = null;
    meFlTimeView.setOnClickListener(null);
    meFlTimeView = null;
    shopDetailView.setOnClickListener(null);
    shopDetailView = null;
    meFlView.setOnClickListener(null);
    meFlView = null;
  }
}
