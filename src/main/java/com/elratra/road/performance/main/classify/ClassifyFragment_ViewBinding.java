/*
 * Links ClassifyFragment's @BindView fields to the views of an inflated layout and later releases
 * them. The constructor looks up each id under source and writes the view straight into the
 * fragment's fields; unbind sets those fields back to null so the fragment stops holding the
 * views.
 */
package com.elratra.road.performance.main.classify;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.road.R;
import com.elratra.road.widget.NoScrollViewPager;

public class ClassifyFragment_ViewBinding implements Unbinder {
    private ClassifyFragment target;

    @UiThread
    public ClassifyFragment_ViewBinding(ClassifyFragment target, View source) {
        this.target = target;

        target.mVpClassify =
            Utils.findRequiredViewAsType(source, R.id.vp_classify, "field 'mVpClassify'", NoScrollViewPager.class);
        target.mRbArticle = Utils.findRequiredViewAsType(source, R.id.rb_article, "field 'mRbArticle'", RadioButton.class);
        target.mRbMaterial =
            Utils.findRequiredViewAsType(source, R.id.rb_material, "field 'mRbMaterial'", RadioButton.class);
        target.mIvTab1 = Utils.findRequiredViewAsType(source, R.id.iv_tab_1, "field 'mIvTab1'", ImageView.class);
        target.mIvTab2 = Utils.findRequiredViewAsType(source, R.id.iv_tab_2, "field 'mIvTab2'", ImageView.class);
        target.mViewDivide1 = Utils.findRequiredView(source, R.id.view_divide_1, "field 'mViewDivide1'");
        target.mViewDivide2 = Utils.findRequiredView(source, R.id.view_divide_2, "field 'mViewDivide2'");
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    }

    @Override @CallSuper public void unbind() {
        ClassifyFragment target = this.target;
        // target works as a one-shot flag: it is cleared before the fields, so a second unbind
        // throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVpClassify = null;
        target.mRbArticle = null;
        target.mRbMaterial = null;
        target.mIvTab1 = null;
        target.mIvTab2 = null;
        target.mViewDivide1 = null;
        target.mViewDivide2 = null;
        target.mTvTitle = null;
        target.mLlRoot = null;
    }
}
