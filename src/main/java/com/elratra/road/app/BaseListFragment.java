package com.elratra.road.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.elratra.road.R;
import com.elratra.road.adapter.HomeVpAdapter;
import com.elratra.road.utils.SharedPreferencesUtils;
import com.elratra.road.widget.CustomViewPager;

import java.util.ArrayList;

/**
 * 热点/最新两个Tab + ViewPager 的列表碎片，BaseListActivity 的碎片版
 * mVpList and the root view are set before initView and getFragments run, so both may use them.
 */
public abstract class BaseListFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {

    protected CustomViewPager mVpList;
    private RadioButton mRbHot;
    private RadioButton mRbNew;
    private View mRootView;
    protected boolean isDarkMode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDarkMode = SharedPreferencesUtils.init(getActivity()).getBoolean(SharedPreferencesUtils.IS_DARK_MODE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_base_list, container, false);
        mVpList = mRootView.findViewById(R.id.vp_list);
        mRbHot = mRootView.findViewById(R.id.rb_hot);
        mRbNew = mRootView.findViewById(R.id.rb_new);
        mRootView.findViewById(R.id.view_divide).setVisibility(isDarkMode ? View.GONE : View.VISIBLE);
        initView();

        ArrayList<Fragment> fragments = getFragments();
        if (fragments != null && fragments.size() > 0) {
            HomeVpAdapter vpAdapter = new HomeVpAdapter(getChildFragmentManager());
            vpAdapter.setFragments(fragments);
            mVpList.setAdapter(vpAdapter);
            mVpList.setCurrentItem(0);
            mRbHot.setBackgroundResource(isDarkMode ? R.drawable.sel_common_tab_bg_dark : R.drawable.sel_common_tab_bg);
            mRbNew.setBackgroundResource(isDarkMode ? R.drawable.sel_common_tab_bg_dark : R.drawable.sel_common_tab_bg);
            mRbHot.setChecked(true);
            mRbNew.setChecked(false);
            mRbHot.setOnCheckedChangeListener(this);
            mRbNew.setOnCheckedChangeListener(this);
            setTabColors(mRbHot, mRbNew);
        }
        return mRootView;
    }

    protected View getRootView() {
        return mRootView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking one tab unchecks the other; that unchecked callback is ignored.
        if (!isChecked) {
            return;
        }
        if (buttonView.getId() == R.id.rb_hot) {
            mVpList.setCurrentItem(0);
            mVpList.resetHeight(0);
            mRbNew.setChecked(false);
            setTabColors(mRbHot, mRbNew);
        } else if (buttonView.getId() == R.id.rb_new) {
            mVpList.setCurrentItem(1);
            mVpList.resetHeight(1);
            mRbHot.setChecked(false);
            setTabColors(mRbNew, mRbHot);
        }
    }

    private void setTabColors(RadioButton checked, RadioButton unchecked) {
        checked.setTextColor(getResources().getColor(isDarkMode ? R.color.white : R.color.color_fb7921));
        unchecked.setTextColor(getResources().getColor(isDarkMode ? R.color.color_9ca0b7 : R.color.color_111));
    }

    /**
     * Runs in onCreateView once the views are found, before the pager is filled.
     */
    protected abstract void initView();

    /**
     * 碎片，热点在前
     */
    protected abstract ArrayList<Fragment> getFragments();
}
