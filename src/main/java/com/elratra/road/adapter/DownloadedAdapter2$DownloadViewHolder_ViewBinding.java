/*
 * ButterKnife view binding for DownloadedAdapter2.DownloadViewHolder. The constructor finds each
 * annotated view in source by id and stores it in the holder's field. Lookup fails with an
 * exception naming the field if the id is missing or the view has the wrong type. unbind() clears
 * those fields and may run only once.
 */
package com.elratra.road.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.road.R;

public class DownloadedAdapter2$DownloadViewHolder_ViewBinding implements Unbinder {
  private DownloadedAdapter2.DownloadViewHolder target;

  @UiThread
  public DownloadedAdapter2$DownloadViewHolder_ViewBinding(DownloadedAdapter2.DownloadViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException that names the field if the id is absent or the
    // view is not of the expected class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvActor = Utils.findRequiredViewAsType(source, R.id.tv_actor, "field 'tvActor'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.ibDel = Utils.findRequiredViewAsType(source, R.id.ib_del, "field 'ibDel'", ImageButton.class);
    target.mRbDel = Utils.findRequiredViewAsType(source, R.id.rb_delete, "field 'mRbDel'", RadioButton.class);
    target.mLlItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'mLlItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadedAdapter2.DownloadViewHolder target = this.target;
    // A second unbind finds target already cleared and throws, instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvActor = null;
    target.tvSize = null;
    target.ibDel = null;
    target.mRbDel = null;
    target.mLlItem = null;
  }
}
