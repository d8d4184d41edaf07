/*
 * Base screen for a titled list with two tabs over a pager. It reads the dark-mode flag and themes
 * the root, title, back arrow and system bars from it. It then fills the pager with the subclass's
 * fragments and hands the pager and both tab buttons to HotNewTabs. getPageTitle and getFragments
 * are called inside this onCreate, so a subclass that sets fields after calling super cannot rely
 * on them there.
 */
package com.elratra.road.app;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.elratra.road.R;
import com.elratra.road.adapter.HomeVpAdapter;
import com.elratra.road.utils.LightStatusBarUtils;
import com.elratra.road.utils.RomUtils;
import com.elratra.road.utils.SharedPreferencesUtils;
import com.elratra.road.widget.CustomViewPager;

import java.util.ArrayList;

/**
 * 标题栏 + 热点/最新两个Tab + ViewPager
 * 列表页基类。Page 0 of getFragments is the hot tab, page 1 the new tab.
 */
public abstract class BaseListActivity extends AppCompatActivity {

    protected CustomViewPager mVpList;
    //通用参数
    protected boolean isDarkMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once; a change shows when the activity is created again.
        isDarkMode = SharedPreferencesUtils.init(this).getBoolean(SharedPreferencesUtils.IS_DARK_MODE);
        setContentView(R.layout.activity_base_list);
        mVpList = findViewById(R.id.vp_list);
        TextView tvTitle = findViewById(R.id.tv_title);
        ImageView ivBack = findViewById(R.id.iv_back);

        // The colors depend on isDarkMode, so the flag must be read before these lines run.
        findViewById(R.id.ll_root).setBackgroundColor(getResources().getColor(isDarkMode ? R.color.dark : R.color.white));
        findViewById(R.id.view_divide).setVisibility(isDarkMode ? View.GONE : View.VISIBLE);
        tvTitle.setText(getPageTitle());
        tvTitle.setTextColor(getResources().getColor(isDarkMode ? R.color.white : R.color.color_111));
        ivBack.setImageResource(isDarkMode ? R.mipmap.ic_back_white : R.mipmap.ic_go_back);
        // The back arrow only closes this screen; it passes no result.
        ivBack.setOnClickListener(v -> finish());
        setStatusBar();

        //配置VP
        ArrayList<Fragment> fragments = getFragments();
        // With a null or empty list the pager gets no adapter, and neither tab gets a listener
        // from this class.
        if (fragments != null && fragments.size() > 0) {
            HomeVpAdapter vpAdapter = new HomeVpAdapter(getSupportFragmentManager());
            vpAdapter.setFragments(fragments);
            mVpList.setAdapter(vpAdapter);
            // Starts on page 0, which matches the hot tab that HotNewTabs checks during setup.
            mVpList.setCurrentItem(0);
            // No reference is kept, because the object registers itself as the check listener of
            // both buttons, and that keeps it alive.
            new HotNewTabs(mVpList, findViewById(R.id.rb_hot), findViewById(R.id.rb_new), isDarkMode);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void setStatusBar() {
        // The light-bar call is made only when RomUtils allows it, and it gets true in light mode;
        // the bar colors below are set either way.
        if (RomUtils.isLightStatusBarAvailable()) {
            LightStatusBarUtils.setLightStatusBar(this, !isDarkMode);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, isDarkMode ? R.color.color_1f1f30 : R.color.colorWhite));
        getWindow().setNavigationBarColor(getResources().getColor(isDarkMode ? R.color.dark : R.color.white));
    }

    /**
     * 标题
     */
    protected abstract String getPageTitle();

    /**
     * 碎片，热点在前
     */
    protected abstract ArrayList<Fragment> getFragments();
}
