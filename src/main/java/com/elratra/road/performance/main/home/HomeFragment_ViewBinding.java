/*
 * Connects the home fragment's fields to views found in its layout, and sends clicks on the
 * search, category, user and retry views to onBtnClick. The constructor does all lookups and
 * listener setup at once. unbind later clears the fragment's view fields and detaches each
 * listener, and it may run only once per binding.
 */
package com.elratra.road.performance.main.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratra.road.R;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set to null by unbind, and a second unbind call detects that.
   */
  private HomeFragment target;

  /**
   * The clickable views are kept here only so that unbind can remove their listeners.
   */
  private View ivSearchView;

  private View llArticleView;

  private View llMediaView;

  private View llMaterialView;

  private View llGeographyView;

  private View llNewsView;

  private View flUserView;

  private View tvRetryView;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    View view;
    target.mIvUser = Utils.findRequiredViewAsType(source, R.id.iv_user_login, "field 'mIvUser'", ImageView.class);
    target.mIvNotLogin = Utils.findRequiredViewAsType(source, R.id.iv_user_login_out, "field 'mIvNotLogin'", ImageView.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_home_list, "field 'mRvList'", RecyclerView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mRvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'mRvCategory'", RecyclerView.class);
    target.mLlNetError = Utils.findRequiredViewAsType(source, R.id.fl_network_error, "field 'mLlNetError'", FrameLayout.class);
    target.mSrRefresh = Utils.findRequiredViewAsType(source, R.id.sr_refresh, "field 'mSrRefresh'", SwipeRefreshLayout.class);
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
    // The search icon is both a bound field and a click source, so it is found once, cast for the
    // field, and then given a listener.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'mIvSearch' and method 'onBtnClick'");
    target.mIvSearch = Utils.castView(view, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    ivSearchView = view;
    // Each debouncing listener drops rapid repeat clicks and forwards the clicked view to
    // onBtnClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    target.mTvCategoryArticle = Utils.findRequiredViewAsType(source, R.id.tv_category_article, "field 'mTvCategoryArticle'", TextView.class);
    target.mTvCategoryMaterial = Utils.findRequiredViewAsType(source, R.id.tv_category_material, "field 'mTvCategoryMaterial'", TextView.class);
    target.mTvCategoryMedia = Utils.findRequiredViewAsType(source, R.id.tv_category_media, "field 'mTvCategoryMedia'", TextView.class);
    target.mTvCategoryNews = Utils.findRequiredViewAsType(source, R.id.tv_category_news, "field 'mTvCategoryNews'", TextView.class);
    target.mTvCategoryHumanity = Utils.findRequiredViewAsType(source, R.id.tv_category_humanity, "field 'mTvCategoryHumanity'", TextView.class);
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_article, "method 'onBtnClick'");
    llArticleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_media, "method 'onBtnClick'");
    llMediaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_material, "method 'onBtnClick'");
    llMaterialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_geography, "method 'onBtnClick'");
    llGeographyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_news, "method 'onBtnClick'");
    llNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_user, "method 'onBtnClick'");
    flUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_retry, "method 'onBtnClick'");
    tvRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Fails on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvUser = null;
    target.mIvNotLogin = null;
    target.mRvList = null;
    target.mBanner = null;
    target.mRvCategory = null;
    target.mLlNetError = null;
    target.mSrRefresh = null;
    target.mRlRoot = null;
    target.mIvSearch = null;
    target.mTvCategoryArticle = null;
    target.mTvCategoryMaterial = null;
    target.mTvCategoryMedia = null;
    target.mTvCategoryNews = null;
    target.mTvCategoryHumanity = null;
    target.mRlTop = null;

    // Removing the listeners stops the views from holding references back to the fragment through
    // the anonymous listener classes.
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    llArticleView.setOnClickListener(null);
    llArticleView = null;
    llMediaView.setOnClickListener(null);
    llMediaView = null;
    llMaterialView.setOnClickListener(null);
    llMaterialView = null;
    llGeographyView.setOnClickListener(null);
    llGeographyView = null;
    llNewsView.setOnClickListener(null);
    llNewsView = null;
    flUserView.setOnClickListener(null);
    flUserView = null;
    tvRetryView.setOnClickListener(null);
    tvRetryView = null;
  }
}
