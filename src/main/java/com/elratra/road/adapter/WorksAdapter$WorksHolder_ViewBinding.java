/*
 * Copies the views of one works list row into the holder's fields and clears them again. The
 * constructor looks up each id inside the row view and casts it to the field's type. ButterKnife
 * fails at that point if an id is missing or has the wrong type. unbind sets the same fields back
 * to null and works only once per binding.
 */
package com.elratra.road.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.road.R;

public class WorksAdapter$WorksHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; it is set to null by unbind, which is how a second unbind call
   * is detected.
   */
  private WorksAdapter.WorksHolder target;

  @UiThread
  public WorksAdapter$WorksHolder_ViewBinding(WorksAdapter.WorksHolder target, View source) {
    this.target = target;

    // The quoted text only names the field in ButterKnife's error message when the view cannot be
    // found or cast.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_sold_count, "field 'mTvCount'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    target.mIvUpload = Utils.findRequiredViewAsType(source, R.id.iv_upload_works, "field 'mIvUpload'", ImageView.class);
    target.mIvOption = Utils.findRequiredViewAsType(source, R.id.iv_option, "field 'mIvOption'", ImageView.class);
    target.mFlUpload = Utils.findRequiredViewAsType(source, R.id.fl_upload_works, "field 'mFlUpload'", FrameLayout.class);
    target.mFlOption = Utils.findRequiredViewAsType(source, R.id.fl_option, "field 'mFlOption'", FrameLayout.class);
    target.mLlItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'mLlItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorksAdapter.WorksHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the null check above rejects any later call even if this one
    // stops partway.
    this.target = null;

    target.mTvTitle = null;
    target.mTvCount = null;
    target.mTvState = null;
    target.mIvCover = null;
    target.mIvUpload = null;
    target.mIvOption = null;
    target.mFlUpload = null;
    target.mFlOption = null;
    target.mLlItem = null;
  }
}
