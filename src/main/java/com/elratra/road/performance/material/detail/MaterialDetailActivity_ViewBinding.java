/*
 * Connects MaterialDetailActivity's @BindView fields to their views. The one-argument constructor
 * searches the window's decor view, and the two-argument one searches a given root. Each id is
 * looked up and cast to its field's type; if it is missing or of another type, lookup fails with
 * an exception that names the field. unbind reverses this by clearing every field.
 */
package com.elratra.road.performance.material.detail;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.road.R;

public class MaterialDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind.
   */
  private MaterialDetailActivity target;

  @UiThread
  public MaterialDetailActivity_ViewBinding(MaterialDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialDetailActivity_ViewBinding(MaterialDetailActivity target, View source) {
    this.target = target;

    // Both the light and dark layouts must provide each of these ids, since onCreated may inflate
    // either one.
    target.mTvPress = Utils.findRequiredViewAsType(source, R.id.tv_press, "field 'mTvPress'", TextView.class);
    target.mTvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'mTvPublishTime'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_word_count, "field 'mTvCount'", TextView.class);
    target.mTvKeyWord = Utils.findRequiredViewAsType(source, R.id.tv_kay_word, "field 'mTvKeyWord'", TextView.class);
    target.mTvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'mTvPay'", TextView.class);
    target.mTvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'mTvBookName'", TextView.class);
    target.mTvCateName = Utils.findRequiredViewAsType(source, R.id.tv_cate_name, "field 'mTvCateName'", TextView.class);
    target.mWvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWvContent'", WebView.class);
    target.mLlEndRead = Utils.findRequiredViewAsType(source, R.id.ll_end_test_read, "field 'mLlEndRead'", LinearLayout.class);
    target.mLlKeywords = Utils.findRequiredViewAsType(source, R.id.ll_key_word_container, "field 'mLlKeywords'", LinearLayout.class);
    target.mTvNoTestTip = Utils.findRequiredViewAsType(source, R.id.tv_no_test_word, "field 'mTvNoTestTip'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialDetailActivity target = this.target;
    // target is cleared before the fields, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPress = null;
    target.mTvPublishTime = null;
    target.mTvCount = null;
    target.mTvKeyWord = null;
    target.mTvPay = null;
    target.mTvBookName = null;
    target.mTvCateName = null;
    target.mWvContent = null;
    target.mLlEndRead = null;
    target.mLlKeywords = null;
    target.mTvNoTestTip = null;
    target.mTvContent = null;
  }
}
