/*
 * Assigns the activity's bound fields from views found under the given root and wires the back
 * icon's click to onBtnClick, then undoes all of it in unbind. Each lookup is required, so any
 * layout used, light or dark, must contain all five ids or binding fails.
 */
package com.elratra.road.performance.humanity.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratra.road.R;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HumanityListActivity_ViewBinding implements Unbinder {
  private HumanityListActivity target;

  private View ivBackView;

  @UiThread
  public HumanityListActivity_ViewBinding(HumanityListActivity target) {
    // The activity form searches the window's decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HumanityListActivity_ViewBinding(final HumanityListActivity target, View source) {
    this.target = target;

    target.mRvClassify = Utils.findRequiredViewAsType(source, R.id.rv_classify, "field 'mRvClassify'", RecyclerView.class);
    target.mSrRefresh = Utils.findRequiredViewAsType(source, R.id.sr_refresh, "field 'mSrRefresh'", SmartRefreshLayout.class);
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
    target.mAlHeader = Utils.findRequiredViewAsType(source, R.id.al_header, "field 'mAlHeader'", AppBarLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onBtnClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops rapid repeat clicks before calling onBtnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HumanityListActivity target = this.target;
    // Clearing target first makes a second unbind throw; the click listener is removed so the view
    // no longer calls into the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvClassify = null;
    target.mSrRefresh = null;
    target.mLlTop = null;
    target.mAlHeader = null;
    target.mIvBack = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
