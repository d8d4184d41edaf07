/*
 * Finds the activity's three bound views in a root view and assigns them to its package-visible
 * fields, then clears them again on unbind. The one-argument constructor uses the window's decor
 * view as the root. Each lookup is required, so a layout missing any of these IDs fails at bind
 * time.
 */
package com.elratra.road.performance.mine.works.list;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.road.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WorksListActivity_ViewBinding implements Unbinder {
  private WorksListActivity target;

  @UiThread
  public WorksListActivity_ViewBinding(WorksListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorksListActivity_ViewBinding(WorksListActivity target, View source) {
    this.target = target;

    target.mRvWorks = Utils.findRequiredViewAsType(source, R.id.rv_works, "field 'mRvWorks'", RecyclerView.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    target.mSrRefresh = Utils.findRequiredViewAsType(source, R.id.sr_refresh, "field 'mSrRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorksListActivity target = this.target;
    // A second unbind is an error, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvWorks = null;
    target.mLlEmpty = null;
    target.mSrRefresh = null;
  }
}
