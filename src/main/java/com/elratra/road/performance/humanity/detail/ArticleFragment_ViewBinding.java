/*
 * Connects ArticleFragment to its layout. The constructor looks up the refresh layout, the grid
 * and the empty view by id inside the given root view and stores them in the fragment's fields,
 * and unbind clears them again. Utils.findRequiredViewAsType fails with an exception naming the
 * field when a view is missing or has another type.
 */
package com.elratra.road.performance.humanity.detail;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.road.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ArticleFragment_ViewBinding implements Unbinder {
  private ArticleFragment target;

  @UiThread
  public ArticleFragment_ViewBinding(ArticleFragment target, View source) {
    this.target = target;

    target.mSrRefresh = Utils.findRequiredViewAsType(source, R.id.sr_refresh, "field 'mSrRefresh'", SmartRefreshLayout.class);
    target.mRvArticle = Utils.findRequiredViewAsType(source, R.id.rv_article, "field 'mRvArticle'", RecyclerView.class);
    target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'mRlEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleFragment target = this.target;
    // A second unbind call is rejected because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSrRefresh = null;
    target.mRvArticle = null;
    target.mRlEmpty = null;
  }
}
