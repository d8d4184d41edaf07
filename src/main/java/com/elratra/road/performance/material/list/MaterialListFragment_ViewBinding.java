/*
 * Connects a MaterialListFragment to its inflated layout. The constructor looks up five required
 * views by id and stores them in the fragment's fields. It also wires the shopping, main-page and
 * retry buttons to the fragment's onClick through debouncing listeners, which drop rapid repeat
 * clicks. The target and the three button views are kept so that unbind can undo this work, and
 * unbind can succeed only once per binding.
 */
package com.elratra.road.performance.material.list;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratra.road.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MaterialListFragment_ViewBinding implements Unbinder {
  private MaterialListFragment target;

  private View view7f0802da;

  private View view7f0802d9;

  private View view7f080310;

  @UiThread
  public MaterialListFragment_ViewBinding(final MaterialListFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or has the wrong type, naming the
    // field in the message. For this reason, all four layouts the fragment may inflate need every
    // one of these ids.
    target.mRvMaterialList = Utils.findRequiredViewAsType(source, R.id.rv_material_list, "field 'mRvMaterialList'", RecyclerView.class);
    target.mSrRefresh = Utils.findRequiredViewAsType(source, R.id.sr_refresh, "field 'mSrRefresh'", SmartRefreshLayout.class);
    target.mFlEmpty = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'mFlEmpty'", FrameLayout.class);
    target.mFlEmptyContent = Utils.findRequiredViewAsType(source, R.id.fl_empty_content, "field 'mFlEmptyContent'", FrameLayout.class);
    target.mLlNetError = Utils.findRequiredViewAsType(source, R.id.fl_network_error, "field 'mLlNetError'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_go_shopping, "method 'onClick'");
    view7f0802da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_main_page, "method 'onClick'");
    view7f0802d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_retry, "method 'onClick'");
    view7f080310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running again. The fragment's
    // view fields are then nulled and the click listeners detached, so the buttons stop referring
    // to the fragment.
    this.target = null;

    target.mRvMaterialList = null;
    target.mSrRefresh = null;
    target.mFlEmpty = null;
    target.mFlEmptyContent = null;
    target.mLlNetError = null;

    view7f0802da.setOnClickListener(null);
    view7f0802da = null;
    view7f0802d9.setOnClickListener(null);
    view7f0802d9 = null;
    view7f080310.setOnClickListener(null);
    view7f080310 = null;
  }
}
