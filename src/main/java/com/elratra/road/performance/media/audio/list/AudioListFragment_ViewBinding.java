/*
 * Binds AudioListFragment to its inflated layout: the constructor looks up five views into the
 * fragment's fields and hooks three buttons to the fragment's onClick through debouncing
 * listeners, and unbind later clears all of it. Because every lookup is a required one, both the
 * light and the dark layout the fragment inflates must contain each of these ids. unbind may run
 * only once per binding.
 */
package com.elratra.road.performance.media.audio.list;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratra.road.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AudioListFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a second unbind is detected.
     */
    private AudioListFragment target;

    /**
     * The click views are kept so unbind can remove their listeners.
     */
    private View viewGoShopping;
    private View viewGoMainPage;
    private View viewRetry;

    @UiThread
    public AudioListFragment_ViewBinding(final AudioListFragment target, View source) {
        this.target = target;
        target.mRvAudio = Utils.findRequiredViewAsType(source, R.id.rv_audio, "field 'mRvAudio'", RecyclerView.class);
        target.mSrRefresh = Utils.findRequiredViewAsType(source, R.id.sr_refresh, "field 'mSrRefresh'", SmartRefreshLayout.class);
        target.mFlEmpty = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'mFlEmpty'", FrameLayout.class);
        target.mFlEmptyContent = Utils.findRequiredViewAsType(source, R.id.fl_empty_content, "field 'mFlEmptyContent'", FrameLayout.class);
        target.mLlNetError = Utils.findRequiredViewAsType(source, R.id.fl_network_error, "field 'mLlNetError'", FrameLayout.class);
        viewGoShopping = Utils.findRequiredView(source, R.id.tv_go_shopping, "method 'onClick'");
        // Each listener forwards the click to onClick, which tells the buttons apart by view id.
        viewGoShopping.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        viewGoMainPage = Utils.findRequiredView(source, R.id.tv_go_main_page, "method 'onClick'");
        viewGoMainPage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        viewRetry = Utils.findRequiredView(source, R.id.tv_retry, "method 'onClick'");
        viewRetry.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AudioListFragment target = this.target;
        // A second unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the view fields so the fragment holds no views after unbind.
        target.mRvAudio = null;
        target.mSrRefresh = null;
        target.mFlEmpty = null;
        target.mFlEmptyContent = null;
        target.mLlNetError = null;

        // Detaches each click listener before dropping the view, so a later click no longer
        // reaches the fragment.
        viewGoShopping.setOnClickListener(null);
        viewGoShopping = null;
        viewGoMainPage.setOnClickListener(null);
        viewGoMainPage = null;
        viewRetry.setOnClickListener(null);
        viewRetry = null;
    }
}
