/*
 * Binds VideoListFragment's annotated fields to views found by ID in its inflated layout. It
 * routes taps on the shopping, main-page and retry buttons to the fragment's onClick. The
 * constructor does every lookup at once and fails if a required view is missing. unbind reverses
 * the binding and may run only once.
 */
package com.elratra.road.performance.media.video.list;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratra.road.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoListFragment_ViewBinding implements Unbinder {
  private VideoListFragment target;

  /**
   * The three clicked views are kept so unbind can detach their listeners.
   */
  private View view7f0802da;

  private View view7f0802d9;

  private View view7f080310;

  @UiThread
  public VideoListFragment_ViewBinding(final VideoListFragment target, View source) {
    this.target = target;

    View view;
    target.mRvVideo = Utils.findRequiredViewAsType(source, R.id.v_scroll, "field 'mRvVideo'", RecyclerView.class);
    target.mSrRefresh = Utils.findRequiredViewAsType(source, R.id.sr_refresh, "field 'mSrRefresh'", SmartRefreshLayout.class);
    target.mFlEmpty = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'mFlEmpty'", FrameLayout.class);
    target.mFlEmptyContent = Utils.findRequiredViewAsType(source, R.id.fl_empty_content, "field 'mFlEmptyContent'", FrameLayout.class);
    target.mLlNetError = Utils.findRequiredViewAsType(source, R.id.fl_network_error, "field 'mLlNetError'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_go_shopping, "method 'onClick'");
    view7f0802da = view;
    // ButterKnife's DebouncingOnClickListener filters out rapid repeat taps before calling
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_main_page, "method 'onClick'");
    view7f0802d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_retry, "method 'onClick'");
    view7f080310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of acting on fields already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view fields and the button listeners, so neither side keeps the views
    // reachable after unbinding.
    target.mRvVideo = null;
    target.mSrRefresh = null;
    target.mFlEmpty = null;
    target.mFlEmptyContent = null;
    target.mLlNetError = null;

    view7f0802da.setOnClickListener(null);
    view7f0802da = null;
    view7f0802d9.setOnClickListener(null);
    view7f0802d9 = null;
    view7f080310.setOnClickListener(null);
    view7f080310 = null;
  }
}
