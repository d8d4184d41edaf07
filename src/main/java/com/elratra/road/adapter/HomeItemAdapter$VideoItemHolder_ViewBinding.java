/*
 * Binds a video row's title, cover image, video tag icon, root layout and border from the row's
 * view tree into a VideoItemHolder, and unbind sets those five fields back to null.
 * HomeItemAdapter uses the same holder, and so this binding, for both video and article rows. A
 * second unbind throws because the first one cleared the target.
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

public class HomeItemAdapter$VideoItemHolder_ViewBinding implements Unbinder {
  private HomeItemAdapter.VideoItemHolder target;

  @UiThread
  public HomeItemAdapter$VideoItemHolder_ViewBinding(HomeItemAdapter.VideoItemHolder target,
      View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImage'", ImageView.class);
    // The tag icon is required even for article rows, which bind it only to hide it.
    target.mIvVideoTag = Utils.findRequiredViewAsType(source, R.id.iv_video_tag, "field 'mIvVideoTag'", ImageView.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    target.mViewBorder = Utils.findRequiredView(source, R.id.view_border, "field 'mViewBorder'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeItemAdapter.VideoItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvImage = null;
    target.mIvVideoTag = null;
    target.mLlRoot = null;
    target.mViewBorder = null;
  }
}
