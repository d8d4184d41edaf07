/*
 * Binds MainActivity's bottom-tab widgets and view pager to its fields, and sends taps on the
 * three tab containers to onBottomClick. The constructor looks up every view in the given source.
 * It keeps each clickable view so that unbind can remove its listener later. unbind clears all
 * fields and listeners and may run only once per binding.
 */
package com.elratra.road.performance.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratra.road.R;
import com.elratra.road.widget.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind call is detected.
   */
  private MainActivity target;

  private View view7f08005b;

  private View view7f080259;

  private View view7f0801a5;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, so the layout
    // must contain all of these views.
    target.mVpHome = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVpHome'", NoScrollViewPager.class);
    target.mIvMain = Utils.findRequiredViewAsType(source, R.id.iv_main_page, "field 'mIvMain'", ImageView.class);
    target.mTvMain = Utils.findRequiredViewAsType(source, R.id.tv_main_page, "field 'mTvMain'", TextView.class);
    target.mIvClassify = Utils.findRequiredViewAsType(source, R.id.iv_classify, "field 'mIvClassify'", ImageView.class);
    target.mTvClassify = Utils.findRequiredViewAsType(source, R.id.tv_classify, "field 'mTvClassify'", TextView.class);
    target.mIvMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'mIvMine'", ImageView.class);
    target.mTvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'mTvMine'", TextView.class);
    target.mLlTab = Utils.findRequiredViewAsType(source, R.id.ll_bottom_tab, "field 'mLlTab'", LinearLayout.class);
    target.mViewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'mViewDivide'");
    view = Utils.findRequiredView(source, R.id.rl_main_page, "method 'onBottomClick'");
    view7f08005b = view;
    // All three tab containers call onBottomClick, which tells the tabs apart by the clicked view
    // passed in. The debouncing listener ignores taps that come too quickly after one another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_classify, "method 'onBottomClick'");
    view7f080259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine, "method 'onBottomClick'");
    view7f0801a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Clearing this.target before resetting the fields makes any later call throw instead of
    // acting on a stale activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpHome = null;
    target.mIvMain = null;
    target.mTvMain = null;
    target.mIvClassify = null;
    target.mTvClassify = null;
    target.mIvMine = null;
    target.mTvMine = null;
    target.mLlTab = null;
    target.mViewDivide = null;

    // Removing the listeners drops the reference to the activity that the anonymous listener
    // classes held through these views.
    view7f08005b.setOnClickListener(null);
    view7f08005b = null;
    view7f080259.setOnClickListener(null);
    view7f080259 = null;
    view7f0801a5.setOnClickListener(null);
    view7f0801a5 = null;
  }
}
