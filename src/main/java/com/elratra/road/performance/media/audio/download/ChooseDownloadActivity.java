/*
 * Lets the user pick chapters of one audio title, passed in as a parcelable extra, and queue them
 * for download. onCreate fills a chapter list in pages of 50, with a popup of page ranges; a
 * choice in that popup comes back through onSelect, which swaps the page. The download button runs
 * a fixed chain: storage permission, then the purchase and price check, then the network check and
 * a confirm dialog, then downloadAll, which enqueues one request per chosen chapter on a pool
 * thread. The activity also observes the shared DownloadSession and shows a dot while anything is
 * downloading, until onDestroy stops observing.
 */
package com.elratra.road.performance.media.audio.download;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elratra.road.R;
import com.elratra.road.adapter.ChapterChooseAdapter;
import com.elratra.road.network.response.RespAudioChapter;
import com.elratra.road.network.response.RespAudioDetail;
import com.elratra.road.performance.login.LoginActivity;
import com.elratra.road.utils.CommonUtils;
import com.elratra.road.utils.LightStatusBarUtils;
import com.elratra.road.utils.RomUtils;
import com.elratra.road.utils.SharedPreferencesUtils;
import com.elratra.road.utils.UiUtils;
import com.elratra.road.utils.UserUtils;
import com.elratra.road.widget.ChapterSelectPopupWindow;
import com.elberex.download.DownloadManager;
import com.elberex.download.DownloadUtils;
import com.elberex.download.ThreadManager;
import com.elberex.download.UserDownloadInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implements the popup's onTypeListener to receive page choices in onSelect, and Observer so the
 * session can call update.
 */
public class ChooseDownloadActivity extends AppCompatActivity implements ChapterSelectPopupWindow.onTypeListener,Observer {

    /**
     * Intent extra key under which callers must put the RespAudioDetail; without it onCreate shows
     * a toast and finishes.
     */
    public static final String AUDIO_DATA = "download_audio_data";
    @BindView(R.id.tv_chapter_count)
    TextView mTvChapterCount;
    @BindView(R.id.tv_choose_chapter)
    TextView mTvChapterRange;
    @BindView(R.id.rv_chapters)
    RecyclerView mRvChapters;
    @BindView(R.id.rb_select)
    RadioButton mRbSelect;
    @BindView(R.id.rl_choose_chapter)
    RelativeLayout mRlChooseChapter;
    @BindView(R.id.ll_download_this_page)
    LinearLayout mLlChooseAll;
    @BindView(R.id.iv_download_point)
    ImageView mIvPoint;

    /**
     * Created only when audio data is present, hence the null check before showing it.
     */
    private ChapterSelectPopupWindow popupWindow;
    private RespAudioDetail mAudioData;
    private ChapterChooseAdapter mAdapter;
    private SharedPreferencesUtils sharedPreferencesUtils;
    /**
     * Shared download session, observed from onCreate to onDestroy and the source of the
     * DownloadManager used for enqueuing.
     */
    private DownloadSession mSession;
    private Unbinder unbinder;
    private boolean isDarkMode;
    private DownloadManager mDownloadManager;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int STORAGE_CODE = 10006;
    /**
     * Both storage permissions are requested together, but only the write permission is checked
     * for grant and rationale.
     */
    private String[] STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme flag picks the layout, so it must be read before setContentView; both layouts
        // must carry the same view ids for binding to succeed.
        isDarkMode = SharedPreferencesUtils.init(this).getBoolean(SharedPreferencesUtils.IS_DARK_MODE);
        if(isDarkMode) {
            setContentView(R.layout.activity_choose_download_dark);
            setDarkStatusBar();
            getWindow().setNavigationBarColor(getResources().getColor(R.color.dark));
        } else {
            setContentView(R.layout.activity_choose_download);
            setLightStatusBar();
            getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
        }

        // Binding must follow setContentView, since views are looked up in the content view just
        // set.
        unbinder = ButterKnife.bind(this);

        mSession = DownloadSession.get(this);
        mSession.query();
        // Paired with deleteObserver in onDestroy; update reads the session's downloading list.
        mSession.addObserver(this);

        mDownloadManager = mSession.getDownloadManager();

