/*
 * Wires the title, content, source and root views of a material row into a MaterialHolder, and
 * clears them again on unbind. Each lookup is by id in the source view and throws if the view is
 * absent or not of the stated type, so the light and dark row layouts must both carry all four
 * ids.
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

public class MaterialListAdapter$MaterialHolder_ViewBinding implements Unbinder {
    private MaterialListAdapter.MaterialHolder target;

    @UiThread
    public MaterialListAdapter$MaterialHolder_ViewBinding(MaterialListAdapter.MaterialHolder target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_material_title, "field 'mTvTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_material_content, "field 'mTvContent'", TextView.class);
        target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_material_list_root, "field 'mLlRoot'", LinearLayout.class);
        target.mTvBookFrom = Utils.findRequiredViewAsType(source, R.id.tv_book_from, "field 'mTvBookFrom'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MaterialListAdapter.MaterialHolder target = this.target;
        // A cleared target means unbind already ran, so a second call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvContent = null;
        target.mLlRoot = null;
        target.mTvBookFrom = null;
    }
}
