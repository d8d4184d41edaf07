/*
 * Binds the audio player screen's views into fields of AudioPlayerActivity and routes taps on nine
 * views to its single onBtnClick method, following ButterKnife's Unbinder contract. The
 * constructor looks up each view by resource id under the given root, throws if a required view is
 * missing or has the wrong type, and wraps every click handler in a debouncing listener. Clickable
 * views are also kept in this object so that unbind can detach their listeners. unbind clears the
 * activity's fields and may run only once.
 */
package com.elratra.road.performance.media.audio.detail;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratra.road.R;

public class AudioPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private AudioPlayerActivity target;

  /**
   * Each of these fields keeps one clickable view so unbind can remove its listener, including
   * views with no activity field such as iv_forward_15s, iv_chapters, iv_back and iv_timer.
   */
  private View view7f09038a;

  private View view7f090385;

  private View view7f090383;

  private View view7f090386;

  private View view7f090382;

  private View view7f090380;

  private View view7f090384;

  private View view7f0900ad;

  private View view7f090381;

  @UiThread
  public AudioPlayerActivity_ViewBinding(AudioPlayerActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window; the
    // content view must already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioPlayerActivity_ViewBinding(final AudioPlayerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not an ImageView; the
    // quoted text names the field in that error message.
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    target.mTvAudioTitle = Utils.findRequiredViewAsType(source, R.id.tv_audio_title, "field 'mTvAudioTitle'", TextView.class);
    target.mSbAudio = Utils.findRequiredViewAsType(source, R.id.sb_music, "field 'mSbAudio'", SeekBar.class);
    target.mTvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'mTvCurrent'", TextView.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'mTvTotal'", TextView.class);
    // Views that both fill a field and take a click are found once and then cast, so the same View
    // instance ends up in mIvLeft and in view7f09038a.
    view = Utils.findRequiredView(source, R.id.iv_left_seek, "field 'mIvLeft' and method 'onBtnClick'");
    target.mIvLeft = Utils.castView(view, R.id.iv_left_seek, "field 'mIvLeft'", ImageView.class);
    view7f09038a = view;
    // ButterKnife's DebouncingOnClickListener filters out rapid repeat taps before calling
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine listeners call the same onBtnClick, so the activity must tell the buttons apart
        // by the clicked view p0.
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right_seek, "field 'mIvRight' and method 'onBtnClick'");
    target.mIvRight = Utils.castView(view, R.id.iv_right_seek, "field 'mIvRight'", ImageView.class);
    view7f090385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    // The play CheckBox is bound as a field only; no click listener is attached to it here.
    target.mCbStatus = Utils.findRequiredViewAsType(source, R.id.cb_play, "field 'mCbStatus'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_speed, "field 'mIvSpeed' and method 'onBtnClick'");
    target.mIvSpeed = Utils.castView(view, R.id.iv_speed, "field 'mIvSpeed'", ImageView.class);
    view7f090383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_sequence, "field 'mIvSequence' and method 'onBtnClick'");
    target.mIvSequence = Utils.castView(view, R.id.iv_play_sequence, "field 'mIvSequence'", ImageView.class);
    view7f090386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    // mIvDownload comes from the id iv_right, which is a different view from iv_right_seek bound
    // to mIvRight.
    target.mIvDownload = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvDownload'", ImageView.class);
    target.mFlCover = Utils.findRequiredViewAsType(source, R.id.fl_cover, "field 'mFlCover'", FrameLayout.class);
    // Click-only view: it is not stored in any activity field, only in this binding so unbind can
    // detach it.
    view = Utils.findRequiredView(source, R.id.iv_forward_15s, "method 'onBtnClick'");
    view7f090382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_15s, "method 'onBtnClick'");
    view7f090380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chapters, "method 'onBtnClick'");
    view7f090384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBtnClick'");
    view7f0900ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_timer, "method 'onBtnClick'");
    view7f090381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioPlayerActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call.
    this.target = null;

    // Drops the activity's references to the view tree; activity code reading these fields after
    // unbind gets null.
    target.mIvCover = null;
    target.mTvAudioTitle = null;
    target.mSbAudio = null;
    target.mTvCurrent = null;
    target.mTvTotal = null;
    target.mIvLeft = null;
    target.mIvRight = null;
    target.mCbStatus = null;
    target.mIvSpeed = null;
    target.mIvSequence = null;
    target.mIvDownload = null;
    target.mFlCover = null;

    // Each anonymous listener captures target, so setting the listener to null breaks the
    // view-to-activity reference.
    view7f09038a.setOnClickListener(null);
    view7f09038a = null;
    view7f090385.setOnClickListener(null);
    view7f090385 = null;
    view7f090383.setOnClickListener(null);
    view7f090383 = null;
    view7f090386.setOnClickListener(null);
    view7f090386 = null;
    view7f090382.setOnClickListener(null);
    view7f090382 = null;
    view7f090380.setOnClickListener(null);
    view7f090380 = null;
    view7f090384.setOnClickListener(null);
    view7f090384 = null;
    view7f0900ad.setOnClickListener(null);
    view7f0900ad = null;
    view7f090381.setOnClickListener(null);
    view7f090381 = null;
  }
}
