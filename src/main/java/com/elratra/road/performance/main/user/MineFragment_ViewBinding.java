/*
 * Connects the views of a user-center layout to fields of a MineFragment and sends the clicks of
 * thirteen of them to its onBtnClick method, using ButterKnife. The constructor looks up each view
 * by resource id in the given root view, casts it to the field's type and stores it on the
 * fragment. For clickable views it also keeps its own reference, so the listener can be removed
 * later. unbind reverses all of this: it nulls every fragment field, detaches each stored click
 * listener, and may run only once per binding. The constructor must finish before the fragment
 * reads any bound field, and unbind must come after the fragment is done with its views.
 */
package com.elratra.road.performance.main.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratra.road.R;

/**
 * Implements ButterKnife's Unbinder so the fragment can keep this one object and release every
 * binding through a single unbind call.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled; it becomes null after unbind, which is how a second
   * unbind is detected.
   */
  private MineFragment target;

  /**
   * Each of these holds a view that gets a click listener in the constructor. They are kept here
   * rather than read back from the fragment because llDownloadView has no fragment field, and
   * because unbind nulls the fragment's fields before it detaches the listeners.
   */
  private View llUserView;
  private View llMyWorksView;
  private View llCertificationView;
  private View llMyIncomeView;
  private View llMyCashOutView;
  private View llCashOutView;
  private View llPurchasedView;
  private View llBecomeAuthorView;
  private View llAboutUsView;
  private View llHelpCenterView;
  private View tvLoginOutView;
  private View ivCloseMsgView;
  private View llDownloadView;

  /**
   * Must run on the main thread because it touches views. source is the inflated root that holds
   * every id below; a missing id, or a view of another type, throws instead of leaving a field
   * null.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused scratch variable that carries each clickable view from lookup, through the cast, to
    // listener setup.
    View view;
    // findRequiredViewAsType looks up and casts in one step; the quoted text is used only in the
    // error message when the id is absent or the type differs.
    target.mSrRefresh = Utils.findRequiredViewAsType(source, R.id.sr_mine_refresh, "field 'mSrRefresh'", SwipeRefreshLayout.class);
    // Clickable views are looked up untyped first, so the same View object can receive both the
    // cast field and the listener.
    view = Utils.findRequiredView(source, R.id.ll_user, "field 'mLlUser' and method 'onBtnClick'");
    target.mLlUser = Utils.castView(view, R.id.ll_user, "field 'mLlUser'", LinearLayout.class);
    llUserView = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap does
    // not run onBtnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All thirteen clickable views route here with the tapped view as the argument, which is
        // the only thing the fragment can use to tell them apart.
        target.onBtnClick(v);
      }
    });
    // Views needed only for display get a typed field and no listener, so unbind has nothing to
    // detach for them.
    target.mTvReason = Utils.findRequiredViewAsType(source, R.id.tv_not_qualification_reason, "field 'mTvReason'", TextView.class);
    target.mIvAuthorTag = Utils.findRequiredViewAsType(source, R.id.iv_author_tag, "field 'mIvAuthorTag'", ImageView.class);
    target.mTvUserTag = Utils.findRequiredViewAsType(source, R.id.tv_user_tag, "field 'mTvUserTag'", TextView.class);
    target.mTvLoginNow = Utils.findRequiredViewAsType(source, R.id.tv_login_now, "field 'mTvLoginNow'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mLlAuthorAbout = Utils.findRequiredViewAsType(source, R.id.ll_author_about, "field 'mLlAuthorAbout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_my_works, "field 'mLlMyWorks' and method 'onBtnClick'");
    target.mLlMyWorks = Utils.castView(view, R.id.ll_my_works, "field 'mLlMyWorks'", LinearLayout.class);
    llMyWorksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_writer_certification, "field 'mLlCertification' and method 'onBtnClick'");
    target.mLlCertification = Utils.castView(view, R.id.ll_writer_certification, "field 'mLlCertification'", LinearLayout.class);
    llCertificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_income, "field 'mLlMyIncome' and method 'onBtnClick'");
    target.mLlMyIncome = Utils.castView(view, R.id.ll_my_income, "field 'mLlMyIncome'", LinearLayout.class);
    llMyIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_cash_out, "field 'mLlMyCashOut' and method 'onBtnClick'");
    target.mLlMyCashOut = Utils.castView(view, R.id.ll_my_cash_out, "field 'mLlMyCashOut'", LinearLayout.class);
    llMyCashOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cash_out, "field 'mLlCashOut' and method 'onBtnClick'");
    target.mLlCashOut = Utils.castView(view, R.id.ll_cash_out, "field 'mLlCashOut'", LinearLayout.class);
    llCashOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_purchased, "field 'mLlPurchased' and method 'onBtnClick'");
    target.mLlPurchased = Utils.castView(view, R.id.ll_purchased, "field 'mLlPurchased'", LinearLayout.class);
    llPurchasedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_become_author, "field 'mLlBecomeAuthor' and method 'onBtnClick'");
    target.mLlBecomeAuthor = Utils.castView(view, R.id.ll_become_author, "field 'mLlBecomeAuthor'", LinearLayout.class);
    llBecomeAuthorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about_us, "field 'mLlAboutUs' and method 'onBtnClick'");
    target.mLlAboutUs = Utils.castView(view, R.id.ll_about_us, "field 'mLlAboutUs'", LinearLayout.class);
    llAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_help_center, "field 'mLlHelpCenter' and method 'onBtnClick'");
    target.mLlHelpCenter = Utils.castView(view, R.id.ll_help_center, "field 'mLlHelpCenter'", LinearLayout.class);
    llHelpCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", ImageView.class);
    // A TextView rather than a LinearLayout, but wired the same way as the rows above.
    view = Utils.findRequiredView(source, R.id.tv_login_out, "field 'mTvLoginOut' and method 'onBtnClick'");
    target.mTvLoginOut = Utils.castView(view, R.id.tv_login_out, "field 'mTvLoginOut'", TextView.class);
    tvLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    target.mTvGoodsCount = Utils.findRequiredViewAsType(source, R.id.tv_goods_count, "field 'mTvGoodsCount'", TextView.class);
    target.mTvGoodsCountTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_count_title, "field 'mTvGoodsCountTitle'", TextView.class);
    target.mTvSoldCount = Utils.findRequiredViewAsType(source, R.id.tv_sold_count, "field 'mTvSoldCount'", TextView.class);
    target.mTvSoldCountTitle = Utils.findRequiredViewAsType(source, R.id.tv_sold_count_title, "field 'mTvSoldCountTitle'", TextView.class);
    target.mTvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'mTvPayAmount'", TextView.class);
    target.mTvPayAmountTitle = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount_title, "field 'mTvPayAmountTitle'", TextView.class);
    target.mTvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'mTvIncome'", TextView.class);
    target.mTvIncomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_income_title, "field 'mTvIncomeTitle'", TextView.class);
    target.mLlAuthorMsg = Utils.findRequiredViewAsType(source, R.id.ll_author_message, "field 'mLlAuthorMsg'", LinearLayout.class);
    target.mTvAuthentication = Utils.findRequiredViewAsType(source, R.id.tv_writer_certification, "field 'mTvAuthentication'", TextView.class);
    target.mTvAuthorMsg = Utils.findRequiredViewAsType(source, R.id.tv_author_msg, "field 'mTvAuthorMsg'", TextView.class);
    target.mTvMessageCount = Utils.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'mTvMessageCount'", TextView.class);
    // Bound as a Switch with no listener here; any toggle handling for it has to be set up by the
    // fragment itself.
    target.mSwDarkMode = Utils.findRequiredViewAsType(source, R.id.switch_dark_mode, "field 'mSwDarkMode'", Switch.class);
    target.mTvPurchased = Utils.findRequiredViewAsType(source, R.id.tv_purchased, "field 'mTvPurchased'", TextView.class);
    target.mTvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'mTvDownload'", TextView.class);
    target.mTvBecomeAuthor = Utils.findRequiredViewAsType(source, R.id.tv_become_author, "field 'mTvBecomeAuthor'", TextView.class);
    target.mTvDarkMode = Utils.findRequiredViewAsType(source, R.id.tv_dark_mode, "field 'mTvDarkMode'", TextView.class);
    target.mTvMyWorks = Utils.findRequiredViewAsType(source, R.id.tv_my_works, "field 'mTvMyWorks'", TextView.class);
    target.mTvMyIncome = Utils.findRequiredViewAsType(source, R.id.tv_my_income, "field 'mTvMyIncome'", TextView.class);
    target.mTvMyCashOut = Utils.findRequiredViewAsType(source, R.id.tv_my_cash_out, "field 'mTvMyCashOut'", TextView.class);
    target.mTvCashOut = Utils.findRequiredViewAsType(source, R.id.tv_cash_out, "field 'mTvCashOut'", TextView.class);
    target.mTvHelpCenter = Utils.findRequiredViewAsType(source, R.id.tv_help_center, "field 'mTvHelpCenter'", TextView.class);
    target.mTvAboutUs = Utils.findRequiredViewAsType(source, R.id.tv_about_us, "field 'mTvAboutUs'", TextView.class);
    target.mIvAuthorMsgTag = Utils.findRequiredViewAsType(source, R.id.iv_author_msg_tag, "field 'mIvAuthorMsgTag'", ImageView.class);
    // The field name differs from the id; the cast checks the view found under the id, and the
    // quoted field name appears only in errors.
    view = Utils.findRequiredView(source, R.id.iv_close_msg, "field 'mIvCloseTag' and method 'onBtnClick'");
    target.mIvCloseTag = Utils.castView(view, R.id.iv_close_msg, "field 'mIvCloseTag'", ImageView.class);
    ivCloseMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    target.mTvUserCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_user_center_title, "field 'mTvUserCenterTitle'", TextView.class);
    // The fourteen divider views are plain Views, so findRequiredView is enough and no cast is
    // needed.
    target.mViewDivide0 = Utils.findRequiredView(source, R.id.view_divide_0, "field 'mViewDivide0'");
    target.mViewDivide1 = Utils.findRequiredView(source, R.id.view_divide_1, "field 'mViewDivide1'");
    target.mViewDivide2 = Utils.findRequiredView(source, R.id.view_divide_2, "field 'mViewDivide2'");
    target.mViewDivide3 = Utils.findRequiredView(source, R.id.view_divide_3, "field 'mViewDivide3'");
    target.mViewDivide4 = Utils.findRequiredView(source, R.id.view_divide_4, "field 'mViewDivide4'");
    target.mViewDivide5 = Utils.findRequiredView(source, R.id.view_divide_5, "field 'mViewDivide5'");
    target.mViewDivide6 = Utils.findRequiredView(source, R.id.view_divide_6, "field 'mViewDivide6'");
    target.mViewDivide7 = Utils.findRequiredView(source, R.id.view_divide_7, "field 'mViewDivide7'");
    target.mViewDivide8 = Utils.findRequiredView(source, R.id.view_divide_8, "field 'mViewDivide8'");
    target.mViewDivide9 = Utils.findRequiredView(source, R.id.view_divide_9, "field 'mViewDivide9'");
    target.mViewDivide10 = Utils.findRequiredView(source, R.id.view_divide_10, "field 'mViewDivide10'");
    target.mViewDivide11 = Utils.findRequiredView(source, R.id.view_divide_11, "field 'mViewDivide11'");
    target.mViewDivide12 = Utils.findRequiredView(source, R.id.view_divide_12, "field 'mViewDivide12'");
    target.mViewDivide13 = Utils.findRequiredView(source, R.id.view_divide_13, "field 'mViewDivide13'");
    // This row gets a listener but no fragment field, so llDownloadView is the only reference that
    // lets unbind detach it.
    view = Utils.findRequiredView(source, R.id.ll_download, "method 'onBtnClick'");
    llDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Throws on a second call rather than touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest, so even if a later step fails, the binding stays marked as unbound
    // and a retry throws.
    this.target = null;

    // Nulling the fragment's view fields lets the view tree be collected while the fragment
    // instance lives on, and makes any later use of them fail fast with a null reference.
    target.mSrRefresh = null;
    target.mLlUser = null;
    target.mTvReason = null;
    target.mIvAuthorTag = null;
    target.mTvUserTag = null;
    target.mTvLoginNow = null;
    target.mTvName = null;
    target.mLlAuthorAbout = null;
    target.mLlMyWorks = null;
    target.mLlCertification = null;
    target.mLlMyIncome = null;
    target.mLlMyCashOut = null;
    target.mLlCashOut = null;
    target.mLlPurchased = null;
    target.mLlBecomeAuthor = null;
    target.mLlAboutUs = null;
    target.mLlHelpCenter = null;
    target.mIvHeader = null;
    target.mTvLoginOut = null;
    target.mTvGoodsCount = null;
    target.mTvGoodsCountTitle = null;
    target.mTvSoldCount = null;
    target.mTvSoldCountTitle = null;
    target.mTvPayAmount = null;
    target.mTvPayAmountTitle = null;
    target.mTvIncome = null;
    target.mTvIncomeTitle = null;
    target.mLlAuthorMsg = null;
    target.mTvAuthentication = null;
    target.mTvAuthorMsg = null;
    target.mTvMessageCount = null;
    target.mSwDarkMode = null;
    target.mTvPurchased = null;
    target.mTvDownload = null;
    target.mTvBecomeAuthor = null;
    target.mTvDarkMode = null;
    target.mTvMyWorks = null;
    target.mTvMyIncome = null;
    target.mTvMyCashOut = null;
    target.mTvCashOut = null;
    target.mTvHelpCenter = null;
    target.mTvAboutUs = null;
    target.mIvAuthorMsgTag = null;
    target.mIvCloseTag = null;
    target.mTvUserCenterTitle = null;
    target.mViewDivide0 = null;
    target.mViewDivide1 = null;
    target.mViewDivide2 = null;
    target.mViewDivide3 = null;
    target.mViewDivide4 = null;
    target.mViewDivide5 = null;
    target.mViewDivide6 = null;
    target.mViewDivide7 = null;
    target.mViewDivide8 = null;
    target.mViewDivide9 = null;
    target.mViewDivide10 = null;
    target.mViewDivide11 = null;
    target.mViewDivide12 = null;
    target.mViewDivide13 = null;

    // Each anonymous listener captures target, so removing it breaks the link from the view back
    // to the fragment; nulling the field then drops this binding's own hold on the view.
    llUserView.setOnClickListener(null);
    llUserView = null;
    llMyWorksView.setOnClickListener(null);
    llMyWorksView = null;
    llCertificationView.setOnClickListener(null);
    llCertificationView = null;
    llMyIncomeView.setOnClickListener(null);
    llMyIncomeView = null;
    llMyCashOutView.setOnClickListener(null);
    llMyCashOutView = null;
    llCashOutView.setOnClickListener(null);
    llCashOutView = null;
    llPurchasedView.setOnClickListener(null);
    llPurchasedView = null;
    llBecomeAuthorView.setOnClickListener(null);
    llBecomeAuthorView = null;
    llAboutUsView.setOnClickListener(null);
    llAboutUsView = null;
    llHelpCenterView.setOnClickListener(null);
    llHelpCenterView = null;
    tvLoginOutView.setOnClickListener(null);
    tvLoginOutView = null;
    ivCloseMsgView.setOnClickListener(null);
    ivCloseMsgView = null;
    llDownloadView.setOnClickListener(null);
    llDownloadView = null;
  }
}
