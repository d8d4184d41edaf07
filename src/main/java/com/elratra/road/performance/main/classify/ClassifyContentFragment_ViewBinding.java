/*
 * Binds ClassifyContentFragment's list, network-error layout and root layout to its fields, and
 * sends taps on the retry text to onClick. The retry view is kept in view7f080537 so that unbind
 * can remove its listener. unbind clears everything and throws if it is called a second time.
 */
package com.elratra.road.performance.main.classify;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratra.road.R;

public class ClassifyContentFragment_ViewBinding implements Unbinder {
  private ClassifyContentFragment target;

  private View view7f080537;

  @UiThread
  public ClassifyContentFragment_ViewBinding(final ClassifyContentFragment target, View source) {
    this.target = target;

    View view;
    target.mRvClassify = Utils.findRequiredViewAsType(source, R.id.rv_classify, "field 'mRvClassify'", RecyclerView.class);
    target.mLlNetError = Utils.findRequiredViewAsType(source, R.id.fl_network_error, "field 'mLlNetError'", FrameLayout.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mLlRoot'", RelativeLayout.class);
    // Every layout the fragment may inflate, light or dark, must define each id looked up here,
    // because a missing view throws.
    view = Utils.findRequiredView(source, R.id.tv_retry, "method 'onClick'");
    view7f080537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvClassify = null;
    target.mLlNetError = null;
    target.mLlRoot = null;

    view7f080537.setOnClickListener(null);
    view7f080537 = null;
  }
}