        sharedPreferencesUtils = SharedPreferencesUtils.init(this);
        mAudioData = getIntent().getParcelableExtra(AUDIO_DATA);
        if(mAudioData != null) {
            int size = mAudioData.getList().size();
            String chapterCount = "共"+size+"集";
            mTvChapterCount.setText(chapterCount);
            // The header shows the first page range: 30 chapters gives 1-30, and 120 gives 1-50.
            String chapterRange = size <= 50 ? "选集(1-"+size+")" : "选集(1-50)";
            mTvChapterRange.setText(chapterRange);

            // Popup height is the screen height in pixels minus 87dp and minus the status bar
            // height.
            int height = getResources().getDisplayMetrics().heightPixels - UiUtils.dip2pix(this, 87) - UiUtils.getStatusBarHeight(this);

            popupWindow = new ChapterSelectPopupWindow(this, height);
            List<CategoryBean> data = chapterCount(size);
            popupWindow.setData(data);
            popupWindow.setListener(this);

            mAdapter = new ChapterChooseAdapter(this);
            // Tapping a row flips that chapter's checked flag and redraws the whole list.
            mAdapter.setListener(position -> {
                RespAudioChapter chapter = mAdapter.getData().get(position);
                chapter.setChecked(!chapter.isChecked());
                mAdapter.notifyDataSetChanged();
            });
            // One range means at most 50 chapters, so the whole list is shown; otherwise only the
            // first 50, matching the range the popup selects by default.
            if(data.size() == 1) {
                mAdapter.setData(mAudioData.getList());
            } else {
                mAdapter.setData(mAudioData.getList().subList(0, 50));
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            mRvChapters.setLayoutManager(layoutManager);
            mRvChapters.setAdapter(mAdapter);

        } else {
            // Without data the screen closes; popupWindow and mAdapter stay null.
            showToast("无数据");
            finish();
        }
    }

    /**
     * Builds the popup entries, one per block of 50 chapters, with the first marked selected. For
     * 120 chapters: i=0 gives 1~50, i=1 gives 51~100, i=2 gives 101~120 with end clamped, and i=3
     * starts at 151 > 120 and breaks. At most 50 chapters, 0 included, yields a single entry such
     * as 1~0.
     */
    private List<CategoryBean> chapterCount(int chapterCount) {
        List<CategoryBean> list = new ArrayList<>();
        if(chapterCount > 50) {
            // The bound is loose; the start check below ends the loop after the last block.
            for (int i = 0; i < chapterCount; i ++) {
                CategoryBean bean = new CategoryBean();
                int start = i * 50 + 1;
                int end = i * 50 + 50;
                if(chapterCount < start) {
                    break;
                } else {
                    if(chapterCount < end) {
                        end = chapterCount;
                    }
                    bean.setClassName(start+"~"+end);
                    if(i == 0) {
                        bean.setSelect(true);
                    }
                    list.add(bean);
                }
            }
        } else {
            CategoryBean bean = new CategoryBean();
            bean.setClassName("1~"+chapterCount);
            bean.setSelect(true);
            list.add(bean);
        }
        return list;
    }

