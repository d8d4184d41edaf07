/*
 * Shows a screen with two switchable sections, audio and video, each holding a pager of two list
 * fragments where page 0 is the one marked with setHot and page 1 is the plain list. onCreate
 * reads the dark-mode preference to pick a layout, then initView binds the views, sizes the header
 * under the status bar, fills both pagers and attaches the listeners. The RadioGroup listener
 * switches which section's tab row and pager are visible. The four tab RadioButtons share
 * onCheckedChanged(CompoundButton, boolean) to move a pager and uncheck the partner button. An
 * AppBarLayout offset listener swaps the back icon and status bar flags as the header collapses.
 */
package com.elratra.road.performance.media;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elratra.road.R;
import com.elratra.road.adapter.HomeVpAdapter;
import com.elratra.road.performance.media.audio.list.AudioListFragment;
import com.elratra.road.performance.media.video.list.VideoListFragment;
import com.elratra.road.utils.SharedPreferencesUtils;
import com.elratra.road.utils.UiUtils;
import com.elratra.road.widget.CustomViewPager;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 有声和影视Activity
 */
public class MediaActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.rb_tab_1)
    RadioButton mRbTab1;
    @BindView(R.id.rb_tab_2)
    RadioButton mRbTab2;

    @BindView(R.id.ll_tab_audio)
    LinearLayout mLlTabAudio;
    @BindView(R.id.ll_tab_video)
    LinearLayout mLlTabVideo;

    @BindView(R.id.rg_media_tab)
    RadioGroup mRgTab;
    @BindView(R.id.vp_media_audio)
    CustomViewPager mVpMediaAudio;

    @BindView(R.id.vp_media_video)
    CustomViewPager mVpMediaVideo;
    @BindView(R.id.al_boo_top)
    AppBarLayout mAlHeader;
    @BindView(R.id.ll_top)
    LinearLayout mLlTop;
    @BindView(R.id.rb_tab_3)
    RadioButton mRbTab3;
    @BindView(R.id.rb_tab_4)
    RadioButton mRbTab4;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    /**
     * Set by ButterKnife.bind in initView and released in onDestroy; unbinding a second time
     * throws.
     */
    private Unbinder unbinder;
    //是否开启了暗黑模式
    protected boolean isDarkMode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView because the flag chooses between two layouts; it is checked
        // again later for the navigation bar color and in the collapse handling.
        isDarkMode = SharedPreferencesUtils.init(this).getBoolean(SharedPreferencesUtils.IS_DARK_MODE);
        if (isDarkMode) {
            setContentView(R.layout.activity_media_dark);
        } else {
            setContentView(R.layout.activity_media);
        }
        initView();
    }

    private void initView() {
        // Must run after setContentView so the bound fields find views in whichever layout was
        // chosen; every later step in this method uses those fields.
        unbinder = ButterKnife.bind(this);
        int statusBarHeight1 = 0;
        // Looks up the platform status bar height dimen; if the resource is absent the id is 0,
        // the height stays 0, and the header gets only its fixed part.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

//根据资源ID获取响应的尺寸值
        if (resourceId > 0) {
            statusBarHeight1 = getResources().getDimensionPixelSize(resourceId);
        }
        // Header height is 38.33 dp converted to pixels plus the status bar, e.g. at density 3
        // about 115 px plus a 72 px status bar gives about 187 px; the same status bar height
        // becomes the top padding so the header content sits below the bar.
        int headerHeight = UiUtils.dip2pix(MediaActivity.this, 38.33f) + statusBarHeight1;
        //设置头部高度，并为状态栏留出顶部内边距
        Toolbar.LayoutParams rlParams = new Toolbar.LayoutParams(UiUtils.getScreenWidth(this),
                headerHeight);
        mLlTop.setLayoutParams(rlParams);
        mLlTop.setPadding(0, statusBarHeight1, 0, 0);

        Window window = getWindow();
        // The light status bar flag needs API 23 (M), so on older versions these window changes
        // are skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //取消半透明状态栏和导航栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            //内容延伸到状态栏下，状态栏使用深色文字
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //由窗口绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        if (isDarkMode) {
            //设置底部虚拟按键颜色
            window.setNavigationBarColor(getResources().getColor(R.color.dark));
        }
        mRgTab.setOnCheckedChangeListener(this);

        // The fragment marked with setHot is added first and becomes page 0, and the plain one is
        // page 1; setViewPager gives each fragment the pager and the same index it has in this
        // list.
        List<Fragment> androidList = new ArrayList<>();
        AudioListFragment audioListFragment1 = new AudioListFragment();
        AudioListFragment audioListFragment2 = new AudioListFragment();
        audioListFragment2.setViewPager(mVpMediaAudio, 0);
        audioListFragment1.setViewPager(mVpMediaAudio, 1);
        audioListFragment2.setHot();
        androidList.add(audioListFragment2);
        androidList.add(audioListFragment1);
        HomeVpAdapter adapter = new HomeVpAdapter(getSupportFragmentManager());
        adapter.setFragments(androidList);
        mVpMediaAudio.setAdapter(adapter);
        mVpMediaAudio.setCurrentItem(0);
        // A limit of 2 keeps both pages of this two-page pager alive while the other one is
        // showing.
        mVpMediaAudio.setOffscreenPageLimit(2);


        List<Fragment> videoList = new ArrayList<>();
        VideoListFragment videoListFragment1 = new VideoListFragment();
        VideoListFragment videoListFragment2 = new VideoListFragment();
        videoListFragment2.setHot();
        videoListFragment2.setViewPager(mVpMediaVideo, 0);
        videoListFragment1.setViewPager(mVpMediaVideo, 1);
        videoList.add(videoListFragment2);
        videoList.add(videoListFragment1);
        HomeVpAdapter adapter2 = new HomeVpAdapter(getSupportFragmentManager());
        adapter2.setFragments(videoList);
        mVpMediaVideo.setAdapter(adapter2);
        mVpMediaVideo.setCurrentItem(0);
        mVpMediaVideo.setOffscreenPageLimit(2);

        // Runs after the group listener is set, so the audio section starts visible and the video
        // section starts gone.
        mRgTab.check(R.id.rb_audio);
        mRbTab1.setOnCheckedChangeListener(this);
        mRbTab2.setOnCheckedChangeListener(this);
        mRbTab3.setOnCheckedChangeListener(this);
        mRbTab4.setOnCheckedChangeListener(this);
        // Checked after the listeners are attached, so onCheckedChanged moves each pager to page 0
        // and calls resetHeight(0), and rb_tab_1 and rb_tab_3 start as the selected tabs.
        mRbTab1.setChecked(true);
        mRbTab3.setChecked(true);
        mAlHeader.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // verticalOffset is 0 when the header is fully expanded and goes negative as it
            // collapses. At -360 px or further, e.g. -400, dark mode gets the white back icon and
            // drops the light status bar flag. Light mode keeps dark status bar text and does not
            // change the icon.
            if (verticalOffset <= -360) {
                if (!isDarkMode) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                } else {
                    mIvBack.setImageResource(R.mipmap.ic_back_white);
                    //改变状态栏文字颜色
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
            } else {
                // When the header is collapsed by less than 360 px, both modes get the default
                // back icon back and, from API 23, dark status bar text.
                mIvBack.setImageResource(R.mipmap.ic_go_back);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }

            }
        });

    }



    @OnClick(R.id.iv_back)
    void onBtnClick() {
        finish();
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkId) {
        switch (checkId) {
            case R.id.rb_audio:
                mLlTabAudio.setVisibility(View.VISIBLE);
                mVpMediaAudio.setVisibility(View.VISIBLE);
                mLlTabVideo.setVisibility(View.GONE);
                mVpMediaVideo.setVisibility(View.GONE);
                break;
            case R.id.rb_video:
                mLlTabAudio.setVisibility(View.GONE);
                mVpMediaAudio.setVisibility(View.GONE);
                mLlTabVideo.setVisibility(View.VISIBLE);
                mVpMediaVideo.setVisibility(View.VISIBLE);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound views after super.onDestroy; unbinder is set in initView, which
        // onCreate always calls.
        unbinder.unbind();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.rb_tab_1:
                    // 跳转热点
                    mVpMediaAudio.setCurrentItem(0);
                    mVpMediaAudio.resetHeight(0);

                    mRbTab2.setChecked(false);
                    break;
                case R.id.rb_tab_2:
                    //跳转最新
                    mVpMediaAudio.setCurrentItem(1);
                    mVpMediaAudio.resetHeight(1);
                    mRbTab1.setChecked(false);
                    break;
                case R.id.rb_tab_3:
                    //跳转热点
                    mVpMediaVideo.setCurrentItem(0);
                    mVpMediaVideo.resetHeight(0);
                    mRbTab4.setChecked(false);
                    break;
                case R.id.rb_tab_4:
                    //跳转最新
                    mVpMediaVideo.setCurrentItem(1);
                    mVpMediaVideo.resetHeight(1);
                    mRbTab3.setChecked(false);
                    break;
                default:
                    break;
            }
        }
    }

}
