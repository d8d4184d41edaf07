/*
 * Binds an activity's view fields and five click handlers from a root view, and undoes both in
 * unbind. The one-argument constructor uses the window's decor view as the root, and the
 * two-argument constructor does the actual lookups. It assigns nine fields on the target, and it
 * keeps the five clickable views in its own fields so that unbind can later detach their
 * listeners. unbind clears target before anything else, so it can succeed only once.
 */
package com.elratra.road.performance.media.audio.download;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratra.road.R;

public class DownloadDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind runs; null means the bindings are already cleared.
     */
    private DownloadDetailActivity target;

    /**
     * Clickable views are kept here because the activity has no fields for them, and unbind needs
     * them to remove the listeners.
     */
    private View ivBack;
    private View tvRangeDel;
    private View llTag;
    private View tvDelChapters;
    private View tvCancelDel;

    @UiThread
    public DownloadDetailActivity_ViewBinding(DownloadDetailActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public DownloadDetailActivity_ViewBinding(final DownloadDetailActivity target, View source) {
        this.target = target;

        // Every lookup is required: findRequiredViewAsType fails if the id is missing from source
        // or the view has the wrong class, and the quoted text names the field in that error.
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
        target.mLlOperation = Utils.findRequiredViewAsType(source, R.id.ll_del_operation, "field 'mLlOperation'", LinearLayout.class);
        target.viewBottom = Utils.findRequiredView(source, R.id.v_bottom, "field 'viewBottom'");
        target.mTvReader = Utils.findRequiredViewAsType(source, R.id.tv_actor, "field 'mTvReader'", TextView.class);
        target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'mRlEmpty'", RelativeLayout.class);
        target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvCover'", ImageView.class);
        target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_download_count, "field 'mTvCount'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvChapterCount = Utils.findRequiredViewAsType(source, R.id.tv_book_chapter_count, "field 'mTvChapterCount'", TextView.class);

        // The quoted text names the handler method rather than a field, because this view is
        // looked up only to attach a click listener.
        ivBack = Utils.findRequiredView(source, R.id.iv_back, "method 'onBtnClick'");
        // All five listeners forward to the same onBtnClick, which has to tell the views apart by
        // the view it receives, such as by its id.
        ivBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnClick(p0);
            }
        });
        tvRangeDel = Utils.findRequiredView(source, R.id.tv_range_del, "method 'onBtnClick'");
        tvRangeDel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnClick(p0);
            }
        });
        llTag = Utils.findRequiredView(source, R.id.ll_tag, "method 'onBtnClick'");
        llTag.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnClick(p0);
            }
        });
        tvDelChapters = Utils.findRequiredView(source, R.id.tv_del_chapters, "method 'onBtnClick'");
        tvDelChapters.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnClick(p0);
            }
        });
        tvCancelDel = Utils.findRequiredView(source, R.id.tv_cancel_del, "method 'onBtnClick'");
        tvCancelDel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind call hit the check above and throw.
        this.target = null;

        target.mRvContent = null;
        target.mLlOperation = null;
        target.viewBottom = null;
        target.mTvReader = null;
        target.mRlEmpty = null;
        target.mIvCover = null;
        target.mTvCount = null;
        target.mTvTitle = null;
        target.mTvChapterCount = null;

        // Removing each listener drops the anonymous class, which holds a reference to target.
        ivBack.setOnClickListener(null);
        ivBack = null;
        tvRangeDel.setOnClickListener(null);
        tvRangeDel = null;
        llTag.setOnClickListener(null);
        llTag = null;
        tvDelChapters.setOnClickListener(null);
        tvDelChapters = null;
        tvCancelDel.setOnClickListener(null);
        tvCancelDel = null;
    }
}
