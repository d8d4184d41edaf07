/*
 * Connects DownloadActivity's annotated fields to views found under a source view, and sends
 * clicks on the back view to onBtnClick through a debouncing listener. unbind undoes all of this
 * once, nulling the fields and the listener, and throws if it is called a second time.
 */
package com.elratra.road.performance.media.audio.download;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratra.road.R;
import com.elratra.road.widget.NoScrollViewPager;

public class DownloadActivity_ViewBinding implements Unbinder {
  private DownloadActivity target;

  private View ivBackView;

  @UiThread
  public DownloadActivity_ViewBinding(DownloadActivity target) {
    // The one-argument form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadActivity_ViewBinding(final DownloadActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception that names the field or method if the id is missing or
    // the view has the wrong type.
    target.mRbDownloaded = Utils.findRequiredViewAsType(source, R.id.rb_downloaded, "field 'mRbDownloaded'", RadioButton.class);
    target.mRbDownloading = Utils.findRequiredViewAsType(source, R.id.rb_download_task, "field 'mRbDownloading'", RadioButton.class);
    target.mIvTab1 = Utils.findRequiredViewAsType(source, R.id.iv_tab_1, "field 'mIvTab1'", ImageView.class);
    target.mIvTab2 = Utils.findRequiredViewAsType(source, R.id.iv_tab_2, "field 'mIvTab2'", ImageView.class);
    target.mVpDownload = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpDownload'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBtnClick'");
    // The back view is kept only so unbind can remove its listener.
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadActivity target = this.target;
    // target is nulled right after this check, so a second unbind reaches the throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRbDownloaded = null;
    target.mRbDownloading = null;
    target.mIvTab1 = null;
    target.mIvTab2 = null;
    target.mVpDownload = null;

    // Clearing the listener drops the listener's reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
