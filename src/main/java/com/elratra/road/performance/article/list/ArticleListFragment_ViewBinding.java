/*
 * Fills ArticleListFragment's view fields from the given root view and sends clicks on the retry,
 * go shopping and go main page views to the fragment's onClick; unbind undoes both. The three
 * clickable views are kept in fields here, because the fragment has no fields for them and unbind
 * needs them to remove the listeners.
 */
package com.elratra.road.performance.article.list;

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

public class ArticleListFragment_ViewBinding implements Unbinder {
  private ArticleListFragment target;

  private View tvGoShoppingView;

  private View tvGoMainPageView;

  private View tvRetryView;

  @UiThread
  public ArticleListFragment_ViewBinding(final ArticleListFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is of another type, so the
    // layout must contain all of these ids.
    target.mSrRefresh = Utils.findRequiredViewAsType(source, R.id.sr_refresh, "field 'mSrRefresh'", SmartRefreshLayout.class);
    target.mRvArticle = Utils.findRequiredViewAsType(source, R.id.rv_article, "field 'mRvArticle'", RecyclerView.class);
    target.mFlEmpty = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'mFlEmpty'", FrameLayout.class);
    target.mFlEmptyContent = Utils.findRequiredViewAsType(source, R.id.fl_empty_content, "field 'mFlEmptyContent'", FrameLayout.class);
    target.mLlNetError = Utils.findRequiredViewAsType(source, R.id.fl_network_error, "field 'mLlNetError'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_go_shopping, "method 'onClick'");
    tvGoShoppingView = view;
    // DebouncingOnClickListener drops a click that arrives too soon after one it has just handled,
    // so fast repeated taps call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_main_page, "method 'onClick'");
    tvGoMainPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_retry, "method 'onClick'");
    tvRetryView = view;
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
    ArticleListFragment target = this.target;
    // A second unbind throws, since target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSrRefresh = null;
    target.mRvArticle = null;
    target.mFlEmpty = null;
    target.mFlEmptyContent = null;
    target.mLlNetError = null;

    // Removing the listeners means the views no longer refer back to the fragment through their
    // click handlers.
    tvGoShoppingView.setOnClickListener(null);
    tvGoShoppingView = null;
    tvGoMainPageView.setOnClickListener(null);
    tvGoMainPageView = null;
    tvRetryView.setOnClickListener(null);
    tvRetryView = null;
  }
}
