/*
 * Fills AudioDetailActivity's view fields from a root view and makes the fl_sum view call
 * onBtnClick, with unbind reversing both. The constructor that takes only the activity uses its
 * window decor view as the root. Lookups go by id, and several field names differ from their ids,
 * such as mIvCover from iv_img, mTvDes from tv_summary and mIvArrow from iv_option. Renaming a
 * layout id therefore means changing it here.
 */
package com.elratra.road.performance.media.audio.detail;

import android.view.View;
import android.widget.FrameLayout;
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

public class AudioDetailActivity_ViewBinding implements Unbinder {
  private AudioDetailActivity target;

  /**
   * The fl_sum view has no field in the activity; this reference is the only handle unbind has for
   * removing its listener.
   */
  private View view1802;

  @UiThread
  public AudioDetailActivity_ViewBinding(AudioDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioDetailActivity_ViewBinding(final AudioDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view is not of the
    // stated class, and the message names the field.
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvCover'", ImageView.class);
    target.mTvAudioTitle = Utils.findRequiredViewAsType(source, R.id.tv_audio_title, "field 'mTvAudioTitle'", TextView.class);
    target.mTvReader = Utils.findRequiredViewAsType(source, R.id.tv_reader, "field 'mTvReader'", TextView.class);
    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'mTvDes'", TextView.class);
    target.mTvTotalChapters = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotalChapters'", TextView.class);
    target.mRvAudioList = Utils.findRequiredViewAsType(source, R.id.rv_audio_list, "field 'mRvAudioList'", RecyclerView.class);
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_option, "field 'mIvArrow'", ImageView.class);
    target.mTvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'mTvPay'", TextView.class);
    target.mIvPoint = Utils.findRequiredViewAsType(source, R.id.iv_download_point, "field 'mIvPoint'", ImageView.class);
    target.mIvPlayState = Utils.findRequiredViewAsType(source, R.id.iv_play_state, "field 'mIvPlayState'", ImageView.class);
    target.mRlState = Utils.findRequiredViewAsType(source, R.id.rl_download, "field 'mRlState'", RelativeLayout.class);
    target.mIvDownloadAll = Utils.findRequiredViewAsType(source, R.id.iv_download_all, "field 'mIvDownloadAll'", ImageView.class);
    target.mIvDownloadState = Utils.findRequiredViewAsType(source, R.id.iv_download_state, "field 'mIvDownloadState'", ImageView.class);
    target.mLlOption = Utils.findRequiredViewAsType(source, R.id.ll_option, "field 'mLlOption'", LinearLayout.class);
    target.mFlDownloadList = Utils.findRequiredViewAsType(source, R.id.fl_download_list, "field 'mFlDownloadList'", FrameLayout.class);
    target.mLlPlayState = Utils.findRequiredViewAsType(source, R.id.ll_play_state, "field 'mLlPlayState'", LinearLayout.class);
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    // Only the click is bound here, so the activity can react to fl_sum without holding the view.
    view = Utils.findRequiredView(source, R.id.fl_sum, "method 'onBtnClick'");
    view1802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioDetailActivity target = this.target;
    // Clearing target marks the binding as released; calling unbind again throws rather than
    // nulling fields on an activity that is already detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 17 fields set in the constructor are cleared, so after unbind the activity holds no
    // views and its view fields are null.
    target.mIvCover = null;
    target.mTvAudioTitle = null;
    target.mTvReader = null;
    target.mTvDes = null;
    target.mTvTotalChapters = null;
    target.mRvAudioList = null;
    target.mIvArrow = null;
    target.mTvPay = null;
    target.mIvPoint = null;
    target.mIvPlayState = null;
    target.mRlState = null;
    target.mIvDownloadAll = null;
    target.mIvDownloadState = null;
    target.mLlOption = null;
    target.mFlDownloadList = null;
    target.mLlPlayState = null;
    target.mRlTop = null;

    // Removes the click listener so a late tap cannot reach onBtnClick after release.
    view1802.setOnClickListener(null);
    view1802 = null;
  }
}
