/*
 * Wires the views of the income screen's layout into an IncomeActivity's fields and releases them
 * again under ButterKnife's Unbinder contract. A constructor looks up each view by id and assigns
 * it to its field, and unbind clears those fields; unbind may run only once per binding.
 */
package com.elratra.road.performance.mine.income;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.road.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IncomeActivity_ViewBinding implements Unbinder {
    /**
     * Set while the binding is live; null after unbind, which marks the binding as cleared.
     */
    private IncomeActivity target;

    @UiThread
    public IncomeActivity_ViewBinding(IncomeActivity target) {
        // The window's decor view is the search root, so any view in the activity's window can be
        // found by id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IncomeActivity_ViewBinding(IncomeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the source tree or the view is
        // not of the given class; the quoted field name goes into that error message.
        target.mRvIncome = Utils.findRequiredViewAsType(source, R.id.rv_income, "field 'mRvIncome'", RecyclerView.class);
        target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
        target.mFlEmpty = Utils.findRequiredViewAsType(source, R.id.fl_empty_income, "field 'mFlEmpty'", FrameLayout.class);
        target.mFlMonthEmpty = Utils.findRequiredViewAsType(source, R.id.fl_month_empty, "field 'mFlMonthEmpty'", FrameLayout.class);
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'mTvTip'", TextView.class);
        target.mTvAllIncome = Utils.findRequiredViewAsType(source, R.id.tv_all_income, "field 'mTvAllIncome'", TextView.class);
        target.mSrRefresh = Utils.findRequiredViewAsType(source, R.id.sr_refresh, "field 'mSrRefresh'", SmartRefreshLayout.class);
        target.mLlNetError = Utils.findRequiredViewAsType(source, R.id.fl_network_error, "field 'mLlNetError'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field cleared before the views are nulled, so a
        // second unbind call fails on the check instead of running again.
        IncomeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRvIncome = null;
        target.mRlContent = null;
        target.mFlEmpty = null;
        target.mFlMonthEmpty = null;
        target.mTvTip = null;
        target.mTvAllIncome = null;
        target.mSrRefresh = null;
        target.mLlNetError = null;
    }
}
