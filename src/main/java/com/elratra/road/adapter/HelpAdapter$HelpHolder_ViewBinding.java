/*
 * Binds the single text field of a HelpAdapter.HelpHolder to the tv_item view when the holder is
 * created, and nulls it on unbind. The first unbind clears the stored target, so any later call
 * throws.
 */
package com.elratra.road.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.road.R;

public class HelpAdapter$HelpHolder_ViewBinding implements Unbinder {
  private HelpAdapter.HelpHolder target;

  @UiThread
  public HelpAdapter$HelpHolder_ViewBinding(HelpAdapter.HelpHolder target, View source) {
    this.target = target;

    // This throws at once if the row layout has no TextView with id tv_item.
    target.mTvItem = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'mTvItem'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpAdapter.HelpHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvItem = null;
  }
}
