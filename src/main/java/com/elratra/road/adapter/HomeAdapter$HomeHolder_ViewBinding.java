/*
 * Binds the eight views of one home-page section row to the fields of a HomeAdapter.HomeHolder and
 * releases them again. The constructor looks up each view id under the given root and stores it in
 * the matching holder field. unbind() nulls both the stored target and every field, so the holder
 * no longer points at its views.
 */
package com.elratra.road.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.road.R;

public class HomeAdapter$HomeHolder_ViewBinding implements Unbinder {
  private HomeAdapter.HomeHolder target;

  @UiThread
  public HomeAdapter$HomeHolder_ViewBinding(HomeAdapter.HomeHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is absent from the layout or the view is
    // not of the given class; the quoted field name is only used in that error message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'mTvTitle'", TextView.class);
    target.mTvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'mTvMore'", TextView.class);
    target.mRvAudio = Utils.findRequiredViewAsType(source, R.id.rv_item_content_audio, "field 'mRvAudio'", RecyclerView.class);
    target.mRvEditor = Utils.findRequiredViewAsType(source, R.id.rv_item_content_editor, "field 'mRvEditor'", RecyclerView.class);
    target.mRvVideo = Utils.findRequiredViewAsType(source, R.id.rv_item_content_video, "field 'mRvVideo'", RecyclerView.class);
    target.mRvMaterial = Utils.findRequiredViewAsType(source, R.id.rv_item_content_material, "field 'mRvMaterial'", RecyclerView.class);
    target.mRlMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'mRlMore'", RelativeLayout.class);
    target.mTvBecomeAuthor = Utils.findRequiredViewAsType(source, R.id.tv_become_author, "field 'mTvBecomeAuthor'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local first so the field can be cleared before the holder's
    // fields are.
    HomeAdapter.HomeHolder target = this.target;
    // A second unbind finds the target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvMore = null;
    target.mRvAudio = null;
    target.mRvEditor = null;
    target.mRvVideo = null;
    target.mRvMaterial = null;
    target.mRlMore = null;
    target.mTvBecomeAuthor = null;
  }
}
