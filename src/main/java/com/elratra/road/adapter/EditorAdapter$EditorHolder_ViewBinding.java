/*
 * Fills the five view fields of an EditorAdapter.EditorHolder with views looked up by id in the
 * item's root view, and clears them again in unbind. ButterKnife.bind in the holder's constructor
 * creates this object, so the constructor always runs before unbind. unbind works once only: it
 * drops its own target first, so a second call throws.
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

public class EditorAdapter$EditorHolder_ViewBinding implements Unbinder {
  private EditorAdapter.EditorHolder target;

  @UiThread
  public EditorAdapter$EditorHolder_ViewBinding(EditorAdapter.EditorHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the layout lacks the id or holds another view type; the quoted
    // field name is used in that error message.
    target.mLlItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'mLlItem'", LinearLayout.class);
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    // The count text view has the id tv_work_count, not one named after the field.
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_work_count, "field 'mTvCount'", TextView.class);
    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditorAdapter.EditorHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference before the fields is what makes any repeat call hit the guard above.
    this.target = null;

    target.mLlItem = null;
    target.mIvImage = null;
    target.mTvName = null;
    target.mTvCount = null;
    target.mTvDes = null;
  }
}
