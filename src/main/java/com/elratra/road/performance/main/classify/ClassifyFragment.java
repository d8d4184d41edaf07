/*
 * Shows a two-tab screen: two content fragments sit in a view pager, and a pair of radio buttons
 * acts as the tab bar. onCreateView reads the saved dark-mode flag to pick a layout, builds the
 * pages and selects the first tab. After that, onCheckedChanged keeps the buttons, indicator
 * images and pager page in step. ModeChangeEvent posts from EventBus restyle the views already
 * inflated, and both paths read isDarkMode to pick colors.
 */
package com.elratra.road.performance.main.classify;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elratra.road.R;
import com.elratra.road.adapter.HomeVpAdapter;
import com.elratra.road.performance.main.ModeChangeEvent;
import com.elratra.road.utils.SharedPreferencesUtils;
import com.elratra.road.widget.NoScrollViewPager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClassifyFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.vp_classify) NoScrollViewPager mVpClassify;
    @BindView(R.id.rb_article) RadioButton mRbArticle;
    @BindView(R.id.rb_material) RadioButton mRbMaterial;
    @BindView(R.id.iv_tab_1) ImageView mIvTab1;
    @BindView(R.id.iv_tab_2) ImageView mIvTab2;
    @BindView(R.id.view_divide_1) View mViewDivide1;
    @BindView(R.id.view_divide_2) View mViewDivide2;
    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.ll_root) LinearLayout mLlRoot;
    /**
     * Theme flag. It is set from preferences when the view is created and replaced by each
     * ModeChangeEvent, so colors chosen later in onCheckedChanged follow the latest theme.
     */
    private boolean isDarkMode;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is chosen only here; a later theme change recolors views in onEventGet
        // instead of inflating again.
        isDarkMode = SharedPreferencesUtils.init(getActivity()).getBoolean(
            SharedPreferencesUtils.IS_DARK_MODE);
        View root;
        if (isDarkMode) {
            root = inflater.inflate(R.layout.fragment_classify_dark, container, false);
        } else {
            root = inflater.inflate(R.layout.fragment_classify, container, false);
        }
        ButterKnife.bind(this, root);
        // Page order matters: index 0 is the fragment given type 116 and index 1 the one given
        // type 115, matching setCurrentItem(0) for the article button and setCurrentItem(1) for
        // material.
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        ClassifyContentFragment contentFragment = new ClassifyContentFragment();
        contentFragment.setType(116);
        ClassifyContentFragment materialFragment = new ClassifyContentFragment();
        materialFragment.setType(115);
        fragmentList.add(contentFragment);
        fragmentList.add(materialFragment);
        HomeVpAdapter adapter = new HomeVpAdapter(getChildFragmentManager());
        adapter.setFragments(fragmentList);
        mVpClassify.setAdapter(adapter);
        // With two pages, a limit of 2 keeps both alive, so switching tabs does not rebuild either
        // one.
        mVpClassify.setOffscreenPageLimit(2);
        mVpClassify.setCurrentItem(0);
        // The first selection is made before the listeners are attached below, so these calls do
        // not reach onCheckedChanged; colors and indicators are therefore set by hand here.
        mRbArticle.setChecked(true);
        mRbMaterial.setChecked(false);
        mRbArticle.setTextColor(
            isDarkMode ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_fb7921));
        mRbMaterial.setTextColor(
            isDarkMode ? getResources().getColor(R.color.color_9ca0b7) : getResources().getColor(R.color.color_111));
        mIvTab1.setVisibility(View.VISIBLE);
        mIvTab2.setVisibility(View.GONE);
        mRbArticle.setOnCheckedChangeListener(this);
        mRbMaterial.setOnCheckedChangeListener(this);
        EventBus.getDefault().register(this);
        return root;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Recolors the existing views for the new theme: dividers hide in dark mode, backgrounds and
     * title change color, and both indicators swap drawables. The checked button gets the
     * highlight (white in dark, color_fb7921 in light) and the other the muted color, whichever
     * tab is open.
     */
    @Subscribe
    public void onEventGet(ModeChangeEvent event) {
        isDarkMode = event.isDark;
        mViewDivide1.setVisibility(isDarkMode ? View.GONE : View.VISIBLE);
        mViewDivide2.setVisibility(isDarkMode ? View.GONE : View.VISIBLE);
        mLlRoot.setBackgroundColor(
            isDarkMode ? getResources().getColor(R.color.dark) : getResources().getColor(R.color.white));
        mTvTitle.setBackgroundColor(isDarkMode ? getResources().getColor(R.color.color_1f1f30)
            : getResources().getColor(R.color.white));
        mTvTitle.setTextColor(
            isDarkMode ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_111));
        mIvTab1.setBackgroundResource(isDarkMode ? R.mipmap.ic_tab_change_dark : R.mipmap.ic_tab_change);
        mIvTab2.setBackgroundResource(isDarkMode ? R.mipmap.ic_tab_change_dark : R.mipmap.ic_tab_change);
        if (mRbMaterial.isChecked()) {
            mRbMaterial.setTextColor(
                isDarkMode ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_fb7921));
            mRbArticle.setTextColor(isDarkMode ? getResources().getColor(R.color.color_9ca0b7)
                : getResources().getColor(R.color.color_111));
        } else {
            mRbArticle.setTextColor(
                isDarkMode ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_fb7921));
            mRbMaterial.setTextColor(isDarkMode ? getResources().getColor(R.color.color_9ca0b7)
                : getResources().getColor(R.color.color_111));
        }
    }

    /**
     * Checking one button unchecks the other through setChecked(false), which calls back here with
     * isChecked false; the guard makes that call do nothing. Example: tapping material unchecks
     * article (callback ignored), shows iv_tab_2 and moves the pager to page 1.
     */
    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.rb_article:
                if (isChecked) {
                    mRbArticle.setTextColor(isDarkMode ? getResources().getColor(R.color.white)
                        : getResources().getColor(R.color.color_fb7921));
                    mRbMaterial.setChecked(false);
                    mRbMaterial.setTextColor(isDarkMode ? getResources().getColor(R.color.color_9ca0b7)
                        : getResources().getColor(R.color.color_111));
                    mIvTab1.setVisibility(View.VISIBLE);
                    mIvTab2.setVisibility(View.GONE);
                    mVpClassify.setCurrentItem(0);
                }
                break;
            case R.id.rb_material:
                if (isChecked) {
                    mRbMaterial.setTextColor(isDarkMode ? getResources().getColor(R.color.white)
                        : getResources().getColor(R.color.color_fb7921));
                    mRbArticle.setChecked(false);
                    mRbArticle.setTextColor(isDarkMode ? getResources().getColor(R.color.color_9ca0b7)
                        : getResources().getColor(R.color.color_111));
                    mIvTab2.setVisibility(View.VISIBLE);
                    mIvTab1.setVisibility(View.GONE);
                    mVpClassify.setCurrentItem(1);
                }
                break;
            default:
                break;
        }
    }
}
