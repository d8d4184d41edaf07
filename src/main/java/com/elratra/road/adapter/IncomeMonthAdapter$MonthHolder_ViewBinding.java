/*
 * Wires the three text views of a monthly income row into a MonthHolder and releases them again.
 * The constructor looks each view up by id in the source view and stores it in the holder's
 * fields. unbind drops the holder and nulls those same fields, and may run only once.
 */
package com.elratra.road.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.road.R;

public class IncomeMonthAdapter$MonthHolder_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a second unbind is detected.
     */
    private IncomeMonthAdapter.MonthHolder target;

    @UiThread
    public IncomeMonthAdapter$MonthHolder_ViewBinding(IncomeMonthAdapter.MonthHolder target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IncomeMonthAdapter.MonthHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvTime = null;
        target.mTvPrice = null;
    }
}
