/*
 * Butter Knife view binding for NewsListActivity. The constructor fills the six view fields from
 * the given root and sends retry clicks to onClick through a debouncing listener; unbind clears
 * the fields and the listener.
 */
package com.elratra.road.performance.news;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratra.road.R;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsListActivity_ViewBinding implements Unbinder {
  private NewsListActivity target;

  private View tvRetryView;

  @UiThread
  public NewsListActivity_ViewBinding(NewsListActivity target) {
    // Without an explicit root the activity's decor view is searched, so the content view must
    // already be set when binding runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsListActivity_ViewBinding(final NewsListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the field's type, so both the
    // light and the dark list layouts need all of these ids.
    target.mRvNews = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'mRvNews'", RecyclerView.class);
    target.mSrRefresh = Utils.findRequiredViewAsType(source, R.id.sr_refresh, "field 'mSrRefresh'", SmartRefreshLayout.class);
    target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty_news, "field 'mRlEmpty'", RelativeLayout.class);
    target.mLlNetError = Utils.findRequiredViewAsType(source, R.id.fl_network_error, "field 'mLlNetError'", FrameLayout.class);
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
    target.mAlHeader = Utils.findRequiredViewAsType(source, R.id.al_header, "field 'mAlHeader'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_retry, "method 'onClick'");
    tvRetryView = view;
    // The debouncing listener ignores taps that arrive before the previous click has been handled,
    // so a burst of taps triggers one retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsListActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of reaching fields that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvNews = null;
    target.mSrRefresh = null;
    target.mRlEmpty = null;
    target.mLlNetError = null;
    target.mLlTop = null;
    target.mAlHeader = null;

    tvRetryView.setOnClickListener(null);
    tvRetryView = null;
  }
}
