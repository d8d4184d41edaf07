/*
 * Binds ChooseDownloadActivity's annotated fields and its click handler. The constructor looks up
 * each view by id under the given root, requiring it to exist with the right type, stores it in
 * the activity's field, and gives the five clickable ids a debouncing listener that forwards to
 * the activity's onClick. The clickable views are also kept here so unbind can detach their
 * listeners, and unbind may run only once.
 */
package com.elratra.road.performance.media.audio.download;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratra.road.R;

public class ChooseDownloadActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as released.
   */
  private ChooseDownloadActivity target;

  private View view7f0800fd;

  private View view7f080158;

  private View view7f0802c2;

  private View view7f0802a2;

  private View view7f0800c7;

  @UiThread
  public ChooseDownloadActivity_ViewBinding(ChooseDownloadActivity target) {
    // Uses the window's decor view as root, so the activity's content view must be set first, as
    // onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseDownloadActivity_ViewBinding(final ChooseDownloadActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has another type; the string names the
    // field in that error.
    target.mTvChapterCount = Utils.findRequiredViewAsType(source, R.id.tv_chapter_count, "field 'mTvChapterCount'", TextView.class);
    // tv_choose_chapter is both a field and a click target, so it is found once, cast for the
    // field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.tv_choose_chapter, "field 'mTvChapterRange' and method 'onClick'");
    target.mTvChapterRange = Utils.castView(view, R.id.tv_choose_chapter, "field 'mTvChapterRange'", TextView.class);
    view7f0802c2 = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so one quick double tap cannot start the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRvChapters = Utils.findRequiredViewAsType(source, R.id.rv_chapters, "field 'mRvChapters'", RecyclerView.class);
    target.mRbSelect = Utils.findRequiredViewAsType(source, R.id.rb_select, "field 'mRbSelect'", RadioButton.class);
    target.mRlChooseChapter = Utils.findRequiredViewAsType(source, R.id.rl_choose_chapter, "field 'mRlChooseChapter'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_download_this_page, "field 'mLlChooseAll' and method 'onClick'");
    target.mLlChooseAll = Utils.castView(view, R.id.ll_download_this_page, "field 'mLlChooseAll'", LinearLayout.class);
    view7f080158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvPoint = Utils.findRequiredViewAsType(source, R.id.iv_download_point, "field 'mIvPoint'", ImageView.class);
    // These three ids are click targets only and have no field in the activity.
    view = Utils.findRequiredView(source, R.id.tv_all_download, "method 'onClick'");
    view7f0802a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f0800fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_download_list, "method 'onClick'");
    view7f0800c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseDownloadActivity target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvChapterCount = null;
    target.mTvChapterRange = null;
    target.mRvChapters = null;
    target.mRbSelect = null;
    target.mRlChooseChapter = null;
    target.mLlChooseAll = null;
    target.mIvPoint = null;

    // Listeners are removed so the views no longer reach the activity through them.
    view7f0802c2.setOnClickListener(null);
    view7f0802c2 = null;
    view7f080158.setOnClickListener(null);
    view7f080158 = null;
    view7f0802a2.setOnClickListener(null);
    view7f0802a2 = null;
    view7f0800fd.setOnClickListener(null);
    view7f0800fd = null;
    view7f0800c7.setOnClickListener(null);
    view7f0800c7 = null;
  }
}
