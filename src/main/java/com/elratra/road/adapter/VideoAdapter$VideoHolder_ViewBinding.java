/*
 * Binds the title text, cover image and root view of a video row into a VideoHolder, and releases
 * them on unbind. The root is looked up as a plain View with no type check, so a view of any class
 * with that id fits. The other two views must match their declared types, or the constructor
 * throws.
 */
package com.elratra.road.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.road.R;

public class VideoAdapter$VideoHolder_ViewBinding implements Unbinder {
    private VideoAdapter.VideoHolder target;

    @UiThread
    public VideoAdapter$VideoHolder_ViewBinding(VideoAdapter.VideoHolder target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImage'", ImageView.class);
        target.mLlRoot = Utils.findRequiredView(source, R.id.ll_root, "field 'mLlRoot'");
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoAdapter.VideoHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mIvImage = null;
        target.mLlRoot = null;
    }
}
