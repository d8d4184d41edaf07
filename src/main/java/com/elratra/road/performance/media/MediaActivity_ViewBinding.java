/*
 * Connects MediaActivity's annotated fields to views by id and routes clicks on the back image to
 * onBtnClick, then undoes both in unbind. The one-argument constructor searches the activity's
 * window decor view, while the two-argument form takes any root view. Each lookup throws when the
 * id is missing or the view has another type, so every bound id must exist in both the light and
 * the dark layout.
 */
package com.elratra.road.performance.media;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratra.road.R;
import com.elratra.road.widget.CustomViewPager;
import com.google.android.material.appbar.AppBarLayout;

public class MediaActivity_ViewBinding implements Unbinder {
  private MediaActivity target;

  /**
   * Kept so unbind can remove the click listener it added to the back image.
   */
  private View view1713;

  @UiThread
  public MediaActivity_ViewBinding(MediaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MediaActivity_ViewBinding(final MediaActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text only labels the error message; the lookup goes by id alone.
    target.mRgTab = Utils.findRequiredViewAsType(source, R.id.rg_media_tab, "field 'mRgTab'", RadioGroup.class);
    target.mVpMediaAudio = Utils.findRequiredViewAsType(source, R.id.vp_media_audio, "field 'mVpMediaAudio'", CustomViewPager.class);
    target.mVpMediaVideo = Utils.findRequiredViewAsType(source, R.id.vp_media_video, "field 'mVpMediaVideo'", CustomViewPager.class);
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
    target.mLlTabAudio = Utils.findRequiredViewAsType(source, R.id.ll_tab_audio, "field 'mLlTabAudio'", LinearLayout.class);
    target.mLlTabVideo = Utils.findRequiredViewAsType(source, R.id.ll_tab_video, "field 'mLlTabVideo'", LinearLayout.class);
    target.mRbTab1 = Utils.findRequiredViewAsType(source, R.id.rb_tab_1, "field 'mRbTab1'", RadioButton.class);
    target.mRbTab2 = Utils.findRequiredViewAsType(source, R.id.rb_tab_2, "field 'mRbTab2'", RadioButton.class);
    target.mRbTab3 = Utils.findRequiredViewAsType(source, R.id.rb_tab_3, "field 'mRbTab3'", RadioButton.class);
    target.mRbTab4 = Utils.findRequiredViewAsType(source, R.id.rb_tab_4, "field 'mRbTab4'", RadioButton.class);
    target.mAlHeader = Utils.findRequiredViewAsType(source, R.id.al_boo_top, "field 'mAlHeader'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onBtnClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view1713 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not reach
    // onBtnClick twice in a row.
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
    MediaActivity target = this.target;
    // target doubles as the bound flag: the first unbind clears it, so a second call throws
    // instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRgTab = null;
    target.mVpMediaAudio = null;
    target.mVpMediaVideo = null;
    target.mLlTop = null;
    target.mLlTabAudio = null;
    target.mLlTabVideo = null;
    target.mRbTab1 = null;
    target.mRbTab2 = null;
    target.mRbTab3 = null;
    target.mRbTab4 = null;
    target.mAlHeader = null;
    target.mIvBack = null;

    // Removing the listener stops a late click from calling onBtnClick on the released activity.
    view1713.setOnClickListener(null);
    view1713 = null;
  }
}
