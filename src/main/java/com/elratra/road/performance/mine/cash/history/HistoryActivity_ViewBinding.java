/*
 * Connects HistoryActivity's annotated fields to the views of its layout and sends taps on the
 * apply button to onBtnClick. The constructor must run after the layout has been set, because
 * every lookup is required and fails when its id is missing. unbind undoes the binding exactly
 * once, clearing the fields and the click listener.
 */
package com.elratra.road.performance.mine.cash.history;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratra.road.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HistoryActivity_ViewBinding implements Unbinder {
  private HistoryActivity target;

  private View view2131231397;

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
    this.target = target;

    View view;
    target.mRvHistory = Utils.findRequiredViewAsType(source, R.id.rv_cash_out_history, "field 'mRvHistory'", RecyclerView.class);
    // The apply button serves as both a field and a click target. It is looked up once, cast, and
    // kept in view2131231397 so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_apply_for_cash, "field 'mTvApply' and method 'onBtnClick'");
    target.mTvApply = Utils.castView(view, R.id.tv_apply_for_cash, "field 'mTvApply'", TextView.class);
    view2131231397 = view;
    // DebouncingOnClickListener ignores clicks arriving in quick succession, so one quick double
    // tap starts CashActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick();
      }
    });
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'mTvTip'", TextView.class);
    target.mTvRest = Utils.findRequiredViewAsType(source, R.id.tv_rest_of_account, "field 'mTvRest'", TextView.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    target.mSrRefresh = Utils.findRequiredViewAsType(source, R.id.sr_refresh, "field 'mSrRefresh'", SmartRefreshLayout.class);
    target.mLlNetError = Utils.findRequiredViewAsType(source, R.id.fl_network_error, "field 'mLlNetError'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryActivity target = this.target;
    // A second call throws. The target is cleared first, so the check catches any repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvHistory = null;
    target.mTvApply = null;
    target.mTvTip = null;
    target.mTvRest = null;
    target.mLlEmpty = null;
    target.mSrRefresh = null;
    target.mLlNetError = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view2131231397.setOnClickListener(null);
    view2131231397 = null;
  }
}
