/*
 * Base screen for lists shown under a full-width header image, with a title bar, two tabs and a
 * pager holding the subclass's fragments. onCreate reads the dark-mode flag, inflates the shared
 * layout and binds views. It then applies the subclass's title and image and colours the page for
 * the mode. It also sizes the top bar to the status bar and watches the app bar's scroll offset to
 * swap the back icon and status bar style. onCheckedChanged keeps the two tabs and the pager in
 * step, with the first tab on page 0 and the second on page 1.
 */
package com.elratra.road.app;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elratra.road.R;
import com.elratra.road.adapter.HomeVpAdapter;
import com.elratra.road.utils.SharedPreferencesUtils;
import com.elratra.road.utils.UiUtils;
import com.elratra.road.widget.CustomViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;

/**
 * 全屏背景图 + ViewPager
 * 列表页基类
 */
public abstract class BaseFullImageListActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.vp_list)
    protected CustomViewPager mVpList;
    @BindView(R.id.rb_hot)
    RadioButton mRbHot;
    @BindView(R.id.rb_new)
    RadioButton mRbNew;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_top_background)
    ImageView mIvTop;
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.cl_root)
    CoordinatorLayout mClRoot;
    @BindView(R.id.view_divide)
    View mViewDivide;
    @BindView(R.id.ll_tab)
    LinearLayout mLlTab;
    @BindView(R.id.ctl_content)
    CollapsingToolbarLayout mCtlContent;
    @BindView(R.id.al_boo_top)
    AppBarLayout mAlHeader;
    @BindView(R.id.iv_back)
    ImageView mIvBack;

    /**
     * Kept so onDestroy can release the bindings made in onCreate.
     */
    private Unbinder unbinder;
    //通用参数
    protected boolean isDarkMode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferencesUtils sharedPreferencesUtils = SharedPreferencesUtils.init(this);
        // Read once per creation; a change of mode takes effect only when the activity is created
        // again.
        isDarkMode = sharedPreferencesUtils.getBoolean(SharedPreferencesUtils.IS_DARK_MODE);
        setContentView(R.layout.activity_base_full_image_list);
        // Must follow setContentView, since binding looks the views up in the inflated layout.
        unbinder = ButterKnife.bind(this);
        // getPageTitle and getBackgroundImageResource run inside the subclass's super.onCreate
        // call, so they must not depend on fields the subclass sets after that call.
        mTvTitle.setText(getPageTitle());
        mIvTop.setBackgroundResource(getBackgroundImageResource());
        mClRoot.setBackgroundColor(isDarkMode ? getResources().getColor(R.color.dark) : getResources().getColor(R.color.white));
        mViewDivide.setVisibility(isDarkMode ? View.GONE : View.VISIBLE);
        mLlTab.setBackgroundColor(isDarkMode ? getResources().getColor(R.color.dark) : getResources().getColor(R.color.white));
        mCtlContent.setContentScrimColor(isDarkMode ?
                getResources().getColor(R.color.dark) : getResources().getColor(R.color.white));
        //设置padding
        int statusBarHeight = 0;
        // The platform's status bar height dimen; if it is not found, the height stays 0 and no
        // top padding is added.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        // Example: a 63 px status bar plus 38.33dp converted to 115 px gives a 178 px bar. Its top
        // padding of 63 px keeps the title below the status bar, which the fullscreen layout draws
        // over.
        int mTopHeight = statusBarHeight + UiUtils.dip2pix(this, 38.33f);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(UiUtils.getScreenWidth(this), mTopHeight);
        mRlTop.setLayoutParams(params);
        mRlTop.setPadding(0, statusBarHeight, 0, 0);
        //白色状态栏，状态栏文字黑色
        final Window window = getWindow();
        // Translucent flags must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added for the
        // window to paint the bar colours itself, such as the navigation bar colour below.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR (dark status icons) only exists from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (isDarkMode)
            getWindow().setNavigationBarColor(getResources().getColor(R.color.dark));
        mAlHeader.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 when the header is fully expanded and grows negative as it
                // collapses. From 360 px of upward scroll, dark mode shows a white back icon and
                // drops the light status bar flag so the icons turn light, while light mode keeps
                // dark icons.
                if (verticalOffset <= -360) {
                    if (!isDarkMode) {
                        if (Build.VERSION.SDK_INT >= 23) {
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }
                    } else {
                        mIvBack.setImageResource(R.mipmap.ic_back_white);
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    }
                } else {
                    // Above the threshold both modes use the default back icon and dark status
                    // icons over the header image.
                    mIvBack.setImageResource(R.mipmap.ic_go_back);
                    if (Build.VERSION.SDK_INT >= 23) {
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                }
            }
        });
        //配置VP
        ArrayList<Fragment> fragments = getFragments();
        // With a null or empty list the pager gets no adapter and the tabs keep their layout
        // defaults.
        if (fragments != null && fragments.size() > 0) {
            HomeVpAdapter vpAdapter = new HomeVpAdapter(getSupportFragmentManager());
            vpAdapter.setFragments(fragments);
            mVpList.setAdapter(vpAdapter);
            mVpList.setCurrentItem(0);
            mRbHot.setBackgroundResource(isDarkMode ? R.drawable.sel_common_tab_bg_dark : R.drawable.sel_common_tab_bg);
            mRbNew.setBackgroundResource(isDarkMode ? R.drawable.sel_common_tab_bg_dark : R.drawable.sel_common_tab_bg);
            // Checked states are set before the listeners below are attached, so these calls do
            // not trigger onCheckedChanged.
            mRbHot.setChecked(true);
            mRbNew.setChecked(false);
            mRbNew.setOnCheckedChangeListener(this);
            mRbHot.setOnCheckedChangeListener(this);
            // Starting colours match what the rb_hot branch of onCheckedChanged sets when the
            // first tab is selected.
            mRbHot.setTextColor(isDarkMode ? getResources().getColor(R.color.white)
                    : getResources().getColor(R.color.color_fb7921));
            mRbNew.setTextColor(isDarkMode ? getResources().getColor(R.color.color_9ca0b7)
                    : getResources().getColor(R.color.color_111));
        }
    }

    @OnClick(R.id.iv_back)
    void onBtnClick() {
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only checked events act. Unchecking the other tab re-enters this method with isChecked
        // false, which does nothing, so the two buttons do not bounce each other.
        switch (buttonView.getId()) {
            case R.id.rb_hot:
                if (isChecked) {
                    mVpList.setCurrentItem(0);
                    // resetHeight is given the same page index the pager just moved to.
                    mVpList.resetHeight(0);
                    mRbNew.setChecked(false);
                    mRbHot.setTextColor(isDarkMode ? getResources().getColor(R.color.white)
                            : getResources().getColor(R.color.color_fb7921));
                    mRbNew.setTextColor(isDarkMode ? getResources().getColor(R.color.color_9ca0b7)
                            : getResources().getColor(R.color.color_111));
                }
                break;
            case R.id.rb_new:
                if (isChecked) {
                    mVpList.setCurrentItem(1);
                    mVpList.resetHeight(1);
                    mRbHot.setChecked(false);
                    mRbHot.setTextColor(isDarkMode ? getResources().getColor(R.color.color_9ca0b7)
                            : getResources().getColor(R.color.color_111));
                    mRbNew.setTextColor(isDarkMode ? getResources().getColor(R.color.white)
                            : getResources().getColor(R.color.color_fb7921));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields; the binding throws if unbind is called a second time.
        unbinder.unbind();
    }

    /**
     * 标题
     */
    protected abstract String getPageTitle();

    /**
     * 背景图
     */
    protected abstract int getBackgroundImageResource();

    /**
     * 碎片
     */
    protected abstract ArrayList<Fragment> getFragments();
}
