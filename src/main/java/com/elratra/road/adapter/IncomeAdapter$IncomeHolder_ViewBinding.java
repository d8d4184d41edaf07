/*
 * Binds an income row's month header text and layout, title, time and price texts, and divider
 * from the row's view tree into an IncomeHolder, and unbind resets the six fields to null. Both
 * the light and dark income row layouts go through this binding, so each must contain all six ids
 * or the constructor throws. Unbind works once, then throws on a repeat.
 */
package com.elratra.road.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.road.R;

public class IncomeAdapter$IncomeHolder_ViewBinding implements Unbinder {
  private IncomeAdapter.IncomeHolder target;

  @UiThread
  public IncomeAdapter$IncomeHolder_ViewBinding(IncomeAdapter.IncomeHolder target, View source) {
    this.target = target;

    target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.tv_top_time, "field 'mTvMonth'", TextView.class);
    target.mLlMonth = Utils.findRequiredViewAsType(source, R.id.ll_month, "field 'mLlMonth'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    // The divider is kept as a plain View; only its visibility is changed.
    target.mViewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'mViewDivide'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeAdapter.IncomeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMonth = null;
    target.mLlMonth = null;
    target.mTvTitle = null;
    target.mTvTime = null;
    target.mTvPrice = null;
    target.mViewDivide = null;
  }
}
