/*
 * Links CommonWebActivity's fields to views in its window and routes back-button clicks to its
 * onClick, then undoes both on unbind. The one-argument constructor searches the activity's whole
 * decor view. Each lookup is required, so a layout without one of these ids fails here. The
 * iv_back view is kept in mIvBackView so that unbind can remove its listener, and a second unbind
 * throws IllegalStateException.
 */
package com.elratra.road.performance.webpage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratra.road.R;
import com.google.android.material.appbar.AppBarLayout;

public class CommonWebActivity_ViewBinding implements Unbinder {
  private CommonWebActivity target;

  private View mIvBackView;

  @UiThread
  public CommonWebActivity_ViewBinding(CommonWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonWebActivity_ViewBinding(CommonWebActivity target, View source) {
    this.target = target;

    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
    target.mAlHeader = Utils.findRequiredViewAsType(source, R.id.al_boo_top, "field 'mAlHeader'", AppBarLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    mIvBackView = view;
    // ButterKnife's debouncing listener ignores rapid repeated clicks, so a double tap does not
    // call finish twice in a row.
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
    CommonWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlTop = null;
    target.mAlHeader = null;
    target.mIvBack = null;

    // Removing the listener stops the view from keeping a reference to this binding and its
    // activity.
    mIvBackView.setOnClickListener(null);
    mIvBackView = null;
  }
}
