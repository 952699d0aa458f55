/*
 * Binds ProtWebActivity's toolbar and web view fields to views looked up by id, and clears them
 * again on unbind.
 */
package com.lanvira.o2oprovider.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvira.o2oprovider.R;

public class ProtWebActivity_ViewBinding implements Unbinder {
  private ProtWebActivity target;

  @UiThread
  public ProtWebActivity_ViewBinding(ProtWebActivity target) {
    // Looks the views up from the window's decor view, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProtWebActivity_ViewBinding(ProtWebActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or of another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mWeb = Utils.findRequiredViewAsType(source, R.id.websss, "field 'mWeb'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtWebActivity target = this.target;
    // A second unbind fails here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mWeb = null;
  }
}
