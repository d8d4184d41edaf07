/*
 * Backs a pager with a list of fragments, one page per entry in list order; setFragments swaps the
 * list in and asks the pager to redraw.
 */
package com.elratra.road.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 碎片适配器，页序即 setFragments 传入的顺序
 */
public class HomeVpAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments = new ArrayList<>();

    public HomeVpAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<Fragment> fragments) {
        // Null becomes an empty list, so getCount returns 0 instead of throwing. A non-null list
        // is kept by reference, so later changes to it change the pages.
        mFragments = fragments == null ? new ArrayList<>() : fragments;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
