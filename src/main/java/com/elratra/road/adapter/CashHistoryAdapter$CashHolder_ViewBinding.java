/*
 * Looks up five required text views in a cash-history row's inflated view, stores them on the
 * holder's fields, and clears them again on unbind. The constructor runs on the UI thread. Unbind
 * works only once per binding, because the first call nulls the stored holder and a second call
 * then throws.
 */
package com.elratra.road.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.road.R;

public class CashHistoryAdapter$CashHolder_ViewBinding implements Unbinder {
    private CashHistoryAdapter.CashHolder target;

    @UiThread
    public CashHistoryAdapter$CashHolder_ViewBinding(CashHistoryAdapter.CashHolder target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws if the id is missing from the view or the
        // view is not a TextView, and the quoted field name goes into that error message.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
        target.mTvPoundage = Utils.findRequiredViewAsType(source, R.id.tv_poundage, "field 'mTvPoundage'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CashHistoryAdapter.CashHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are reset, so a repeated unbind fails at the
        // check above.
        this.target = null;

        target.mTvTitle = null;
        target.mTvTime = null;
        target.mTvPrice = null;
        target.mTvState = null;
        target.mTvPoundage = null;
    }
}
