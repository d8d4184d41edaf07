/*
 * Supplies a full-image list screen with two material list pages: a hot page, and a second page
 * that keeps the default type. It also supplies the header background and an empty title. Each
 * page fragment is handed the shared pager and its index, so that it can register its root view
 * there.
 */
package com.elratra.road.performance.material.list;

import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.elratra.road.R;
import com.elratra.road.app.BaseFullImageListActivity;

import java.util.ArrayList;

/**
 * 素材列表
 *
 */

public class MaterialListActivity extends BaseFullImageListActivity implements CompoundButton.OnCheckedChangeListener {

    @Override
    protected ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        MaterialListFragment hot = new MaterialListFragment();
        hot.setHot();
        MaterialListFragment recommend = new MaterialListFragment();
        hot.setViewPager(mVpList, 0);
        recommend.setViewPager(mVpList, 1);
        fragments.add(hot);
        fragments.add(recommend);
        return fragments;
    }

    @Override
    protected int getBackgroundImageResource() {
        return R.mipmap.ic_materai_list_top_background;
    }

    @Override
    protected String getPageTitle() {
        return "";
    }


}
