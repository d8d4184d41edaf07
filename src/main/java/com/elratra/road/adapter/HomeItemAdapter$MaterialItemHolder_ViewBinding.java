/*
 * Looks up a material row's title, content and source text views, its root layout and its divider
 * in the row's view tree and assigns them to a MaterialItemHolder, and unbind nulls all five
 * fields. The constructor must come before unbind, and unbind runs only once because it drops the
 * target and throws when it finds none.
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

public class HomeItemAdapter$MaterialItemHolder_ViewBinding implements Unbinder {
  private HomeItemAdapter.MaterialItemHolder target;

  @UiThread
  public HomeItemAdapter$MaterialItemHolder_ViewBinding(HomeItemAdapter.MaterialItemHolder target,
      View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_material_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_material_content, "field 'mTvContent'", TextView.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_material_list_root, "field 'mLlRoot'", LinearLayout.class);
    target.mTvBookFrom = Utils.findRequiredViewAsType(source, R.id.tv_book_from, "field 'mTvBookFrom'", TextView.class);
    // The divider is fetched as a plain View with no type cast; the adapter only changes its
    // background color.
    target.mViewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'mViewDivide'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeItemAdapter.MaterialItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mLlRoot = null;
    target.mTvBookFrom = null;
    target.mViewDivide = null;
  }
}
