/*
 * Finds the selection button, the chapter number, name and size labels, and the clickable row
 * container in an inflated chapter row, and stores them on the holder. Each lookup throws if its
 * id is missing or the view has another type. Unbind nulls all five fields and may run only once,
 * since a second call finds the stored holder already cleared and throws.
 */
package com.elratra.road.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.road.R;

public class ChapterChooseAdapter$ChapterChooseViewHolder_ViewBinding implements Unbinder {
    private ChapterChooseAdapter.ChapterChooseViewHolder target;

    @UiThread
    public ChapterChooseAdapter$ChapterChooseViewHolder_ViewBinding(
            ChapterChooseAdapter.ChapterChooseViewHolder target, View source) {
        this.target = target;

        // The selection control must be a RadioButton in both the light and the dark row layout,
        // or this lookup throws.
        target.mRbDownload = Utils.findRequiredViewAsType(source, R.id.rb_download, "field 'mRbDownload'", RadioButton.class);
        target.mTvChapterNum = Utils.findRequiredViewAsType(source, R.id.tv_chapter_num, "field 'mTvChapterNum'", TextView.class);
        target.mTvChapterName = Utils.findRequiredViewAsType(source, R.id.tv_chapter_name, "field 'mTvChapterName'", TextView.class);
        target.mTvChapterSize = Utils.findRequiredViewAsType(source, R.id.tv_chapter_size, "field 'mTvChapterSize'", TextView.class);
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChapterChooseAdapter.ChapterChooseViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the stored holder first makes the check above catch a repeated unbind.
        this.target = null;

        target.mRbDownload = null;
        target.mTvChapterNum = null;
        target.mTvChapterName = null;
        target.mTvChapterSize = null;
        target.mLlContent = null;
    }
}
