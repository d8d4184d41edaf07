/*
 * Looks up the five views of an article row in a given root view and stores them in the matching
 * fields of an ArticleAdapter.ArticleHolder, then clears them again on unbind. The constructor
 * does every lookup at once, each by id and required type, and fails if any view is missing or of
 * another type. unbind may run only once per binding.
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

public class ArticleAdapter$ArticleHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. unbind sets it to null, and that null is how a second unbind
   * is detected and rejected.
   */
  private ArticleAdapter.ArticleHolder target;

  @UiThread
  public ArticleAdapter$ArticleHolder_ViewBinding(ArticleAdapter.ArticleHolder target, View source) {
    this.target = target;

    target.mLlItem = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlItem'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mTvAuthor'", TextView.class);
    target.mTvCateName = Utils.findRequiredViewAsType(source, R.id.tv_cate_name, "field 'mTvCateName'", TextView.class);
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleAdapter.ArticleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlItem = null;
    target.mTvTitle = null;
    target.mTvAuthor = null;
    target.mTvCateName = null;
    target.mIvImage = null;
  }
}
