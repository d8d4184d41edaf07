/*
 * Finds the title, cover image and root layout of an audio row by id and type and assigns them to
 * an AudioAdapter.AudioHolder. Any missing or mistyped view makes construction fail. unbind nulls
 * those fields and the stored holder, so a second call throws IllegalStateException.
 */
package com.elratra.road.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.road.R;

public class AudioAdapter$AudioHolder_ViewBinding implements Unbinder {
  private AudioAdapter.AudioHolder target;

  @UiThread
  public AudioAdapter$AudioHolder_ViewBinding(AudioAdapter.AudioHolder target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImage'", ImageView.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioAdapter.AudioHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvImage = null;
    target.mLlRoot = null;
  }
}
