/*
 * Finds a category tile's image, name and clickable container in the inflated item view, stores
 * them on the holder, and nulls them again on unbind. Each lookup throws if its id is missing or
 * the view has another type.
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

public class CategoryAdapter$CategoryHolder_ViewBinding implements Unbinder {
    private CategoryAdapter.CategoryHolder target;

    @UiThread
    public CategoryAdapter$CategoryHolder_ViewBinding(CategoryAdapter.CategoryHolder target, View source) {
        this.target = target;

        target.mIvCate = Utils.findRequiredViewAsType(source, R.id.iv_cate_img, "field 'mIvCate'", ImageView.class);
        target.mTvCate = Utils.findRequiredViewAsType(source, R.id.tv_cate_name, "field 'mTvCate'", TextView.class);
        target.mLlItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'mLlItem'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CategoryAdapter.CategoryHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored holder first means a second unbind throws instead of silently
        // resetting fields again.
        this.target = null;

        target.mIvCate = null;
        target.mTvCate = null;
        target.mLlItem = null;
    }
}
