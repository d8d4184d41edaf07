/*
 * Supplies two AudioListFragment tabs, hot at position 0 and the default type at position 1, each
 * told its position in mVpList. Its own root view is registered with an outer pager only when
 * setViewPager was called before initView.
 */
package com.elratra.road.performance.media.audio.list;

import androidx.fragment.app.Fragment;

import com.elratra.road.app.BaseListFragment;
import com.elratra.road.widget.CustomViewPager;

import java.util.ArrayList;

/**
 * 类名描述：听书列表Tab
 */
public class AudioTabFragment extends BaseListFragment {

    private int pagePos = -1;
    private CustomViewPager mVpContent;

    @Override
    protected ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        AudioListFragment newFragment = new AudioListFragment();
        AudioListFragment hotFragment = new AudioListFragment();
        // The positions given here match the order in which the tabs are added below.
        newFragment.setViewPager(mVpList, 1);
        hotFragment.setViewPager(mVpList, 0);
        hotFragment.setHot();
        fragments.add(hotFragment);
        fragments.add(newFragment);
        return fragments;
    }

    @Override
    protected void initView() {
        if (mVpContent != null) {
            mVpContent.setObjectForPosition(getRootView(), pagePos);
        }
    }

    public void setViewPager(CustomViewPager vp, int pos) {
        mVpContent = vp;
        pagePos = pos;
    }
}
