/*
 * Connects AuthenticationActivity's view fields to the views in its layout, and routes eight
 * clickable views to the activity's single onBtnClick handler. The constructor finds each view by
 * resource id under a source view and stores it in the matching activity field. For each clickable
 * view it also keeps its own reference so that unbind can later remove the listener. unbind must
 * run exactly once, after binding. It clears both the activity fields and the listeners, so the
 * activity no longer holds the views and the views no longer hold the activity.
 */
package com.elratra.road.performance.mine.authentication;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratra.road.R;

public class AuthenticationActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set in the constructor and nulled by unbind, which uses null
   * to detect a second call.
   */
  private AuthenticationActivity target;

  /**
   * Each view that gets a click listener is kept here because unbind needs it to detach that
   * listener. For tv_right and tv_info, which have no activity field, these are the only
   * references.
   */
  private View addCertificate1View;

  private View addCertificate2View;

  private View chooseTradeView;

  private View profileView;

  private View delCer1View;

  private View delCer2View;

  private View rightView;

  private View infoView;

  @UiThread
  public AuthenticationActivity_ViewBinding(AuthenticationActivity target) {
    // Searches from the window's decor view, so setContentView must already have run; otherwise
    // every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenticationActivity_ViewBinding(final AuthenticationActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, cast into the activity field, saved
    // for unbind, and then given a listener.
    View view;
    // Each required lookup throws IllegalStateException if the id is missing under source, and the
    // quoted text names the field in that message. The AsType form also checks the view's class.
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    target.mTvTrade = Utils.findRequiredViewAsType(source, R.id.tv_trade, "field 'mTvTrade'", TextView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mTvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'mTvRealName'", TextView.class);
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_job_company, "field 'mTvCompany'", TextView.class);
    target.mEtWorkUnit = Utils.findRequiredViewAsType(source, R.id.et_work_unit, "field 'mEtWorkUnit'", EditText.class);
    target.mTvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'mTvJob'", TextView.class);
    target.mEtJob = Utils.findRequiredViewAsType(source, R.id.et_job, "field 'mEtJob'", EditText.class);
    target.mEtEducation = Utils.findRequiredViewAsType(source, R.id.et_education, "field 'mEtEducation'", EditText.class);
    target.mEtProfile = Utils.findRequiredViewAsType(source, R.id.et_profile, "field 'mEtProfile'", EditText.class);
    target.mTvGoodAt = Utils.findRequiredViewAsType(source, R.id.tv_good_at, "field 'mTvGoodAt'", TextView.class);
    target.mEtGoodAt = Utils.findRequiredViewAsType(source, R.id.et_good_at, "field 'mEtGoodAt'", EditText.class);
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_user_mobile, "field 'mEtMobile'", EditText.class);
    target.mEtQQ = Utils.findRequiredViewAsType(source, R.id.et_qq, "field 'mEtQQ'", EditText.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddress'", EditText.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_person_info, "field 'mTvInfo'", TextView.class);
    target.mTvCertificate = Utils.findRequiredViewAsType(source, R.id.tv_certificate, "field 'mTvCertificate'", TextView.class);
    // The lookup and the cast are done separately so that the same view object can be stored in
    // the field and also receive a listener.
    view = Utils.findRequiredView(source, R.id.iv_add_certificate_1, "field 'mIvCertificate1' and method 'onBtnClick'");
    target.mIvCertificate1 = Utils.castView(view, R.id.iv_add_certificate_1, "field 'mIvCertificate1'", ImageView.class);
    addCertificate1View = view;
    // The debounced listener drops a repeat click that arrives before the main thread re-enables
    // clicks, so a double tap calls onBtnClick only once. The clicked view is passed through so
    // the shared handler receives its source.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_certificate_2, "field 'mIvCertificate2' and method 'onBtnClick'");
    target.mIvCertificate2 = Utils.castView(view, R.id.iv_add_certificate_2, "field 'mIvCertificate2'", ImageView.class);
    addCertificate2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    // mCbReadInfo and mLlAgreement only fill fields; they get no listener and need no cleanup
    // beyond being nulled.
    target.mCbReadInfo = Utils.findRequiredViewAsType(source, R.id.cb_read_info, "field 'mCbReadInfo'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_choose_trade, "field 'mTvChooseTrade' and method 'onBtnClick'");
    target.mTvChooseTrade = Utils.castView(view, R.id.tv_choose_trade, "field 'mTvChooseTrade'", TextView.class);
    chooseTradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    target.mLlAgreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'mLlAgreement'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_profile, "field 'mTvProfile' and method 'onBtnClick'");
    target.mTvProfile = Utils.castView(view, R.id.tv_profile, "field 'mTvProfile'", TextView.class);
    profileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del_cer_1, "field 'mIvDelCer1' and method 'onBtnClick'");
    target.mIvDelCer1 = Utils.castView(view, R.id.iv_del_cer_1, "field 'mIvDelCer1'", ImageView.class);
    delCer1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del_cer_2, "field 'mIvDelCer2' and method 'onBtnClick'");
    target.mIvDelCer2 = Utils.castView(view, R.id.iv_del_cer_2, "field 'mIvDelCer2'", ImageView.class);
    delCer2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    // tv_right and tv_info are bound only for clicks, so no activity field is set and the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onBtnClick'");
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_info, "method 'onBtnClick'");
    infoView = view;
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
    AuthenticationActivity target = this.target;
    // A second call fails here at once instead of running the cleanup below on a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target marks this binder as used; the local copy keeps the activity reachable for
    // the rest of this method.
    this.target = null;

    target.mTvAccount = null;
    target.mTvTrade = null;
    target.mEtName = null;
    target.mTvRealName = null;
    target.mTvCompany = null;
    target.mEtWorkUnit = null;
    target.mTvJob = null;
    target.mEtJob = null;
    target.mEtEducation = null;
    target.mEtProfile = null;
    target.mTvGoodAt = null;
    target.mEtGoodAt = null;
    target.mEtMobile = null;
    target.mEtQQ = null;
    target.mEtEmail = null;
    target.mEtAddress = null;
    target.mTvInfo = null;
    target.mTvCertificate = null;
    target.mIvCertificate1 = null;
    target.mIvCertificate2 = null;
    target.mCbReadInfo = null;
    target.mTvChooseTrade = null;
    target.mLlAgreement = null;
    target.mTvProfile = null;
    target.mIvDelCer1 = null;
    target.mIvDelCer2 = null;

    // Removing each listener drops the anonymous listener's hold on target, and then the saved
    // view is cleared. These eight pairs must match the eight listeners set in the constructor.
    addCertificate1View.setOnClickListener(null);
    addCertificate1View = null;
    addCertificate2View.setOnClickListener(null);
    addCertificate2View = null;
    chooseTradeView.setOnClickListener(null);
    chooseTradeView = null;
    profileView.setOnClickListener(null);
    profileView = null;
    delCer1View.setOnClickListener(null);
    delCer1View = null;
    delCer2View.setOnClickListener(null);
    delCer2View = null;
    rightView.setOnClickListener(null);
    rightView = null;
    infoView.setOnClickListener(null);
    infoView = null;
  }
}