    /**
     * Dark theme: on API 21 and up the status bar gets the dark color, and light-status-bar mode
     * is turned off where RomUtils reports it available.
     */
    @TargetApi(23)
    private void setDarkStatusBar() {
        if (Build.VERSION.SDK_INT >= 21) {
            if (RomUtils.isLightStatusBarAvailable()) {
                LightStatusBarUtils.setLightStatusBar(this, false);
            }
            getWindow().setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_1f1f30));
        }
    }

    /**
     * Light theme counterpart: white status bar, with light-status-bar mode turned on where
     * available.
     */
    @TargetApi(23)
    private void setLightStatusBar() {
        if (Build.VERSION.SDK_INT >= 21) {
            if (RomUtils.isLightStatusBarAvailable()) {
                LightStatusBarUtils.setLightStatusBar(this, true);
            }
            getWindow().setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.white));
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_choose_chapter, R.id.ll_download_this_page, R.id.tv_all_download, R.id.fl_download_list})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_choose_chapter:
                if(popupWindow != null) {
                    popupWindow.showAsDropDown(mRlChooseChapter);
                }
                break;
            case R.id.ll_download_this_page:
                // Toggles the page-wide radio button and copies its new state to every chapter in
                // the adapter, which holds only the current page of at most 50.
                if(mRbSelect.isChecked()) {
                    mRbSelect.setChecked(false);
                } else {
                    mRbSelect.setChecked(true);
                }
                if(mAdapter != null) {
                    List<RespAudioChapter> data = mAdapter.getData();
                    boolean checked = mRbSelect.isChecked();
                    for (RespAudioChapter chapter : data) {
                        chapter.setChecked(checked);
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_all_download:
                // Downloading starts with the permission check; checkDownload runs either directly
                // or once the grant arrives in onRequestPermissionsResult.
                requestPermission();
                break;
            case R.id.fl_download_list:
                // The download list needs a logged-in user; otherwise the login screen opens
                // instead.
                if(UserUtils.isLogin(this)) {
                    Intent intent = new Intent(this, DownloadActivity.class);
                    intent.putExtra("from_book_detail", "from_book_detail");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }

    /**
     * Runtime permissions exist only from API 23; below that they are granted at install, so
     * checkDownload runs at once. If the user denied before, a dialog explains first and its
     * confirm button repeats the request.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (!isStorageGranted()) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AlertDialog dialog = new AlertDialog.Builder(this).setTitle("提示")
                            .setMessage("需要权限才能打开相簿")
                            .setPositiveButton("确定", (dialog1, which) ->
                                    ActivityCompat.requestPermissions(this, STORAGE, STORAGE_CODE))
                            .setNegativeButton("取消", null).create();
                    dialog.show();
                } else {
                    ActivityCompat.requestPermissions(this, STORAGE, STORAGE_CODE);
                }
            } else {
                checkDownload();
            }
        } else {
            checkDownload();
        }
    }

    private boolean isStorageGranted() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * An empty buyFlag or "0" counts as not bought: a price above 0 blocks the download, and a
     * free title still needs at least one chosen chapter. Any other buyFlag goes straight to
     * startDownload without the empty-selection check. A missing price counts as 0; a non-numeric
     * one makes Float.valueOf throw NumberFormatException.
     */
    private void checkDownload() {
        String  buyFlag = mAudioData.getBuyFlag();
            if(TextUtils.isEmpty(buyFlag) || TextUtils.equals(buyFlag, "0")) {
                String price = !TextUtils.isEmpty(mAudioData.getPrice()) ? mAudioData.getPrice() : "0";
                float yuan = Float.valueOf(price);
                if (yuan > 0) {
                    showToast("该音频需要购买后才可以下载");
                } else {
                    if(mAdapter.getDownloadList().size() == 0) {
                        showToast("请先选择需要下载的章节");
                    } else {
                        startDownload();
                    }
                }
            } else {
                startDownload();
            }
    }

    /**
     * Needs a connection; on Wi-Fi, or with mobile data already allowed, it asks for confirmation,
     * otherwise it first asks about mobile data.
     */
    private void startDownload() {
        if(CommonUtils.isNetworkAvailable(this)) {
            if(CommonUtils.isWifi(this) || sharedPreferencesUtils.getBoolean(R.string.string_can_4g)) {
                showDownloadDialog();
            } else {
                showDialog();
            }
        } else {
            showToast("当前无网络连接");
        }

    }

    private void showDownloadDialog() {
        AlertDialog dialog = new AlertDialog.Builder(ChooseDownloadActivity.this)
                .setMessage("确定全部下载吗？")
                .setNegativeButton("取消", (dialog1, which) -> dialog1.dismiss())
                .setPositiveButton("确定", (dialog12, which) -> downloadAll()).create();
        dialog.show();
    }

    /**
     * Confirming stores the mobile-data flag, so later downloads skip this prompt and get the
     * ordinary confirmation; this path calls downloadAll directly.
     */
    private void showDialog() {
        AlertDialog dialog = new AlertDialog.Builder(ChooseDownloadActivity.this)
                .setMessage("当前无WIFI，是否使用流量下载？")
                .setPositiveButton("确定", (dialog1, which) -> {
                    sharedPreferencesUtils.putBoolean(R.string.string_can_4g, true);
                    downloadAll();
                })
                .setNegativeButton("取消", (dialog1, which) -> dialog1.dismiss()).create();
        dialog.show();
    }

    /**
     * Requests are enqueued on a pool thread. The view updates are posted back to the main looper
     * because views may only be touched there, and are skipped once the screen is destroyed.
     */
    private void downloadAll() {
        ThreadManager.getThreadProxyPool().execute(() -> {
            // Size and element are read from getDownloadList on every pass, so the adapter is
            // queried again each iteration.
            for (int i = 0; i < mAdapter.getDownloadList().size(); i ++) {
                RespAudioChapter chapter = mAdapter.getDownloadList().get(i);

                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(chapter.getFxFileUrl()));
                request.setBookName(mAudioData.getAudioTitle());
                request.setChapter(chapter.getFileName());
                // The MD5 is derived from the file URL, not from file content.
                request.setMD5(DownloadUtils.getMD5(chapter.getFxFileUrl()));
                request.setReader(mAudioData.getStudio());
                // The index is the chapter's position in the full list, not within the page: the
                // third chapter of page 51~100 gives 52.
                request.setBook_index(mAudioData.getList().indexOf(chapter));
                request.setUrl(chapter.getFxFileUrl());
                request.setChapter_id(chapter.getId());
                request.setBook_id(mAudioData.getId());
                request.setIconUrl(mAudioData.getCoverFileUrl());
                request.setIsBuy(mAudioData.getBuyFlag());
                request.setChapterCount(mAudioData.getList().size());
                request.setSize(chapter.getSize());
                request.setUserId(UserUtils.getUserId(this));
                // Each chapter is enqueued separately with the session's shared manager.
                mDownloadManager.enqueue(this, request, null);
            }
            new Handler(getMainLooper()).post(() -> {
                if (isDestroyed()) {
                    return;
                }
                mIvPoint.setVisibility(View.VISIBLE);
                showToast("已进入下载队列，请在下载队列中查看");
                mAdapter.notifyDataSetChanged();
                // When every chapter counts as downloaded, the select-all row stops taking clicks
                // and its button shows the downloaded icon.
                if(mAdapter.isDownloadAll()) {
                    mLlChooseAll.setClickable(false);
                    mRbSelect.setBackgroundResource(R.mipmap.ic_rb_have_download);
                }
            });
        });

    }

    @Override
    public void onSelect(boolean isSelected, int pos) {
        if(isSelected) {
            List<RespAudioChapter> data = mAdapter.getData();
            for (RespAudioChapter chapter : data) {
                chapter.setChecked(false);
            }
            if(mAudioData != null) {
                List<RespAudioChapter> list = mAudioData.getList();
                String chapterRange;
                if(pos == 0) {
                    mAdapter.setData(list.subList(0, 50));
                    chapterRange = "选集(1-50)";
                } else {
                    int start = 0;
                    int end = 0;
                    if((pos + 1) * 50 > list.size()) {
                        start = pos * 50;
                        end = list.size();
                        chapterRange = "选集("+(start + 1)+"-" + list.size()+")";
                    } else {
                        start = pos * 50;
                        end  = (pos + 1) * 50;
                        chapterRange = "选集("+(start + 1)+"-"+end+")";
                    }
                    mAdapter.setData(list.subList(start, end));
                }
                // The select-all row is enabled only for pages with chapters left to download, and
                // there its radio button is reset to unchecked.
                if(mAdapter.isDownloadAll()) {
                    mLlChooseAll.setClickable(false);
                    mRbSelect.setBackgroundResource(R.mipmap.ic_rb_have_download);
                } else {
                    mLlChooseAll.setClickable(true);
                    mRbSelect.setBackgroundResource(R.drawable.sel_choose_item_round);
                    mRbSelect.setChecked(false);
                }
                mTvChapterRange.setText(chapterRange);
            }
        }
    }

    private void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Other request codes go to the superclass.
        if (requestCode == STORAGE_CODE) {
            //如果取消了权限申请,grantResults长度为0
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkDownload();
            } else {
                // 权限被拒绝；若选择了“不再提醒”，引导用户到系统设置中手动打开。
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AlertDialog dialog = new AlertDialog.Builder(this).setTitle("提示")
                            .setMessage("需要权限才能打开相簿")
                            .setPositiveButton("确定", (dialog1, which) ->
                                    ActivityCompat.requestPermissions(this, STORAGE, STORAGE_CODE))
                            .setNegativeButton("取消", null).create();
                    dialog.show();
                } else {
                    AlertDialog dialog = new AlertDialog.Builder(this).setTitle("提示")
                            .setMessage("需要权限才能打开相簿,您可以到设置中打开")
                            .setPositiveButton("确定", (dialog1, which) -> {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // Opens this app's details page in system settings, where the
                                // permission can be granted by hand.
                                intent.setData(Uri.parse("package:com.elratra.road"));
                                startActivity(intent);
                            })
                            .setNegativeButton("取消", null).create();
                    dialog.show();
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound view fields, and removing the observer stops the session from
        // calling update on this destroyed activity.
        unbinder.unbind();
        mSession.deleteObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        ConcurrentHashMap<String, UserDownloadInfo> downloadingList = mSession.getDownloadingList();
        if(downloadingList != null && downloadingList.size() > 0) {
            mIvPoint.setVisibility(View.VISIBLE);
        } else {
            mIvPoint.setVisibility(View.GONE);
        }
    }
}
