/*
 * Finds a classification section's title, entry grid, fold arrow and fold-toggle row in the
 * inflated item view, and stores them on the holder. Each lookup throws if its id is missing or
 * the view is not of the expected type. Unbind nulls all four fields and works only once per
 * binding.
 */
package com.elratra.road.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.road.R;
import com.elratra.road.widget.MeasuredGridView;

public class ClassifyAdapter$ClassifyHolder_ViewBinding implements Unbinder {
    private ClassifyAdapter.ClassifyHolder target;

    @UiThread
    public ClassifyAdapter$ClassifyHolder_ViewBinding(ClassifyAdapter.ClassifyHolder target, View source) {
        this.target = target;

        target.mTvClassifyItem = Utils.findRequiredViewAsType(source, R.id.tv_classify_item, "field 'mTvClassifyItem'", TextView.class);
        // The grid must be the project's MeasuredGridView in the layout, not just any grid, or
        // this lookup throws.
        target.mGvClassify = Utils.findRequiredViewAsType(source, R.id.gv_classify_item, "field 'mGvClassify'", MeasuredGridView.class);
        target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more_item, "field 'mIvMore'", ImageView.class);
        target.mLlMore = Utils.findRequiredViewAsType(source, R.id.ll_more_item, "field 'mLlMore'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassifyAdapter.ClassifyHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the stored holder before the fields is what turns a second unbind into an
        // exception.
        this.target = null;

        target.mTvClassifyItem = null;
        target.mGvClassify = null;
        target.mIvMore = null;
        target.mLlMore = null;
    }
}
