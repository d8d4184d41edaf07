/*
 * Finds the title, image, root layout and border views of an audio row in the given view tree and
 * stores them in the AudioItemHolder's fields, and unbind later sets those same fields to null.
 * Each lookup is required, so a layout missing one of these ids fails in the constructor rather
 * than on first use.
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

public class HomeItemAdapter$AudioItemHolder_ViewBinding implements Unbinder {
  private HomeItemAdapter.AudioItemHolder target;

  @UiThread
  public HomeItemAdapter$AudioItemHolder_ViewBinding(HomeItemAdapter.AudioItemHolder target,
      View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImage'", ImageView.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    target.mViewBorder = Utils.findRequiredView(source, R.id.view_border, "field 'mViewBorder'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeItemAdapter.AudioItemHolder target = this.target;
    // Clearing this.target before the fields makes unbind one-shot: a second call sees null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvImage = null;
    target.mLlRoot = null;
    target.mViewBorder = null;
  }
}
