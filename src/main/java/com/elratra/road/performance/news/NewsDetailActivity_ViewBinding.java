/*
 * Butter Knife view binding for NewsDetailActivity. The constructor looks up the WebView, the
 * title and the back button in the given root and wires the back button to onBtnClick; unbind
 * undoes each of these.
 */
package com.elratra.road.performance.news;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratra.road.R;
import com.tencent.smtt.sdk.WebView;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  private NewsDetailActivity target;

  private View ivBackView;

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    // With no root given, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mWvNews = Utils.findRequiredViewAsType(source, R.id.wv_news, "field 'mWvNews'", WebView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'mTvTitle'", TextView.class);
    // Required lookups throw if the id is missing, or, for typed lookups, if the view has another
    // type.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBtnClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailActivity target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWvNews = null;
    target.mTvTitle = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
