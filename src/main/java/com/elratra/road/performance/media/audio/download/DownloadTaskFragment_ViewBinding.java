/*
 * Binds and clears the four views that DownloadTaskFragment uses. The constructor finds each one
 * by id in the inflated view and casts it to its field type. Unbind nulls those same fields and
 * drops the target, so a second unbind throws IllegalStateException.
 */
package com.elratra.road.performance.media.audio.download;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratra.road.R;

public class DownloadTaskFragment_ViewBinding implements Unbinder {
    private DownloadTaskFragment target;

    @UiThread
    public DownloadTaskFragment_ViewBinding(DownloadTaskFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type, and
        // the quoted field name appears in that error.
        target.mTvControl = Utils.findRequiredViewAsType(source, R.id.tv_all_ctro, "field 'mTvControl'", TextView.class);
        target.mTvAllDel = Utils.findRequiredViewAsType(source, R.id.tv_all_del, "field 'mTvAllDel'", TextView.class);
        target.mLvChapter = Utils.findRequiredViewAsType(source, R.id.lv_download_task, "field 'mLvChapter'", ListView.class);
        target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'mRlEmpty'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        DownloadTaskFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the fragment's view fields are null, which is what onDownloading tests
        // through mLvChapter.
        target.mTvControl = null;
        target.mTvAllDel = null;
        target.mLvChapter = null;
        target.mRlEmpty = null;
    }
}
