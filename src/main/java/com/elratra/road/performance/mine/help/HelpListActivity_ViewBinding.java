/*
 * Uses ButterKnife to bind the list activity's RecyclerView field from its layout and to clear it
 * on unbind. The binder keeps the activity until unbind is called.
 */
package com.elratra.road.performance.mine.help;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.road.R;

public class HelpListActivity_ViewBinding implements Unbinder {
  private HelpListActivity target;

  @UiThread
  public HelpListActivity_ViewBinding(HelpListActivity target) {
    // Views are found in the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpListActivity_ViewBinding(HelpListActivity target, View source) {
    this.target = target;

    target.mRvHelp = Utils.findRequiredViewAsType(source, R.id.rv_help_list, "field 'mRvHelp'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpListActivity target = this.target;
    // Unbinding twice throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvHelp = null;
  }
}
