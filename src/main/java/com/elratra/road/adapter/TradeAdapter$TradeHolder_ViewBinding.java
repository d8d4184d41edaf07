/*
 * Binds the single radio button of a trade row into a TradeHolder by id, throwing if the view is
 * absent or is not a RadioButton. unbind nulls it again and may run only once.
 */
package com.elratra.road.adapter;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.road.R;

public class TradeAdapter$TradeHolder_ViewBinding implements Unbinder {
    private TradeAdapter.TradeHolder target;

    @UiThread
    public TradeAdapter$TradeHolder_ViewBinding(TradeAdapter.TradeHolder target, View source) {
        this.target = target;

        target.mRbTrade = Utils.findRequiredViewAsType(source, R.id.rb_name, "field 'mRbTrade'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TradeAdapter.TradeHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRbTrade = null;
    }
}
