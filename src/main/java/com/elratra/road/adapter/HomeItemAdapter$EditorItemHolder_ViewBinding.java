/*
 * Fills an EditorItemHolder's header image, name text and item layout fields from the row's view
 * tree, and unbind resets the three fields to null. The constructor runs first, and unbind works
 * only once because it clears the stored target and throws if it is already gone.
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

public class HomeItemAdapter$EditorItemHolder_ViewBinding implements Unbinder {
  private HomeItemAdapter.EditorItemHolder target;

  @UiThread
  public HomeItemAdapter$EditorItemHolder_ViewBinding(HomeItemAdapter.EditorItemHolder target,
      View source) {
    this.target = target;

    // A required lookup that throws if the id is absent or the view found is not an ImageView.
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvName'", TextView.class);
    target.mLlItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'mLlItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeItemAdapter.EditorItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeader = null;
    target.mTvName = null;
    target.mLlItem = null;
  }
}
