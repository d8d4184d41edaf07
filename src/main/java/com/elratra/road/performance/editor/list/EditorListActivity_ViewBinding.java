/*
 * Binds EditorListActivity's three view fields and two click targets from a root view, and undoes
 * that in unbind. The one-argument constructor uses the activity window's decor view as the root.
 * The two clickable views are kept in fields so that unbind can remove their listeners. unbind may
 * run once, and a second call throws.
 */
package com.elratra.road.performance.editor.list;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratra.road.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EditorListActivity_ViewBinding implements Unbinder {
  private EditorListActivity target;

  private View view7f080313;
  private View view7f0802ac;

  @UiThread
  public EditorListActivity_ViewBinding(EditorListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditorListActivity_ViewBinding(final EditorListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has another type, so
    // both activity layouts need these ids.
    target.mRvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'mRvRecommend'", RecyclerView.class);
    target.mRvAll = Utils.findRequiredViewAsType(source, R.id.rv_all_editor, "field 'mRvAll'", RecyclerView.class);
    target.mSrRefresh = Utils.findRequiredViewAsType(source, R.id.sr_refresh, "field 'mSrRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onBtnClick'");
    view7f080313 = view;
    // Both buttons send clicks to the single onBtnClick handler, which tells them apart by view
    // id. The debouncing listener ignores clicks that follow one another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_become_author, "method 'onBtnClick'");
    view7f0802ac = view;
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
    EditorListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind hit the exception above.
    this.target = null;

    target.mRvRecommend = null;
    target.mRvAll = null;
    target.mSrRefresh = null;

    view7f080313.setOnClickListener(null);
    view7f080313 = null;
    view7f0802ac.setOnClickListener(null);
    view7f0802ac = null;
  }
}
