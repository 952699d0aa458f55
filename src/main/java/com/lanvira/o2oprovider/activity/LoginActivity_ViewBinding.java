/*
 * Binds LoginActivity's annotated fields and click methods to views under a root view. Each id is
 * looked up as a required view and cast to the field's type. Each of the five clickable views gets
 * a listener that forwards to onClick or checkBox. Those views are kept in fields so unbind can
 * later detach the listeners and null out the activity's view fields; unbind may run only once.
 */
package com.lanvira.o2oprovider.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvira.o2oprovider.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View tvGetcodeView;
  private View getCodeView;
  private View checkBoxView;
  private View xieyiTvView;
  private View yinsiView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so every bound id must be somewhere in the
    // activity's inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // One temporary reference is reused for each clickable view, first to cast it and then to
    // attach its listener.
    View view;
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    target.codeEtTwo = Utils.findRequiredViewAsType(source, R.id.code_et_two, "field 'codeEtTwo'", EditText.class);
    // findRequiredView throws when the id is absent. The description text names both the field and
    // the method, which makes the failure message precise.
    view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tvGetcode' and method 'onClick'");
    target.tvGetcode = Utils.castView(view, R.id.tv_getcode, "field 'tvGetcode'", Button.class);
    tvGetcodeView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled. A fast double tap therefore starts only one code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flTwo = Utils.findRequiredViewAsType(source, R.id.fl_two, "field 'flTwo'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'onClick'");
    target.getCode = Utils.castView(view, R.id.get_code, "field 'getCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkboxTrue = Utils.findRequiredViewAsType(source, R.id.checkbox_true, "field 'checkboxTrue'", ImageView.class);
    target.checkboxFalse = Utils.findRequiredViewAsType(source, R.id.checkbox_false, "field 'checkboxFalse'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkBox' and method 'checkBox'");
    target.checkBox = Utils.castView(view, R.id.checkbox, "field 'checkBox'", LinearLayout.class);
    checkBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkBox(p0);
      }
    });
    // These two views have no field on the activity, only a click handler, so only the saved
    // reference is kept here.
    view = Utils.findRequiredView(source, R.id.xieyi_tv, "method 'onClick'");
    xieyiTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yinsi, "method 'onClick'");
    yinsiView = view;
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
    LoginActivity target = this.target;
    // A second unbind call fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the rest of the teardown, so a later call hits the check above.
    this.target = null;

    target.codeEt = null;
    target.codeEtTwo = null;
    target.tvGetcode = null;
    target.flTwo = null;
    target.getCode = null;
    target.checkboxTrue = null;
    target.checkboxFalse = null;
    target.checkBox = null;

    // Removing each listener drops the anonymous classes that hold the activity, and nulling the
    // saved view finishes the release.
    tvGetcodeView.setOnClickListener(null);
    tvGetcodeView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    checkBoxView.setOnClickListener(null);
    checkBoxView = null;
    xieyiTvView.setOnClickListener(null);
    xieyiTvView = null;
    yinsiView.setOnClickListener(null);
    yinsiView = null;
  }
}
