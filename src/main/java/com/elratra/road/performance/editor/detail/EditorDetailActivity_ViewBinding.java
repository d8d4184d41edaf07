/*
 * Binds the EditorDetailActivity view fields and its summary click handler with ButterKnife. The
 * constructor looks up each view by id in the source view, which is the window's decor view when
 * only the activity is given, checks its type and assigns it to the activity's package-visible
 * field. It also wires R.id.fl_sum to the activity's onClick through a debouncing listener. unbind
 * must be called at most once: it nulls every field and the click listener, and a second call
 * throws IllegalStateException.
 */
package com.elratra.road.performance.editor.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratra.road.R;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EditorDetailActivity_ViewBinding implements Unbinder {
  private EditorDetailActivity target;

  private View flSumView;

  @UiThread
  public EditorDetailActivity_ViewBinding(EditorDetailActivity target) {
    // With only the activity given, the whole window decor view is the search root, so the
    // activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditorDetailActivity_ViewBinding(final EditorDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type. The message text names
    // the field involved.
    target.mRvWorks = Utils.findRequiredViewAsType(source, R.id.rv_works, "field 'mRvWorks'", RecyclerView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_works_count, "field 'mTvCount'", TextView.class);
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", ImageView.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    target.mSrRefresh = Utils.findRequiredViewAsType(source, R.id.sr_refresh, "field 'mSrRefresh'", SmartRefreshLayout.class);
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top_bar, "field 'mRlTop'", RelativeLayout.class);
    target.mAlHeader = Utils.findRequiredViewAsType(source, R.id.al_content, "field 'mAlHeader'", AppBarLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fl_sum, "method 'onClick'");
    // flSumView is kept so unbind can remove the click listener it sets here.
    flSumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditorDetailActivity target = this.target;
    // target doubles as the bound flag: it is nulled first, so a repeated unbind reaches this
    // check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvWorks = null;
    target.mTvName = null;
    target.mTvDes = null;
    target.mTvCount = null;
    target.mIvHeader = null;
    target.mLlEmpty = null;
    target.mIvArrow = null;
    target.mSrRefresh = null;
    target.mRlTop = null;
    target.mAlHeader = null;

    flSumView.setOnClickListener(null);
    flSumView = null;
  }
}
