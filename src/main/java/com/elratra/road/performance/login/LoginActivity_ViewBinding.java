/*
 * Wires LoginActivity's fields and click handler to its views. The constructor looks up each
 * required view, assigns it to the activity's field and routes clicks on three views to
 * onBtnClick. unbind reverses all of it. The tv_time view is both the mTvGetCode field and a click
 * target. A binding can be unbound only once; a second call throws.
 */
package com.elratra.road.performance.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratra.road.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept only so unbind can detach the click listeners it set.
   */
  private View viewTvTime;
  private View viewTvFinish;
  private View viewTvRule;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binding an activity searches its whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has the wrong type, and names
    // the field in the message.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'mEtCode'", EditText.class);
    target.mCbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'mCbAgreement'", CheckBox.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvGetCode' and method 'onBtnClick'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_time, "field 'mTvGetCode'", TextView.class);
    viewTvTime = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a fast
    // double tap is not handled twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onBtnClick'");
    viewTvFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onBtnClick'");
    viewTvRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A null target means the bindings were already cleared; this check makes a second unbind fail
    // loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and removing the listeners drops the references between the views and the
    // activity.
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mCbAgreement = null;
    target.mTvGetCode = null;

    viewTvTime.setOnClickListener(null);
    viewTvTime = null;
    viewTvFinish.setOnClickListener(null);
    viewTvFinish = null;
    viewTvRule.setOnClickListener(null);
    viewTvRule = null;
  }
}
