/*
 * Shows the audio download screen: a stored dark-mode flag picks the layout and the bar colours,
 * then two fragments go into a pager, completed downloads at page 0 and download tasks at page 1.
 * Two radio buttons drive the pager through onCheckedChanged, which also unchecks the other button
 * and swaps the indicator images. The views are bound in onCreate after setContentView, and the
 * binding is released in onDestroy through the stored Unbinder.
 */
package com.elratra.road.performance.media.audio.download;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.ColorRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elratra.road.R;
import com.elratra.road.adapter.HomeVpAdapter;
import com.elratra.road.utils.LightStatusBarUtils;
import com.elratra.road.utils.RomUtils;
import com.elratra.road.utils.SharedPreferencesUtils;
import com.elratra.road.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 音频下载页
 * </pre>
 */
public class DownloadActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Tab for page 0; mRbDownloading is the tab for page 1, and onCheckedChanged keeps at most one
     * of them checked.
     */
    @BindView(R.id.rb_downloaded)
    RadioButton mRbDownloaded;
    @BindView(R.id.rb_download_task)
    RadioButton mRbDownloading;

    /**
     * Indicator images under the two tabs; onCheckedChanged shows the one for the selected tab and
     * hides the other.
     */
    @BindView(R.id.iv_tab_1)
    ImageView mIvTab1;
    @BindView(R.id.iv_tab_2)
    ImageView mIvTab2;

    @BindView(R.id.vp_content)
    NoScrollViewPager mVpDownload;

    /**
     * Returned by ButterKnife.bind and released in onDestroy, which clears the bound view fields.
     */
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 夜间模式相关
        SharedPreferencesUtils utils = SharedPreferencesUtils.init(this);
        // The dark or light layout must be set before ButterKnife.bind runs, because binding looks
        // the views up in the content that is already set.
        if (utils.getBoolean(SharedPreferencesUtils.IS_DARK_MODE)) {
            setContentView(R.layout.activity_download_dark);
            setDarkStatusBar();

            Window window = getWindow();
            window.setNavigationBarColor(getResources().getColor(R.color.dark));
        } else {
            setContentView(R.layout.activity_download);
            setLightStatusBar(R.color.colorWhite);

            Window window = getWindow();
            window.setNavigationBarColor(getResources().getColor(R.color.white));
        }
        unbinder = ButterKnife.bind(this);

        // The order of this list fixes the page indices that onCheckedChanged relies on: 0 is
        // downloaded and 1 is download tasks.
        List<Fragment> fragments = new ArrayList<>();
        DownloadedFragment downloadedFragment = new DownloadedFragment();
        DownloadTaskFragment downloadingFragment = new DownloadTaskFragment();
        fragments.add(downloadedFragment);
        fragments.add(downloadingFragment);
        HomeVpAdapter homeVpAdapter = new HomeVpAdapter(getSupportFragmentManager());
        homeVpAdapter.setFragments(fragments);
        mVpDownload.setAdapter(homeVpAdapter);

        mVpDownload.setCurrentItem(0);
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // recreate either one.
        mVpDownload.setOffscreenPageLimit(2);

        // The tab is checked before the listeners are registered, so this call does not reach
        // onCheckedChanged; the starting indicator visibility therefore comes from the layout.
        mRbDownloaded.setChecked(true);
        mRbDownloaded.setOnCheckedChangeListener(this);
        mRbDownloading.setOnCheckedChangeListener(this);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void setLightStatusBar(@ColorRes int id) {
        // setStatusBarColor needs API 21. The light-icon flag is applied only when RomUtils
        // reports that it is supported.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            if (RomUtils.isLightStatusBarAvailable()) {
                LightStatusBarUtils.setLightStatusBar(this, true);
            }

            getWindow().setStatusBarColor(ContextCompat.getColor(getBaseContext(), id));
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void setDarkStatusBar() {
        if (Build.VERSION.SDK_INT >= 21) {
            if (RomUtils.isLightStatusBarAvailable()) {
                LightStatusBarUtils.setLightStatusBar(this, false);
            }

            getWindow().setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_1f1f30));
        }
    }

    @OnClick({R.id.iv_back})
    void onBtnClick() {
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only check events act. Unchecking the other button calls back with isChecked false, and
        // that call is ignored. For example, tapping the task tab moves the pager to 1, unchecks
        // the downloaded tab (which is ignored) and shows mIvTab2.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.rb_downloaded:
                    mVpDownload.setCurrentItem(0);
                    mRbDownloading.setChecked(false);
                    mIvTab1.setVisibility(View.VISIBLE);
                    mIvTab2.setVisibility(View.GONE);
                    break;
                case R.id.rb_download_task:
                    mVpDownload.setCurrentItem(1);
                    mRbDownloaded.setChecked(false);
                    mIvTab1.setVisibility(View.GONE);
                    mIvTab2.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
