/*
 * Looks up the views of ArticleDetailActivity's layout and stores each one in the matching field
 * of the activity, then clears those fields again on unbind. Binding happens once, in a
 * constructor. Unbind may run at most once, and after it every view field of the activity is null,
 * so any later use of them fails.
 */
package com.elratra.road.performance.article.detail;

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
import com.google.android.material.appbar.AppBarLayout;
import com.tencent.smtt.sdk.WebView;

public class ArticleDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. Unbind sets this to null, which is how a second unbind
   * is detected.
   */
  private ArticleDetailActivity target;

  @UiThread
  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target) {
    // With no root view given, the window's decor view is searched. The activity's layout must
    // already be set when this runs, or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. A missing id
    // or a view of another class throws, with the field named in the message, so the layout must
    // contain every id listed here.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_article_title, "field 'mTvTitle'", TextView.class);
    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mTvAuthor'", TextView.class);
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTvCompany'", TextView.class);
    target.mTvGoToEditor = Utils.findRequiredViewAsType(source, R.id.tv_goto_editor, "field 'mTvGoToEditor'", TextView.class);
    target.mTvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'mTvPay'", TextView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHead'", ImageView.class);
    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
    target.mTvKeyWord = Utils.findRequiredViewAsType(source, R.id.tv_key_word, "field 'mTvKeyWord'", TextView.class);
    target.mWvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWvContent'", WebView.class);
    target.mLlEndRead = Utils.findRequiredViewAsType(source, R.id.ll_end_test_read, "field 'mLlEndRead'", LinearLayout.class);
    target.mLlKeywords = Utils.findRequiredViewAsType(source, R.id.ll_key_word_container, "field 'mLlKeywords'", LinearLayout.class);
    target.mTvNoTestTip = Utils.findRequiredViewAsType(source, R.id.tv_no_test_word, "field 'mTvNoTestTip'", TextView.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top_bar, "field 'mRlTop'", RelativeLayout.class);
    target.mAlHeader = Utils.findRequiredViewAsType(source, R.id.al_content, "field 'mAlHeader'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleDetailActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these means the activity no longer holds its views, the WebView included, once
    // unbind has run.
    target.mTvTitle = null;
    target.mTvAuthor = null;
    target.mTvCompany = null;
    target.mTvGoToEditor = null;
    target.mTvPay = null;
    target.mIvHead = null;
    target.mTvDes = null;
    target.mTvKeyWord = null;
    target.mWvContent = null;
    target.mLlEndRead = null;
    target.mLlKeywords = null;
    target.mTvNoTestTip = null;
    target.mLlEmpty = null;
    target.mLlContent = null;
    target.mIvRight = null;
    target.mRlTop = null;
    target.mAlHeader = null;
  }
}
