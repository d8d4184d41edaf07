/*
 * Connects AudioFragment's list, refresh layout and empty view fields to the views in its layout,
 * and clears them again on unbind.
 */
package com.elratra.road.performance.search;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.road.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AudioFragment_ViewBinding implements Unbinder {
  private AudioFragment target;

  @UiThread
  public AudioFragment_ViewBinding(AudioFragment target, View source) {
    this.target = target;

    // Each view is found by id in source and cast to the field type. A missing id makes
    // Utils.findRequiredViewAsType throw while binding.
    target.mRvAudio = Utils.findRequiredViewAsType(source, R.id.rv_audio, "field 'mRvAudio'", RecyclerView.class);
    target.mSrRefresh = Utils.findRequiredViewAsType(source, R.id.sr_refresh, "field 'mSrRefresh'", SmartRefreshLayout.class);
    target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'mRlEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioFragment target = this.target;
    // Unbinding is one-shot. target is nulled first, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvAudio = null;
    target.mSrRefresh = null;
    target.mRlEmpty = null;
  }
}
