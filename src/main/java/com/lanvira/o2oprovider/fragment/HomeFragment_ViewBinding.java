/*
 * Connects HomeFragment's annotated view fields to the views under a given root, and routes clicks
 * on hx_code, hx_more and fab to HomeFragment.onClick. The constructor does every lookup and
 * listener setup in one pass. unbind later clears every field and listener and may run only once
 * per binding. The three clickable views are kept in their own fields so that unbind can detach
 * their listeners.
 */
package com.lanvira.o2oprovider.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvira.o2oprovider.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means this binding was already released.
   */
  private HomeFragment target;

  private View fabView;

  private View hxCodeView;

  private View hxMoreView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.viewTransbarMe = Utils.findRequiredView(source, R.id.view_transbar_me, "field 'viewTransbarMe'");
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.meEdit = Utils.findRequiredViewAsType(source, R.id.me_edit, "field 'meEdit'", ImageView.class);
    // hx_code is both a field and a click source, so it is fetched as a plain View, cast for the
    // field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.hx_code, "field 'hxCode' and method 'onClick'");
    target.hxCode = Utils.castView(view, R.id.hx_code, "field 'hxCode'", LinearLayout.class);
    hxCodeView = view;
    // This listener ignores a click that arrives before the main thread has handled the previous
    // one, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.meNewName = Utils.findRequiredViewAsType(source, R.id.me_new_name, "field 'meNewName'", RelativeLayout.class);
    target.visitNumber = Utils.findRequiredViewAsType(source, R.id.visit_number, "field 'visitNumber'", TextView.class);
    target.sharePicture = Utils.findRequiredViewAsType(source, R.id.share_picture, "field 'sharePicture'", LinearLayout.class);
    target.buyNumber = Utils.findRequiredViewAsType(source, R.id.buy_number, "field 'buyNumber'", TextView.class);
    target.shareMoneyTv = Utils.findRequiredViewAsType(source, R.id.share_money_tv, "field 'shareMoneyTv'", TextView.class);
    target.todayMoney = Utils.findRequiredViewAsType(source, R.id.today_money, "field 'todayMoney'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.hx_more, "field 'hxMore' and method 'onClick'");
    target.hxMore = Utils.castView(view, R.id.hx_more, "field 'hxMore'", TextView.class);
    hxMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hxNumber = Utils.findRequiredViewAsType(source, R.id.hx_number, "field 'hxNumber'", TextView.class);
    target.hxMoney = Utils.findRequiredViewAsType(source, R.id.hx_money, "field 'hxMoney'", TextView.class);
    target.recylerHome = Utils.findRequiredViewAsType(source, R.id.recyler_home, "field 'recylerHome'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onClick'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.shopPhoto = Utils.findRequiredViewAsType(source, R.id.shop_photo, "field 'shopPhoto'", ImageView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind fails fast instead of quietly acting on a target that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding its views after they are released.
    target.viewTransbarMe = null;
    target.shopName = null;
    target.meEdit = null;
    target.hxCode = null;
    target.meNewName = null;
    target.visitNumber = null;
    target.sharePicture = null;
    target.buyNumber = null;
    target.shareMoneyTv = null;
    target.todayMoney = null;
    target.hxMore = null;
    target.hxNumber = null;
    target.hxMoney = null;
    target.recylerHome = null;
    target.fab = null;
    target.shopPhoto = null;
    target.smartRefreshLayout = null;

    // The listeners are removed because each one captures target, which would otherwise keep the
    // fragment reachable from these views.
    hxCodeView.setOnClickListener(null);
    hxCodeView = null;
    hxMoreView.setOnClickListener(null);
    hxMoreView = null;
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
