/*
 * Binds the six views of a chapter row into an AudioListAdapter.AudioListHolder: title, trial
 * label, play-state icon, content area, download area and download-state icon. Each is looked up
 * by id and required type in the given root. unbind clears the same fields, drops the holder
 * reference, and throws IllegalStateException if called again.
 */
package com.elratra.road.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.road.R;

public class AudioListAdapter$AudioListHolder_ViewBinding implements Unbinder {
  private AudioListAdapter.AudioListHolder target;

  @UiThread
  public AudioListAdapter$AudioListHolder_ViewBinding(AudioListAdapter.AudioListHolder target,
      View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvAudition = Utils.findRequiredViewAsType(source, R.id.tv_audition, "field 'mTvAudition'", TextView.class);
    target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'mIvStatus'", ImageView.class);
    // The field is a LinearLayout although its id is rl_content, so the lookup fails at runtime
    // unless the inflated view with that id is a LinearLayout.
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mLlContent'", LinearLayout.class);
    target.mRlDownload = Utils.findRequiredViewAsType(source, R.id.rl_download, "field 'mRlDownload'", RelativeLayout.class);
    target.mIvDownloadStatus = Utils.findRequiredViewAsType(source, R.id.iv_download_status, "field 'mIvDownloadStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioListAdapter.AudioListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvAudition = null;
    target.mIvStatus = null;
    target.mLlContent = null;
    target.mRlDownload = null;
    target.mIvDownloadStatus = null;
  }
}
