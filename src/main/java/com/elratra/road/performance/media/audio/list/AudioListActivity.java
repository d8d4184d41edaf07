/*
 * Gives the base list activity two AudioListFragment tabs and the page title it shows.
 */
package com.elratra.road.performance.media.audio.list;

import androidx.fragment.app.Fragment;

import com.elratra.road.app.BaseListActivity;

import java.util.ArrayList;

/**
 * 类名描述：听书
 */
public class AudioListActivity extends BaseListActivity {

    @Override
    protected ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        AudioListFragment newFragment = new AudioListFragment();
        AudioListFragment hotFragment = new AudioListFragment();
        // setHot switches only this tab to type "0"; it is added first, so it takes index 0 ahead
        // of the default type "1" tab.
        hotFragment.setHot();
        fragments.add(hotFragment);
        fragments.add(newFragment);
        return fragments;
    }

    @Override
    protected String getPageTitle() {
        return "听书";
    }
}
