/*
 * Builds the same two video lists as VideoListActivity, hot first, as a tab inside a parent pager.
 * It registers its root view with that pager only when setViewPager was called before initView.
 */
package com.elratra.road.performance.media.video.list;

import androidx.fragment.app.Fragment;

import com.elratra.road.app.BaseListFragment;
import com.elratra.road.widget.CustomViewPager;

import java.util.ArrayList;

public class VideoTabFragment extends BaseListFragment {

    private CustomViewPager mVpContent;
    private int pagePos = -1;

    @Override
    protected ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> mFragments = new ArrayList<>();
        VideoListFragment fragment = new VideoListFragment();
        VideoListFragment hotFragment = new VideoListFragment();
        hotFragment.setHot();
        mFragments.add(hotFragment);
        mFragments.add(fragment);
        return mFragments;
    }

    @Override
    protected void initView() {
        if (mVpContent != null)
            mVpContent.setObjectForPosition(getRootView(), pagePos);
    }

    /**
     * Stores the parent pager and this tab's position; call before initView.
     */
    public void setViewPager(CustomViewPager mVpContent, int pagePos) {
        this.mVpContent = mVpContent;
        this.pagePos = pagePos;
    }

}
