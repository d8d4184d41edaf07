/*
 * Attaches CashActivity's display fields to views in the inflated layout. The add-card icon, the
 * card row and the submit button all route clicks to onBtnClick, which switches on the clicked
 * view's id. The icon and the row are also stored as fields, and the submit button is not. Each
 * clickable view is kept in its own field so unbind can remove its listener after it has nulled
 * the activity's fields.
 */
package com.elratra.road.performance.mine.cash;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratra.road.R;

public class CashActivity_ViewBinding implements Unbinder {
  private CashActivity target;

  private View view7f0800f4;

  private View view7f080151;

  private View view7f080319;

  @UiThread
  public CashActivity_ViewBinding(CashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashActivity_ViewBinding(final CashActivity target, View source) {
    this.target = target;

    View view;
    target.mEtCashNum = Utils.findRequiredViewAsType(source, R.id.et_cash_num, "field 'mEtCashNum'", EditText.class);
    target.mTvRest = Utils.findRequiredViewAsType(source, R.id.tv_rest, "field 'mTvRest'", TextView.class);
    target.mTvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'mTvBank'", TextView.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    // Looked up once and then cast, because the same view is used both as the mIvAddCard field and
    // as a click source. The error text names both uses.
    view = Utils.findRequiredView(source, R.id.iv_add_card, "field 'mIvAddCard' and method 'onBtnClick'");
    target.mIvAddCard = Utils.castView(view, R.id.iv_add_card, "field 'mIvAddCard'", ImageView.class);
    view7f0800f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is passed through, so onBtnClick can tell the three buttons apart by
        // id.
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_card_more, "field 'mLlCard' and method 'onBtnClick'");
    target.mLlCard = Utils.castView(view, R.id.ll_card_more, "field 'mLlCard'", LinearLayout.class);
    view7f080151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    // The submit button is only a click target, so nothing is assigned to the activity.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onBtnClick'");
    view7f080319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CashActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtCashNum = null;
    target.mTvRest = null;
    target.mTvBank = null;
    target.mTvAccount = null;
    target.mIvAddCard = null;
    target.mLlCard = null;

    // Removing the listeners stops these views from keeping the activity alive through the
    // anonymous listeners, which refer to target.
    view7f0800f4.setOnClickListener(null);
    view7f0800f4 = null;
    view7f080151.setOnClickListener(null);
    view7f080151 = null;
    view7f080319.setOnClickListener(null);
    view7f080319 = null;
  }
}
