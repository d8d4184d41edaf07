/*
 * Connects HumanityDetailActivity to its layout. The constructor finds each bound view by id in
 * the source view and writes it into the activity's fields. It also wires the summary area and the
 * retry button to the activity's onClick through debounced listeners. unbind reverses this by
 * nulling every field and detaching both click listeners, and it may be called only once.
 */
package com.elratra.road.performance.humanity.detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratra.road.R;
import com.elratra.road.widget.NoScrollViewPager;

public class HumanityDetailActivity_ViewBinding implements Unbinder {
  private HumanityDetailActivity target;

  /**
   * Kept only so that unbind can remove the click listener installed on it.
   */
  private View viewFlSum;

  private View viewTvRetry;

  @UiThread
  public HumanityDetailActivity_ViewBinding(HumanityDetailActivity target) {
    // Binding from an activity searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HumanityDetailActivity_ViewBinding(final HumanityDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the quoted field if the id is missing or has
    // the wrong type, so both layouts must contain every id here.
    target.mRbArticle = Utils.findRequiredViewAsType(source, R.id.rb_article, "field 'mRbArticle'", RadioButton.class);
    target.mRbMaterial = Utils.findRequiredViewAsType(source, R.id.rb_material, "field 'mRbMaterial'", RadioButton.class);
    target.mRbAudio = Utils.findRequiredViewAsType(source, R.id.rb_audio, "field 'mRbAudio'", RadioButton.class);
    target.mRbVideo = Utils.findRequiredViewAsType(source, R.id.rb_video, "field 'mRbVideo'", RadioButton.class);
    target.mLlTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'mLlTab'", LinearLayout.class);
    target.mVpHumanity = Utils.findRequiredViewAsType(source, R.id.vp_humanity, "field 'mVpHumanity'", NoScrollViewPager.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvCover'", ImageView.class);
    target.mTvCountryName = Utils.findRequiredViewAsType(source, R.id.tv_country_name, "field 'mTvCountryName'", TextView.class);
    target.mTvCountryFullName = Utils.findRequiredViewAsType(source, R.id.tv_country_full_name, "field 'mTvCountryFullName'", TextView.class);
    target.mTvCapital = Utils.findRequiredViewAsType(source, R.id.tv_capital, "field 'mTvCapital'", TextView.class);
    target.mTvFeatures = Utils.findRequiredViewAsType(source, R.id.tv_features, "field 'mTvFeatures'", TextView.class);
    target.mTvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mTvPosition'", TextView.class);
    target.mTvPopulation = Utils.findRequiredViewAsType(source, R.id.tv_population, "field 'mTvPopulation'", TextView.class);
    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des_part, "field 'mTvDes'", TextView.class);
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    target.mFlNetError = Utils.findRequiredViewAsType(source, R.id.fl_net_error, "field 'mFlNetError'", FrameLayout.class);
    // These two are bound as plain View, so no type check is made on them.
    target.mVDivide = Utils.findRequiredView(source, R.id.view_divide_middle, "field 'mVDivide'");
    target.mVDivideLine = Utils.findRequiredView(source, R.id.view_divide_line, "field 'mVDivideLine'");
    target.mLlPosition = Utils.findRequiredViewAsType(source, R.id.ll_position, "field 'mLlPosition'", LinearLayout.class);
    target.mLlFeature = Utils.findRequiredViewAsType(source, R.id.ll_feature, "field 'mLlFeature'", LinearLayout.class);
    // The description string names the method this view feeds, for the error message if the id is
    // absent.
    view = Utils.findRequiredView(source, R.id.fl_sum, "method 'onClick'");
    viewFlSum = view;
    // Both click targets forward to the same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_retry, "method 'onClick'");
    viewTvRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HumanityDetailActivity target = this.target;
    // A second unbind fails here instead of touching an activity whose bindings were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the check above catches any later call.
    this.target = null;

    target.mRbArticle = null;
    target.mRbMaterial = null;
    target.mRbAudio = null;
    target.mRbVideo = null;
    target.mLlTab = null;
    target.mVpHumanity = null;
    target.mIvCover = null;
    target.mTvCountryName = null;
    target.mTvCountryFullName = null;
    target.mTvCapital = null;
    target.mTvFeatures = null;
    target.mTvPosition = null;
    target.mTvPopulation = null;
    target.mTvDes = null;
    target.mIvArrow = null;
    target.mFlNetError = null;
    target.mVDivide = null;
    target.mVDivideLine = null;
    target.mLlPosition = null;
    target.mLlFeature = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    viewFlSum.setOnClickListener(null);
    viewFlSum = null;
    viewTvRetry.setOnClickListener(null);
    viewTvRetry = null;
  }
}
