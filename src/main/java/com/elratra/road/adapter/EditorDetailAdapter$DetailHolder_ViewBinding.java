/*
 * Fills the image, title and root-layout fields of an EditorDetailAdapter.DetailHolder from views
 * found by id in the item view, and nulls them in unbind. It is created by ButterKnife.bind inside
 * the holder's constructor. A second unbind call throws, because the first one clears the stored
 * target.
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

public class EditorDetailAdapter$DetailHolder_ViewBinding implements Unbinder {
  private EditorDetailAdapter.DetailHolder target;

  @UiThread
  public EditorDetailAdapter$DetailHolder_ViewBinding(EditorDetailAdapter.DetailHolder target,
      View source) {
    this.target = target;

    // The image view's id here is iv_img, not iv_image as in the editor row.
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImage'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The clickable row field is bound to ll_root, the root layout of the works row.
    target.mLlItem = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditorDetailAdapter.DetailHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a repeated unbind fail at the guard.
    this.target = null;

    target.mIvImage = null;
    target.mTvTitle = null;
    target.mLlItem = null;
  }
}
