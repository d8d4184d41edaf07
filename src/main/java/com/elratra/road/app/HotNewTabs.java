/*
 * Keeps two radio buttons and a pager in step. It gives both tabs the theme's background, starts
 * with the hot tab checked, and on each new check moves the pager to page 0 or 1. It also resets
 * the pager's height for that page, unchecks the other tab and recolors both.
 */
package com.elratra.road.app;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.elratra.road.R;
import com.elratra.road.widget.CustomViewPager;

/**
 * 热点/最新两个Tab：BaseListActivity 与 BaseListFragment 共用。Page 0 is the hot tab, page 1 the new tab.
 */
class HotNewTabs implements CompoundButton.OnCheckedChangeListener {

    private final CustomViewPager mVpList;
    private final RadioButton mRbHot;
    private final RadioButton mRbNew;
    private final boolean isDarkMode;

    HotNewTabs(CustomViewPager vpList, RadioButton rbHot, RadioButton rbNew, boolean isDarkMode) {
        mVpList = vpList;
        mRbHot = rbHot;
        mRbNew = rbNew;
        this.isDarkMode = isDarkMode;
        mRbHot.setBackgroundResource(isDarkMode ? R.drawable.sel_common_tab_bg_dark : R.drawable.sel_common_tab_bg);
        mRbNew.setBackgroundResource(isDarkMode ? R.drawable.sel_common_tab_bg_dark : R.drawable.sel_common_tab_bg);
        // Checked before the listeners are attached, so setup does not switch pages.
        mRbHot.setChecked(true);
        mRbNew.setChecked(false);
        mRbHot.setOnCheckedChangeListener(this);
        mRbNew.setOnCheckedChangeListener(this);
        setTabColors(mRbHot, mRbNew);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking one tab unchecks the other; that unchecked callback is ignored.
        if (!isChecked) {
            return;
        }
        // Tabs are told apart by view id, so the buttons must carry rb_hot and rb_new; any other
        // id is ignored.
        if (buttonView.getId() == R.id.rb_hot) {
            mVpList.setCurrentItem(0);
            mVpList.resetHeight(0);
            // Example: tapping new checks it, so the pager moves to page 1. Unchecking hot then
            // fires a callback with false, which returns at once.
            mRbNew.setChecked(false);
            setTabColors(mRbHot, mRbNew);
        } else if (buttonView.getId() == R.id.rb_new) {
            mVpList.setCurrentItem(1);
            mVpList.resetHeight(1);
            mRbHot.setChecked(false);
            setTabColors(mRbNew, mRbHot);
        }
    }

    /**
     * The first argument gets the checked color and the second the unchecked one, in either theme.
     */
    private void setTabColors(RadioButton checked, RadioButton unchecked) {
        checked.setTextColor(checked.getResources().getColor(isDarkMode ? R.color.white : R.color.color_fb7921));
        unchecked.setTextColor(unchecked.getResources().getColor(isDarkMode ? R.color.color_9ca0b7 : R.color.color_111));
    }
}
