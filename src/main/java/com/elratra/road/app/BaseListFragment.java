/*
 * Fragment version of the two-tab list screen. onCreate reads the dark-mode flag. onCreateView
 * inflates the shared layout, finds the pager, runs the subclass's initView, then fills the pager
 * through the child fragment manager and wires the tabs. Each new view replaces mRootView and
 * mVpList.
 */
package com.elratra.road.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
public abstract class BaseListFragment extends Fragment {

    protected CustomViewPager mVpList;
    private View mRootView;
    protected boolean isDarkMode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the fragment is attached, so getActivity is non-null here.
        isDarkMode = SharedPreferencesUtils.init(getActivity()).getBoolean(SharedPreferencesUtils.IS_DARK_MODE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself.
        mRootView = inflater.inflate(R.layout.fragment_base_list, container, false);
        mVpList = mRootView.findViewById(R.id.vp_list);
        mRootView.findViewById(R.id.view_divide).setVisibility(isDarkMode ? View.GONE : View.VISIBLE);
        // Runs before getFragments, so setup done here is visible when the page list is built.
        initView();

        ArrayList<Fragment> fragments = getFragments();
        if (fragments != null && fragments.size() > 0) {
            // The child manager makes the pages belong to this fragment, not to the host activity.
            HomeVpAdapter vpAdapter = new HomeVpAdapter(getChildFragmentManager());
            vpAdapter.setFragments(fragments);
            mVpList.setAdapter(vpAdapter);
            mVpList.setCurrentItem(0);
            new HotNewTabs(mVpList, mRootView.findViewById(R.id.rb_hot), mRootView.findViewById(R.id.rb_new), isDarkMode);
        }
        return mRootView;
    }

    /**
     * Null until onCreateView has run.
     */
    protected View getRootView() {
        return mRootView;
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
