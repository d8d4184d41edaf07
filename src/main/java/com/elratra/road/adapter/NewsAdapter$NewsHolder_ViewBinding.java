/*
 * Wires the item container, cover image, title and time views of a news row into a NewsHolder and
 * releases them on unbind. Each view is found by id in the source view with its expected class. A
 * missing id, or a view of another type, makes the constructor throw, so both news row layouts
 * need all four.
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

public class NewsAdapter$NewsHolder_ViewBinding implements Unbinder {
    private NewsAdapter.NewsHolder target;

    @UiThread
    public NewsAdapter$NewsHolder_ViewBinding(NewsAdapter.NewsHolder target, View source) {
        this.target = target;

        target.mLlItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'mLlItem'", LinearLayout.class);
        target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvImage'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsAdapter.NewsHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target first marks the binding as spent before the fields are cleared.
        this.target = null;

        target.mLlItem = null;
        target.mIvImage = null;
        target.mTvTitle = null;
        target.mTvTime = null;
    }
}
