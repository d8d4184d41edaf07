/*
 * Supplies the list screen with two video list fragments and its title: the hot list, switched to
 * type "0", comes first, then the default type "1" list.
 */
package com.elratra.road.performance.media.video.list;

import androidx.fragment.app.Fragment;

import com.elratra.road.app.BaseListActivity;

import java.util.ArrayList;

public class VideoListActivity extends BaseListActivity {

    @Override
    protected ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> mFragments = new ArrayList<>();
        VideoListFragment fragment = new VideoListFragment();
        VideoListFragment hotFragment = new VideoListFragment();
        // Must run before the fragment's initView, which sends type with the first request.
        hotFragment.setHot();
        mFragments.add(hotFragment);
        mFragments.add(fragment);
        return mFragments;
    }

    @Override
    protected String getPageTitle() {
        return "视频";
    }

}
