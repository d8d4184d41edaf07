/*
 * Wires the fragment's list and empty-view fields to views in the inflated layout, and clears them
 * again. The constructor looks up each view by id and type and fails when one is missing. unbind
 * nulls both fields.
 */
package com.elratra.road.performance.media.audio.download;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.road.R;

public class DownloadedFragment_ViewBinding implements Unbinder {
    private DownloadedFragment target;

    @UiThread
    public DownloadedFragment_ViewBinding(DownloadedFragment target, View source) {
        this.target = target;

        target.mRvBooks = Utils.findRequiredViewAsType(source, R.id.rv_download_books, "field 'mRvBooks'", RecyclerView.class);
        target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'mRlEmpty'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadedFragment target = this.target;
        // The target is dropped before the fields are cleared, so a second unbind call throws
        // instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvBooks = null;
        target.mRlEmpty = null;
    }
}
