/*
 * Binds EditorSearchActivity's five view fields and its back and clear buttons from a root view,
 * and undoes that in unbind. The one-argument constructor takes the activity window's decor view
 * as the root. Both buttons send clicks to onBtnClick, which switches on the view id. The two
 * button views are held in fields so that unbind can remove their listeners, and unbind throws if
 * it is called a second time.
 */
package com.elratra.road.performance.editor.search;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratra.road.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EditorSearchActivity_ViewBinding implements Unbinder {
  private EditorSearchActivity target;

  private View view7f0800fd;
  private View view7f08012b;

  @UiThread
  public EditorSearchActivity_ViewBinding(EditorSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditorSearchActivity_ViewBinding(final EditorSearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has another type, so the light and dark search
    // layouts both need all five ids.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mTvEditor = Utils.findRequiredViewAsType(source, R.id.tv_editor, "field 'mTvEditor'", TextView.class);
    target.mRvEditor = Utils.findRequiredViewAsType(source, R.id.rv_editor, "field 'mRvEditor'", RecyclerView.class);
    target.mSrRefresh = Utils.findRequiredViewAsType(source, R.id.sr_refresh, "field 'mSrRefresh'", SmartRefreshLayout.class);
    target.mFlEmpty = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'mFlEmpty'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBtnClick'");
    view7f0800fd = view;
    // The debouncing listener drops clicks that follow one another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_clear, "method 'onBtnClick'");
    view7f08012b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditorSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeated unbind fails on the check above
    // instead of touching the released views.
    this.target = null;

    target.mEtSearch = null;
    target.mTvEditor = null;
    target.mRvEditor = null;
    target.mSrRefresh = null;
    target.mFlEmpty = null;

    view7f0800fd.setOnClickListener(null);
    view7f0800fd = null;
    view7f08012b.setOnClickListener(null);
    view7f08012b = null;
  }
}
