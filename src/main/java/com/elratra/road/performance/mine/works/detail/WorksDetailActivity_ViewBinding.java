/*
 * Connects WorksDetailActivity's annotated fields to their views in a given root view and wires
 * the upload button's clicks to the activity's onClick. The constructor must run after the
 * activity has set its content view, because every lookup is required. unbind reverses this
 * exactly once: it nulls each field and detaches the click listener.
 */
package com.elratra.road.performance.mine.works.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratra.road.R;
import com.tencent.smtt.sdk.WebView;

public class WorksDetailActivity_ViewBinding implements Unbinder {
    private WorksDetailActivity target;

    private View viewUpload;

    @UiThread
    public WorksDetailActivity_ViewBinding(WorksDetailActivity target) {
        // Uses the window's decor view as the search root, so all bound ids must be present in the
        // layout the activity set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WorksDetailActivity_ViewBinding(final WorksDetailActivity target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_article_title, "field 'mTvTitle'", TextView.class);
        target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_check_state, "field 'mTvState'", TextView.class);
        target.mTvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'mTvReason'", TextView.class);
        target.mTvSummary = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvSummary'", TextView.class);
        target.mLlReason = Utils.findRequiredViewAsType(source, R.id.ll_reject_reason, "field 'mLlReason'", LinearLayout.class);
        target.mWvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWvContent'", WebView.class);
        // A single lookup serves both the mTvUpload field and the onClick binding, so the
        // description string names both for error messages.
        View view = Utils.findRequiredView(source, R.id.tv_upload, "field 'mTvUpload' and method 'onClick'");
        target.mTvUpload = Utils.castView(view, R.id.tv_upload, "field 'mTvUpload'", TextView.class);
        viewUpload = view;
        // Butter Knife's debouncing listener ignores a second click posted before the first is
        // handled, so quick repeated taps do not send several uploads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.mLlKeywords = Utils.findRequiredViewAsType(source, R.id.ll_key_word_container, "field 'mLlKeywords'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WorksDetailActivity target = this.target;
        // A second unbind throws instead of acting silently, because target is cleared on the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvState = null;
        target.mTvReason = null;
        target.mTvSummary = null;
        target.mLlReason = null;
        target.mWvContent = null;
        target.mTvUpload = null;
        target.mLlKeywords = null;

        // Removing the listener drops the view's reference back to the activity held by the click
        // callback.
        viewUpload.setOnClickListener(null);
        viewUpload = null;
    }
}
