/*
 * Hosts the three-tab main screen: a NoScrollViewPager holding the home, classify and mine
 * fragments. The bottom bar switches tabs through checkBottom, which moves the pager and then
 * restyles the tab icons and labels. isDarkMode is read from preferences at creation and updated
 * by ModeChangeEvent over EventBus. It decides the layout, the status and navigation bar colours,
 * and which icon and colour variants the tab helpers use. An agreement dialog appears while its
 * preference allows, and back presses ask for confirmation. The EventBus registration and the view
 * bindings made in onCreate are released in onDestroy.
 */
package com.elratra.road.performance.main;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elratra.road.R;
import com.elratra.road.adapter.HomeVpAdapter;
import com.elratra.road.app.MainApplication;
import com.elratra.road.performance.main.classify.ClassifyFragment;
import com.elratra.road.performance.main.home.HomeFragment;
import com.elratra.road.performance.main.user.MineFragment;
import com.elratra.road.utils.LightStatusBarUtils;
import com.elratra.road.utils.RomUtils;
import com.elratra.road.utils.SharedPreferencesUtils;
import com.elratra.road.widget.AgreementDialog;
import com.elratra.road.widget.NoScrollViewPager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends AppCompatActivity {

    @BindView(R.id.ll_bottom_tab)
    LinearLayout mLlTab;
    @BindView(R.id.view_divide)
    View mViewDivide;

    @BindView(R.id.iv_main_page)
    ImageView mIvMain;
    @BindView(R.id.tv_main_page)
    TextView mTvMain;

    @BindView(R.id.iv_classify)
    ImageView mIvClassify;
    @BindView(R.id.tv_classify)
    TextView mTvClassify;

    @BindView(R.id.iv_mine)
    ImageView mIvMine;
    @BindView(R.id.tv_mine)
    TextView mTvMine;
    @BindView(R.id.vp)
    NoScrollViewPager mVpHome;

    /**
     * Set in onCreate from preferences and replaced on every ModeChangeEvent. checkMain,
     * checkClassify and checkMine read it on each call, so they must run after it changes to pick
     * the right variants.
     */
    private boolean isDarkMode;

    /**
     * Tab flags for checkBottom: 1, 2 and 3 map to pager positions 0, 1 and 2.
     */
    public static final int CHECK_BTN_HOME = 1;
    public static final int CHECK_BTN_CLASSIFY = 2;
    public static final int CHECK_BTN_MINE = 3;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dark branch styles the status bar after setContentView, the light branch before it.
        // Both set the navigation bar colour last.
        isDarkMode = SharedPreferencesUtils.init(this).getBoolean(SharedPreferencesUtils.IS_DARK_MODE);
        if (isDarkMode) {
            setContentView(R.layout.activity_main_dark);
            setDarkStatusBar();
            getWindow().setNavigationBarColor(getResources().getColor(R.color.dark));
        } else {
            setLightStatusBar();
            setContentView(R.layout.activity_main);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
        }
        // Binding must follow setContentView, because the bound views come from the layout just
        // inflated.
        unbinder = ButterKnife.bind(this);

        ArrayList<Fragment> fragmentList = new ArrayList<>();
        HomeFragment homeFragment = new HomeFragment();
        ClassifyFragment classifyFragment = new ClassifyFragment();
        MineFragment mineFragment = new MineFragment();
        fragmentList.add(homeFragment);
        fragmentList.add(classifyFragment);
        fragmentList.add(mineFragment);
        HomeVpAdapter adapter = new HomeVpAdapter(getSupportFragmentManager());
        adapter.setFragments(fragmentList);
        mVpHome.setAdapter(adapter);
        // With three pages, a limit of 2 keeps both other pages alive from any position, so
        // switching tabs does not recreate fragments.
        mVpHome.setOffscreenPageLimit(2);
        // Selects the home page and styles the tab bar; the pager and tab views must already be
        // bound here.
        checkBottom(CHECK_BTN_HOME);

        SharedPreferencesUtils sp = SharedPreferencesUtils.init(this);
        // Defaults to true, so the dialog shows when the preference has never been written.
        boolean isShow = sp.getBoolean(SharedPreferencesUtils.AGREEMENT_SHOW, true);
        if (isShow) {
            AgreementDialog dialog = new AgreementDialog(this);
            // When the dialog invokes its listener, the main screen is finished.
            dialog.setListener(this::finish);
            dialog.show();
        }

        // Pairs with the unregister in onDestroy; onEventGet receives mode changes only while
        // registered.
        EventBus.getDefault().register(this);
    }

    @TargetApi(23)
    private void setLightStatusBar() {
        // setStatusBarColor needs Lollipop. Light status bar icons are requested only where
        // RomUtils reports support.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (RomUtils.isLightStatusBarAvailable()) {
                LightStatusBarUtils.setLightStatusBar(this, true);
            }
            getWindow().setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.colorWhite));
        }
    }

    @TargetApi(23)
    private void setDarkStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (RomUtils.isLightStatusBarAvailable()) {
                LightStatusBarUtils.setLightStatusBar(this, false);
            }
            getWindow().setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_1f1f30));
        }
    }

    @OnClick({R.id.rl_main_page, R.id.rl_classify, R.id.rl_mine})
    void onBottomClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.rl_main_page:
                checkBottom(CHECK_BTN_HOME);
                break;
            case R.id.rl_classify:
                checkBottom(CHECK_BTN_CLASSIFY);
                break;
            case R.id.rl_mine:
                checkBottom(CHECK_BTN_MINE);
                break;
            default:
                break;
        }
    }

    /**
     * Moves the pager without a scroll animation, then restyles the tab bar. A flag other than the
     * three constants does nothing.
     */
    public void checkBottom(int flag) {
        switch (flag) {
            case CHECK_BTN_HOME:
                mVpHome.setCurrentItem(0,false);
                checkMain();
                break;
            case CHECK_BTN_CLASSIFY:
                mVpHome.setCurrentItem(1,false);
                checkClassify();
                break;
            case CHECK_BTN_MINE:
                mVpHome.setCurrentItem(2,false);
                checkMine();
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Defaults to -1 when the extra is absent. Only purpose 1 returns to the home tab; any
        // other value leaves the current tab.
        int purpose = intent.getIntExtra("purpose", -1);
        if (purpose == 1) {
            checkBottom(CHECK_BTN_HOME);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press is consumed and replaced by a confirm dialog. Confirm finishes the
        // activity; cancel only dismisses the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new AlertDialog.Builder(this)
                    .setMessage("确定退出App吗？")
                    .setPositiveButton("确定", (dialog, which) -> this.finish())
                    .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                    .create()
                    .show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound views and click listeners; the application's audio service is
        // unbound here as well.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        ((MainApplication) getApplication()).unbindAudioService();
    }

    @Subscribe
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onEventGet(ModeChangeEvent event) {
        // Applies the new mode live, without recreating the activity: the bars, the tab-bar
        // background and the divider, then the current tab's styling.
        isDarkMode = event.isDark;
        LightStatusBarUtils.setLightStatusBar(this, !isDarkMode);
        getWindow().setStatusBarColor(ContextCompat.getColor(getBaseContext(), isDarkMode ? R.color.dark : R.color.colorWhite));
        getWindow().setNavigationBarColor(isDarkMode ? getResources().getColor(R.color.dark) : getResources().getColor(R.color.white));
        mLlTab.setBackgroundColor(isDarkMode ? getResources().getColor(R.color.color_f2191b2a) : getResources().getColor(R.color.color_f2f9f9f9));
        // The divider shows only in light mode.
        mViewDivide.setVisibility(isDarkMode ? View.GONE : View.VISIBLE);

        int position = mVpHome.getCurrentItem();
        // Position 0 is restyled inline rather than through checkMain, so the status bar keeps the
        // colour set just above. Positions 1 and 2 go through their helpers, which set the status
        // bar again in dark mode.
        if (position == 0) {
            mVpHome.setCurrentItem(0, false);

            mIvMain.setImageResource(isDarkMode ? R.mipmap.ic_main_page_on_dark : R.mipmap.ic_main_page_on);
            mIvClassify.setImageResource(R.mipmap.ic_classify_off);
            mIvMine.setImageResource(R.mipmap.ic_mine_off);

            mTvMain.setTextColor(Color.parseColor(isDarkMode ? "#52a8f9" : "#f1524b"));
            mTvClassify.setTextColor(isDarkMode ? Color.parseColor("#a6aabf") : Color.parseColor("#777777"));
            mTvMine.setTextColor(isDarkMode ? Color.parseColor("#a6aabf") : Color.parseColor("#777777"));
        } else if (position == 1) {
            checkClassify();
        } else {
            checkMine();
        }
    }

    /**
     * In dark mode, first sets the status bar colour. It then gives home the selected icon (the
     * dark variant in dark mode) and the highlight colour, and sets the other two tabs to their
     * off icons and muted colour. Off icons have one variant for both modes, and in light mode the
     * status bar is left unchanged.
     */
    private void checkMain() {
        if (isDarkMode) {
            getWindow().setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_1f1f30));
        }

        mIvMain.setImageResource(isDarkMode ? R.mipmap.ic_main_page_on_dark : R.mipmap.ic_main_page_on);
        mIvClassify.setImageResource(R.mipmap.ic_classify_off);
        mIvMine.setImageResource(R.mipmap.ic_mine_off);

        mTvMain.setTextColor(Color.parseColor(isDarkMode ? "#52a8f9" : "#f1524b"));
        mTvClassify.setTextColor(isDarkMode ? Color.parseColor("#a6aabf") : Color.parseColor("#777777"));
        mTvMine.setTextColor(isDarkMode ? Color.parseColor("#a6aabf") : Color.parseColor("#777777"));
    }

    /**
     * Same pattern as checkMain, with classify as the selected tab.
     */
    private void checkClassify() {
        if (isDarkMode) {
            getWindow().setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_1f1f30));
        }

        mIvMain.setImageResource(R.mipmap.ic_main_page_off);
        mIvClassify.setImageResource(isDarkMode ? R.mipmap.ic_classify_on_dark : R.mipmap.ic_classify_on);
        mIvMine.setImageResource(R.mipmap.ic_mine_off);

        mTvMain.setTextColor(isDarkMode ? Color.parseColor("#a6aabf") : Color.parseColor("#777777"));
        mTvClassify.setTextColor(Color.parseColor(isDarkMode ? "#52a8f9" : "#f1524b"));
        mTvMine.setTextColor(isDarkMode ? Color.parseColor("#a6aabf") : Color.parseColor("#777777"));
    }

    /**
     * Same pattern, with mine selected. In dark mode its status bar uses R.color.dark rather than
     * the colour the other two tabs use.
     */
    private void checkMine() {
        if (isDarkMode) {
            getWindow().setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.dark));
        }

        mIvMain.setImageResource(R.mipmap.ic_main_page_off);
        mIvClassify.setImageResource(R.mipmap.ic_classify_off);
        mIvMine.setImageResource(isDarkMode ? R.mipmap.ic_mine_on_dark : R.mipmap.ic_mine_on);

        mTvMain.setTextColor(isDarkMode ? Color.parseColor("#a6aabf") : Color.parseColor("#777777"));
        mTvClassify.setTextColor(isDarkMode ? Color.parseColor("#a6aabf") : Color.parseColor("#777777"));
        mTvMine.setTextColor(Color.parseColor(isDarkMode ? "#52a8f9" : "#f1524b"));
    }
}
