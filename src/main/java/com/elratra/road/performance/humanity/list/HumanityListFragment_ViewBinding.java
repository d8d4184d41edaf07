/*
 * Finds the fragment's list in the inflated root view and assigns it to the bound field; unbind
 * clears that field once and throws if called again. The lookup is required, so a layout without
 * rv_classify fails at bind time.
 */
package com.elratra.road.performance.humanity.list;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.road.R;

public class HumanityListFragment_ViewBinding implements Unbinder {
  private HumanityListFragment target;

  @UiThread
  public HumanityListFragment_ViewBinding(HumanityListFragment target, View source) {
    this.target = target;

    target.mRvClassify = Utils.findRequiredViewAsType(source, R.id.rv_classify, "field 'mRvClassify'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HumanityListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvClassify = null;
  }
}
