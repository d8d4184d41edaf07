/*
 * Binds the base list activity's views to its fields and routes taps on the back icon to
 * onBtnClick. The one-argument constructor searches the window's decor view. The two-argument
 * constructor looks up each id and casts the view to the field's type, failing if a view is
 * missing. unbind clears those fields and the back icon's listener, and throws if called twice.
 */
package com.elratra.road.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratra.road.R;
import com.elratra.road.widget.CustomViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class BaseFullImageListActivity_ViewBinding implements Unbinder {
  private BaseFullImageListActivity target;

  /**
   * Back icon view kept so unbind can remove the click listener attached to it.
   */
  private View ivBackView;

  @UiThread
  public BaseFullImageListActivity_ViewBinding(BaseFullImageListActivity target) {
    // The decor view is the window's root, so every view inflated by setContentView can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseFullImageListActivity_ViewBinding(BaseFullImageListActivity target, View source) {
    this.target = target;

    target.mVpList = Utils.findRequiredViewAsType(source, R.id.vp_list, "field 'mVpList'", CustomViewPager.class);
    target.mRbHot = Utils.findRequiredViewAsType(source, R.id.rb_hot, "field 'mRbHot'", RadioButton.class);
    target.mRbNew = Utils.findRequiredViewAsType(source, R.id.rb_new, "field 'mRbNew'", RadioButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvTop = Utils.findRequiredViewAsType(source, R.id.iv_top_background, "field 'mIvTop'", ImageView.class);
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    target.mClRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mClRoot'", CoordinatorLayout.class);
    // view_divide is stored as a plain View, so no cast is needed.
    target.mViewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'mViewDivide'");
    target.mLlTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'mLlTab'", LinearLayout.class);
    target.mCtlContent = Utils.findRequiredViewAsType(source, R.id.ctl_content, "field 'mCtlContent'", CollapsingToolbarLayout.class);
    target.mAlHeader = Utils.findRequiredViewAsType(source, R.id.al_boo_top, "field 'mAlHeader'", AppBarLayout.class);
    // The message names both the field and the click method, since both depend on this one view.
    View view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onBtnClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // ButterKnife's debouncing listener suppresses a second click delivered before the first has
    // been handled, so a quick double tap calls onBtnClick once.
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
    BaseFullImageListActivity target = this.target;
    // A second unbind fails here because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpList = null;
    target.mRbHot = null;
    target.mRbNew = null;
    target.mTvTitle = null;
    target.mIvTop = null;
    target.mRlTop = null;
    target.mClRoot = null;
    target.mViewDivide = null;
    target.mLlTab = null;
    target.mCtlContent = null;
    target.mAlHeader = null;
    target.mIvBack = null;

    // The listener captures the activity, so removing it drops that reference from the view.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
