/*
 * Connects LocalWebviewActivity's fields to views in its layout and routes six click targets to
 * its methods, using ButterKnife helpers. The constructor looks up each id under the source view,
 * casts it to the field's type and stores it on the activity. The clickable views are also kept
 * here so unbind can detach their listeners. unbind reverses all of it once, clearing every field
 * and listener, and like the constructor it is marked for the UI thread.
 */
package com.lanvira.o2oprovider.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvira.o2oprovider.R;

public class LocalWebviewActivity_ViewBinding implements Unbinder {
  private LocalWebviewActivity target;

  /**
   * Kept only so unbind can remove this view's listener; the five view fields below follow the
   * same pattern.
   */
  private View btnRefreshView;

  private View btnGoView;

  private View btnBackView;

  private View webTitleBackView;

  private View followIvView;

  private View shareIvView;

  @UiThread
  public LocalWebviewActivity_ViewBinding(LocalWebviewActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalWebviewActivity_ViewBinding(final LocalWebviewActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw when the id is absent from the tree or the view has a different
    // type; the quoted text names the field in that error message.
    target.myweb = Utils.findRequiredViewAsType(source, R.id.mychatweb, "field 'myweb'", WebView.class);
    view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'refresh' and method 'btn_refresh'");
    target.refresh = Utils.castView(view, R.id.btn_refresh, "field 'refresh'", ImageButton.class);
    btnRefreshView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap calls btn_refresh once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_refresh();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go, "field 'forward' and method 'btn_go'");
    target.forward = Utils.castView(view, R.id.btn_go, "field 'forward'", ImageButton.class);
    btnGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_go();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'back' and method 'btn_back'");
    target.back = Utils.castView(view, R.id.btn_back, "field 'back'", ImageButton.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_back();
      }
    });
    target.parent = Utils.findRequiredViewAsType(source, R.id.webviewRelativeLayout, "field 'parent'", LinearLayout.class);
    // loadingTv is bound as a ProgressBar, so the view with this id in the layout must be a
    // ProgressBar.
    target.loadingTv = Utils.findRequiredViewAsType(source, R.id.loadingTv, "field 'loadingTv'", ProgressBar.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.web_title_back, "field 'finish' and method 'web_title_back'");
    target.finish = Utils.castView(view, R.id.web_title_back, "field 'finish'", LinearLayout.class);
    webTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.web_title_back();
      }
    });
    target.title_layout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'title_layout'", RelativeLayout.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.loadingbar, "field 'title_bar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.follow_iv, "field 'followIv' and method 'onClick'");
    target.followIv = Utils.castView(view, R.id.follow_iv, "field 'followIv'", ImageView.class);
    followIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // followIv and shareIv both call target.onClick, and the clicked view is passed so the
        // activity can tell them apart by id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_iv, "field 'shareIv' and method 'onClick'");
    target.shareIv = Utils.castView(view, R.id.share_iv, "field 'shareIv'", ImageView.class);
    shareIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalWebviewActivity target = this.target;
    // this.target is cleared before anything else, so a second unbind call fails here instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myweb = null;
    target.refresh = null;
    target.forward = null;
    target.back = null;
    target.parent = null;
    target.loadingTv = null;
    target.titleTv = null;
    target.finish = null;
    target.title_layout = null;
    target.title_bar = null;
    target.followIv = null;
    target.shareIv = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reach it after unbind.
    btnRefreshView.setOnClickListener(null);
    btnRefreshView = null;
    btnGoView.setOnClickListener(null);
    btnGoView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    webTitleBackView.setOnClickListener(null);
    webTitleBackView = null;
    followIvView.setOnClickListener(null);
    followIvView = null;
    shareIvView.setOnClickListener(null);
    shareIvView = null;
  }
}
