/*
 * Shows the detail screen for one audio title: the cover, the summary, the chapter list and the
 * purchase and download controls. The presenter loads the detail, and setAudioDetail renders it,
 * stores it in mAudioData and only then binds AudioService. Once bound, the screen mirrors the
 * service's playback state, and EventBus player events keep the chapter markers in sync while
 * isGetPlayEvent is set. Purchases go through an order request, then either the Alipay PayTask or
 * a WeChat PayReq, and both paths end in setHaveBuy. Downloads pass through login, permission,
 * purchase and network checks. Their progress comes back through the DownloadSession observer, a
 * provider query and a 10-second redraw loop.
 */
package com.elratra.road.performance.media.audio.detail;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.elratra.road.R;
import com.elratra.road.adapter.AudioListAdapter;
import com.elratra.road.app.MainApplication;
import com.elratra.road.mvp.BaseMvpActivity;
import com.elratra.road.network.response.RespAudioChapter;
import com.elratra.road.network.response.RespAudioDetail;
import com.elratra.road.network.response.RespOrderData;
import com.elratra.road.network.response.RespPayOrder;
import com.elratra.road.performance.login.LoginActivity;
import com.elratra.road.performance.media.audio.detail.event.AudioPauseEvent;
import com.elratra.road.performance.media.audio.detail.event.AudioResumeEvent;
import com.elratra.road.performance.media.audio.detail.event.PlayerFinishEvent;
import com.elratra.road.performance.media.audio.detail.event.PositionEvent;
import com.elratra.road.performance.media.audio.download.ChooseDownloadActivity;
import com.elratra.road.performance.media.audio.download.DbStatusRefreshTask;
import com.elratra.road.performance.media.audio.download.DownloadActivity;
import com.elratra.road.performance.media.audio.download.DownloadSession;
import com.elratra.road.utils.CommonUtils;
import com.elratra.road.utils.SharedPreferencesUtils;
import com.elratra.road.utils.StringUtils;
import com.elratra.road.utils.UserUtils;
import com.elratra.road.widget.PayDialog;
import com.elratra.road.widget.PayToast;
import com.elratra.road.wxapi.BuySucEvent;
import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding2.view.RxView;
import com.elberex.download.DownloadManager;
import com.elberex.download.DownloadUtils;
import com.elberex.download.UserDownloadInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the MVP view and also as the callback target for the pay dialog, chapter rows,
 * download-session changes and provider query results, so all of these share the fields below and
 * run on the main thread.
 */
public class AudioDetailActivity extends BaseMvpActivity<AudioDetailPresenter> implements AudioDetailContract.View, PayDialog.OnPayListener, AudioListAdapter.OnChapterClickListener,
        Observer, DbStatusRefreshTask.OnDownloadListener {

    /**
     * Extra key holding the audio id. onCreated reads it and passes it straight to the presenter,
     * and it is reused when the detail is reloaded after a login.
     */
    public static final String INTENT_KEY_ID = "intent.key.id";

    @BindView(R.id.iv_img)
    ImageView mIvCover;

    @BindView(R.id.tv_reader)
    TextView mTvReader;

    @BindView(R.id.iv_download_state)
    ImageView mIvDownloadState;

    @BindView(R.id.rl_download)
    RelativeLayout mRlState;

    @BindView(R.id.iv_download_point)
    ImageView mIvPoint;

    @BindView(R.id.tv_pay)
    TextView mTvPay;

    @BindView(R.id.tv_summary)
    TextView mTvDes;

    @BindView(R.id.iv_option)
    ImageView mIvArrow;

    @BindView(R.id.ll_option)
    LinearLayout mLlOption;

    @BindView(R.id.tv_audio_title)
    TextView mTvAudioTitle;

    @BindView(R.id.tv_total)
    TextView mTvTotalChapters;

    @BindView(R.id.rv_audio_list)
    RecyclerView mRvAudioList;

    @BindView(R.id.iv_download_all)
    ImageView mIvDownloadAll;

    @BindView(R.id.iv_play_state)
    ImageView mIvPlayState;

    @BindView(R.id.ll_play_state)
    LinearLayout mLlPlayState;

    @BindView(R.id.fl_download_list)
    FrameLayout mFlDownloadList;

    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;

    /**
     * Created in setAudioDetail, so it stays null until the first detail arrives; several
     * callbacks check for null because of this.
     */
    private AudioListAdapter mAdapter;
    private String mAudioId;
    /**
     * Full and truncated summaries; both are filled only by the layout listener, and only when the
     * summary runs past two lines.
     */
    private String longStr;
    private String shortStr;
    /**
     * Set right after bindService, so onDestroy unbinds only when a bind was actually requested.
     */
    private boolean isServiceBind = false;
    /**
     * Null until onServiceConnected. Binding starts only after mAudioData is set, so a non-null
     * service implies the detail is already loaded.
     */
    private AudioService mService;
    /**
     * Assigned at the end of setAudioDetail; most click handlers dereference it directly and
     * assume the detail has loaded.
     */
    private RespAudioDetail mAudioData;
    /**
     * Chapter index handed to the player as its start position; stays -1 until a chapter is
     * clicked, a position event arrives, or the service turns out to hold no audio.
     */
    private int mStartPos = -1;
    /**
     * Index of the chapter marked as playing. It is -1 until set, and with -1 setAnim marks no
     * chapter.
     */
    private int mCurrentPos = -1;
    private boolean isShowLong = false;
    /**
     * Gate for every EventBus player handler; it stays false until this screen starts playback or
     * finds the service already playing this title.
     */
    private boolean isGetPlayEvent = false;
    private AnimationDrawable mDrawable;
    private DownloadSession mSession;
    private SharedPreferencesUtils mUtils;
    private PayToast mPayToast;
    /**
     * Written into each payment result message as msg.what; the handler itself does not check it.
     */
    private static final int SDK_PAY_FLAG = 156;
    private String payType;
    private int mTotalCount = -1;
    /**
     * Scratch flag for update's scan. It is reset right after it is read, so every call starts
     * from false.
     */
    private boolean haveDownloading = false;
    /**
     * Request code for the storage permission; onRequestPermissionsResult matches it.
     */
    private static final int STORAGE_CODE = 10006;
    private String[] STORAGE = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private DownloadManager mDownloadManager;
    /**
     * Created on the main thread, so it handles messages there. It receives the result map that
     * the payment thread posts and picks the toast from its "resultStatus" entry.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // The cast assumes msg.obj is the Map returned by payV2, which is the only kind of
            // message setOrder's thread sends.
            Map<String, String> resultMap = (Map<String, String>) msg.obj;
            String resultStatus = resultMap.get("resultStatus");

            if (TextUtils.equals(resultStatus, "9000")) {
                // 支付成功
                mPayToast.showSuc();
                // Unlocks the title locally, without reloading the detail from the server.
                setHaveBuy();
            } else if (TextUtils.equals(resultStatus, "6001")) {
                // 取消支付
                mPayToast.showCancel();
            } else if (TextUtils.equals(resultStatus, "8000")) {
                showToast("支付结果确认中");
            } else {
                // 其他值 支付失败
                mPayToast.showFailed();
            }

        }
    };
    /**
     * Cleared by downloading when the provider query finds no active rows or no cursor. The
     * runnable then stops rescheduling itself after its next run.
     */
    private boolean shouldQuery = true;
    private Handler mQueryHandler = new Handler();
    /**
     * Download request held back while the storage permission dialog is up;
     * onRequestPermissionsResult replays it once the permission is granted.
     */
    private UserDownloadInfo mPendingInfo;
    private RespAudioChapter mPendingChapter;
    private int mPendingPos;
    /**
     * Redraws the chapter list every 10 seconds while the user is logged in, so download states in
     * the rows refresh. It posts itself again only while shouldQuery is true, and onResume and
     * onPause start and stop the chain.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (UserUtils.isLogin(AudioDetailActivity.this)) {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                if (shouldQuery)
                    mQueryHandler.postDelayed(this, 10000);
            }
        }
    };

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // The layout has to be set before any bound view is touched, so the theme choice comes
        // first.
        if (isDarkMode) {
            setContentView(R.layout.activity_audio_detail_dark);
        } else {
            setContentView(R.layout.activity_audio_detail);
        }
        // Registered before the detail request, so player events that arrive during loading are
        // delivered; each handler still ignores them until isGetPlayEvent is set.
        EventBus.getDefault().register(this);
        setTitle("音频详情");
        mAudioId = getIntent().getStringExtra(INTENT_KEY_ID);
        // The result comes back asynchronously in setAudioDetail, or through vOnFail.
        mPresenter.getAudioDetail(mAudioId, UserUtils.getUserId(this));
        mPayToast = new PayToast(this);
        mUtils = SharedPreferencesUtils.init(this);
        mSession = DownloadSession.get(this);
        // The observer is added before query() starts, so a notification raised by that query
        // already reaches update.
        mSession.addObserver(this);
        mSession.query();
        mDownloadManager = mSession.getDownloadManager();
        // Frame animation for the "now playing" indicator; setPlayStateAnim starts and stops it,
        // and setFinishPlay stops it.
        mDrawable = (AnimationDrawable) getResources().getDrawable(isDarkMode ? R.drawable.anim_playing_dark : R.drawable.anim_playing);
        mLlOption.setVisibility(View.VISIBLE);
        initClick();
    }

    private void initClick() {

        // throttleFirst drops further taps for 2 seconds after each handled tap. The same pattern
        // guards every click stream in this class.
        Disposable allClick = RxView.clicks(mIvDownloadAll)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (UserUtils.isLogin(AudioDetailActivity.this)) {
                        String buyFlag = mAudioData.getBuyFlag();
                        // Download-all is allowed when the title is bought, or when it is unbought
                        // and free. An empty price counts as "0", so "0" or "" gives 0 and opens
                        // the chooser, while "9.9" gives 9.9 and shows the purchase toast.
                        if (TextUtils.isEmpty(buyFlag) || TextUtils.equals(buyFlag, "0")) {
                            String priceStr = TextUtils.isEmpty(mAudioData.getPrice()) ? "0" : mAudioData.getPrice();
                            float curPrice = Float.valueOf(priceStr);
                            //免费
                            if (curPrice <= 0) {
                                startChooseDownload();
                            } else {
                                showToast("该音频需要购买后才可以下载");
                            }
                        } else startChooseDownload();
                    } else {
                        startLogin();
                    }
                });
        Disposable downClick = RxView.clicks(mFlDownloadList)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (UserUtils.isLogin(AudioDetailActivity.this)) {
                        Intent downloadSession = new Intent(this, DownloadActivity.class);
                        startActivity(downloadSession);
                    } else {
                        startLogin();
                    }
                });

        // Opens the player only when the bound service already holds audio data; otherwise it
        // shows the same toast whether or not the service is bound.
        Disposable playClick = RxView.clicks(mLlPlayState)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (mService != null) {
                        if (mService.getAudioData() != null) {
                            Intent playActivity = new Intent(this, AudioPlayerActivity.class);
                            startActivity(playActivity);
                        } else {
                            showToast("暂无播放音频");
                        }
                    } else {
                        showToast("暂无播放音频");
                    }
                });
        addDisposable(allClick);
        addDisposable(downClick);
        addDisposable(playClick);
    }

    /**
     * Playback may have changed while another screen was on top, so the indicator is refreshed
     * here. removeCallbacks before postDelayed keeps a second redraw chain from starting.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setPlayState();
        if (UserUtils.isLogin(this)) {
            mQueryHandler.removeCallbacks(runnable);
            mQueryHandler.postDelayed(runnable, 10000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the redraw loop while the screen is not in the foreground.
        mQueryHandler.removeCallbacks(runnable);
    }

    @Override
    public AudioDetailPresenter initPresenter() {
        return new AudioDetailPresenter(this, new AudioDetailModel());
    }

    /**
     * Called by DownloadSession whenever its data changes. It shows the badge when the session's
     * download list is not empty, and refreshBook marks finished chapters. It then swaps the
     * download-all button for the spinning state when any chapter of this title is downloading.
     * Chapters are matched by the MD5 of their file URL, the same key requestDownload stores.
     */
    @Override
    public void update(Observable observable, Object data) {
        ConcurrentHashMap<String, UserDownloadInfo> concurrentHashMap = mSession.getDownloadList();
        if (concurrentHashMap.size() > 0) mIvPoint.setVisibility(View.VISIBLE);
        else mIvPoint.setVisibility(View.GONE);
        if (mAudioData != null) {
            refreshBook();
            List<RespAudioChapter> chapterList = mAudioData.getList();
            if (chapterList != null && chapterList.size() > 0) {
                for (RespAudioChapter chapter : chapterList) {
                    UserDownloadInfo info = concurrentHashMap.get(DownloadUtils.getMD5(chapter.getFxFileUrl()));
                    if (info != null && DownloadManager.Impl.isStatusRunning(info.mStatus)) {
                        haveDownloading = true;
                        break;
                    }
                }
                if (haveDownloading) {
                    haveDownloading = false;
                    mIvDownloadAll.setVisibility(View.GONE);
                    mRlState.setVisibility(View.VISIBLE);
                    showAnim();
                } else {
                    mIvDownloadAll.setVisibility(View.VISIBLE);
                    mRlState.setVisibility(View.GONE);
                    hideAnim();
                }
            }
        }
    }

    private void showAnim() {
        // Starts a rotation only when none is attached, so repeated updates do not restart it.
        if (mIvDownloadState.getAnimation() == null) {
            RotateAnimation rotateAnimation = obtainAnim();
            mIvDownloadState.startAnimation(rotateAnimation);
        }
    }

    private void hideAnim() {
        if (mIvDownloadState.getAnimation() != null)
            mIvDownloadState.getAnimation().cancel();
    }

    /**
     * One full turn every 1500 ms around the view's centre, at constant speed, repeating
     * Integer.MAX_VALUE times.
     */
    private RotateAnimation obtainAnim() {
        RotateAnimation go = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        go.setDuration(1500);
        go.setInterpolator(new LinearInterpolator());
        go.setRepeatMode(ValueAnimator.RESTART);
        go.setRepeatCount(Integer.MAX_VALUE);
        return go;
    }

    /**
     * Marks the title bought and clears every trial flag, so onClick takes the buyFlag path for
     * every chapter. The updated data is then pushed to the service and the adapter, which shows
     * the unlocked list.
     */
    private void setHaveBuy() {
        mAudioData.setBuyFlag("1");
        List<RespAudioChapter> list = mAudioData.getList();
        for (RespAudioChapter chapter : list) {
            chapter.setTestRead(false);
        }
        mTvPay.setVisibility(View.GONE);
        if (mService != null) mService.setData(mAudioData);
        if (mAdapter != null) mAdapter.setData(mAudioData.getList());
    }

    private void startAudioPlayer() {
        // From here on this screen follows player events for the playback it starts.
        isGetPlayEvent = true;
        Intent intent = new Intent(AudioDetailActivity.this, AudioPlayerActivity.class);
        intent.putExtra("xzs_audio_state", 1001);
        intent.putExtra("audio_data", mAudioData);
        // The player starts at mStartPos, which the caller sets just before this call.
        intent.putExtra("audio_start_position", mStartPos);
        startActivity(intent);
    }

    @OnClick(R.id.ll_option)
    void onBtnClick() {
        // The arrow is visible only when the summary runs past two lines, so short summaries
        // ignore taps.
        if (mIvArrow.getVisibility() == View.VISIBLE) {
            if (isShowLong) {
                mTvDes.setText(shortStr);
                mIvArrow.setBackgroundResource(R.mipmap.ic_des_arrow_down);
                isShowLong = false;
            } else {
                mTvDes.setText(longStr);
                mIvArrow.setBackgroundResource(R.mipmap.ic_des_arrow_up);
                isShowLong = true;
            }
        }
    }

    private void startChooseDownload() {
        Intent intent = new Intent(this, ChooseDownloadActivity.class);
        intent.putExtra("download_audio_data", mAudioData);
        startActivity(intent);
    }

    private void startLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // Request code 190 is what onActivityResult matches to reload the detail after a
        // successful login.
        startActivityForResult(intent, 190);
    }

    /**
     * When the service is missing, or is playing another title or nothing, every chapter marker is
     * cleared. Otherwise the adapter takes the service's chapter list, which carries the service's
     * play flags. mAudioData is non-null here because binding only starts after it is set.
     */
    private void setPlayState() {
        if (mService != null) {
            setPlayStateAnim();
            RespAudioDetail audioDetail = mService.getAudioData();
            if (audioDetail == null || !TextUtils.equals(mAudioData.getId(), audioDetail.getId())) {
                setFinishPlay();
                return;
            }
            if (mAdapter != null) {
                mAdapter.setData(audioDetail.getList());
            }
        } else {
            setFinishPlay();
        }
    }

    private void setPlayStateAnim() {
        // Requires mService to be non-null; every caller checks it first.
        boolean isPlaying = mService.isPlaying();
        if (isPlaying) {
            mIvPlayState.setBackground(mDrawable);
            mDrawable.start();
        } else {
            if (mDrawable.isRunning()) {
                mDrawable.stop();
            }
            mIvPlayState.setBackgroundResource(isDarkMode ? R.mipmap.ic_play_state_static_dark : R.mipmap.ic_play_state_static);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSession.deleteObserver(this);
        EventBus.getDefault().unregister(this);
        // The application is asked to bind the audio service before this activity's own binding is
        // released.
        MainApplication application = (MainApplication) getApplication();
        application.bindAudioService();
        if (isServiceBind) {
            unbindService(mConnection);
        }
    }

    /**
     * Marks only the chapter at event.pos as playing and animating, and also makes it the start
     * position for the next player launch. For example, pos 2 in a five-chapter list sets chapter
     * 2 and clears 0, 1, 3 and 4.
     */
    @Subscribe
    public void onPositionEvent(PositionEvent event) {
        if (isGetPlayEvent) {
            mCurrentPos = event.pos;
            mStartPos = mCurrentPos;
            if (mAdapter != null) {
                List<RespAudioChapter> chapterList = mAdapter.getData();
                for (int i = 0; i < chapterList.size(); i++) {
                    RespAudioChapter chapter = chapterList.get(i);
                    if (i == mCurrentPos) {
                        chapter.setPlay(true);
                        chapter.setAnim(true);
                    } else {
                        chapter.setPlay(false);
                        chapter.setAnim(false);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe
    public void onPlayerFinished(PlayerFinishEvent event) {
        if (isGetPlayEvent)
            setFinishPlay();
    }

    /**
     * Updates the markers only when the service's audio is this title; setAnim then clears the row
     * animation because the service is no longer playing.
     */
    @Subscribe
    public void onPlayerPause(AudioPauseEvent event) {
        if (isGetPlayEvent && mService != null) {
            setPlayStateAnim();
            RespAudioDetail audioDetail = mService.getAudioData();
            if (mAudioData != null && TextUtils.equals(mAudioData.getId(), audioDetail.getId())) {
                setAnim();
            }
        }
    }

    @Subscribe
    public void onPlayerResume(AudioResumeEvent event) {
        if (isGetPlayEvent) {
            if (mService != null) setPlayStateAnim();
            setAnim();
        }
    }

    /**
     * Marks the chapter at mCurrentPos, and animates it only while the service is playing; all
     * other chapters are cleared. When mCurrentPos is -1 or past the end, nothing is marked. The
     * list is pushed to both the adapter and the service so both share the same flags.
     */
    private void setAnim() {
        List<RespAudioChapter> chapterList = mAudioData.getList();
        for (int i = 0; i < chapterList.size(); i++) {
            RespAudioChapter chapter = chapterList.get(i);
            if (i == mCurrentPos) {
                chapter.setPlay(true);
                // Reached only when some index equals mCurrentPos, and it relies on mService being
                // bound at that point.
                if (mService.isPlaying())
                    chapter.setAnim(true);
                else chapter.setAnim(false);
            } else {
                chapter.setPlay(false);
                chapter.setAnim(false);
            }
        }
        if (mAdapter != null) mAdapter.setData(chapterList);
        if (mService != null) mService.setData(mAudioData);
    }

    /**
     * Resets the screen to "nothing playing" by stopping the indicator and clearing every
     * chapter's play and animation flags.
     */
    private void setFinishPlay() {
        mDrawable.stop();
        mIvPlayState.setBackgroundResource(isDarkMode ? R.mipmap.ic_play_state_static_dark : R.mipmap.ic_play_state_static);
        if (mAudioData != null) {
            List<RespAudioChapter> chapterList = mAudioData.getList();
            for (RespAudioChapter chapter : chapterList) {
                chapter.setPlay(false);
                chapter.setAnim(false);
            }
            if (mAdapter != null)
                mAdapter.setData(chapterList);
        }
    }

    /**
     * Renders a freshly loaded detail and sets up purchase state, trial chapters and the chapter
     * list. It then stores the data and binds AudioService. On a reload after login it runs again
     * and builds a new adapter and a new buy-click subscription.
     */
    @Override
    public void setAudioDetail(RespAudioDetail data) {
        if (data != null) {
            if (mService != null && mService.isPlaying()) {
                mIvPlayState.setBackground(mDrawable);
                mDrawable.start();
            } else {
                mIvPlayState.setBackgroundResource(isDarkMode ? R.mipmap.ic_play_state_static_dark : R.mipmap.ic_play_state_static);
                if (mDrawable.isRunning()) {
                    mDrawable.stop();
                }
            }
            mTvPay.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(data.getCoverFileUrl())
                    .placeholder(R.mipmap.ic_default_book_cover)
                    .transform(new RoundedCornersTransformation(18, 0))
                    .into(mIvCover);
            String readerStr = data.getStudio() + " 播";
            mTvReader.setText(readerStr);
            mTvDes.setText(data.getContent());
            // Line counts are only known after layout, so truncation waits for the first global
            // layout and then removes its own listener, which makes it run once per setText here.
            mTvDes.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                public void onGlobalLayout() {
                    int lineCount = mTvDes.getLineCount();
                    Layout layout = mTvDes.getLayout();
                    if (lineCount > 2) {
                        // cut the summary a few characters before the end of the second line
                        int lineEnd = Math.max(0, layout.getLineVisibleEnd(1) - 5);
                        shortStr = data.getContent().substring(0, lineEnd) + "...";
                        longStr = data.getContent();
                        mIvArrow.setBackgroundResource(R.mipmap.ic_des_arrow_down);
                        mIvArrow.setVisibility(View.VISIBLE);
                        mTvDes.setText(shortStr);
                    } else {
                        mIvArrow.setVisibility(View.GONE);
                    }
                    mTvDes.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            mTvAudioTitle.setText(data.getAudioTitle());
            mAdapter = new AudioListAdapter(this);
            mAdapter.setShowDownload(true);
            mAdapter.setListener(this);
            LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            mRvAudioList.setLayoutManager(manager);
            List<RespAudioChapter> chapterList = data.getList();
            // A missing chapter list counts as zero chapters for the header.
            if (chapterList != null)
                mTotalCount = chapterList.size();
            else mTotalCount = 0;
            String total = "分集列表（" + mTotalCount + "）";
            mTvTotalChapters.setText(total);
            String priceStr = TextUtils.isEmpty(data.getPrice()) ? "0" : data.getPrice();
            String payTips = StringUtils.formatPrice(data.getPrice()) + "元购买收听全集";
            mTvPay.setText(payTips);
            String buyFlag = data.getBuyFlag();
            // For an unbought, paid title with trial enabled, readCount decides how many leading
            // chapters are trial chapters. With 10 chapters, "3" marks chapters 0 to 2, and "20"
            // marks all 10 because the list is shorter. A non-numeric readCount makes parseInt
            // throw.
            if (TextUtils.isEmpty(buyFlag) || TextUtils.equals(buyFlag, "0")) {
                String readFlag = data.getReadFlag();
                float curPrice = Float.valueOf(priceStr);
                //免费
                if (curPrice <= 0) {
                    mTvPay.setVisibility(View.GONE);
                } else {
                    mTvPay.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(readFlag, "1")) {
                        //有试读
                        if (chapterList != null && chapterList.size() > 0) {
                            String readCount = data.getReadCount();
                            if (!TextUtils.isEmpty(readCount)) {
                                int count = Integer.parseInt(readCount);
                                if (chapterList.size() < count) {
                                    for (RespAudioChapter chapter : chapterList) {
                                        chapter.setTestRead(true);
                                    }
                                } else {
                                    for (int i = 0; i < count; i++) {
                                        chapterList.get(i).setTestRead(true);
                                    }
                                }
                            }
                        }
                    }
                    data.setList(chapterList);
                }
            } else {
                mTvPay.setVisibility(View.GONE);
            }
            // The buy button opens the pay dialog when the user is logged in, or goes to login
            // with the same request code 190 used by startLogin.
            Disposable buyClick = RxView.clicks(mTvPay)
                    .throttleFirst(2, TimeUnit.SECONDS)
                    .subscribe(o -> {
                        if (UserUtils.isLogin(AudioDetailActivity.this)) {
                            PayDialog payDialog = new PayDialog(this);
                            payDialog.setPrice(mAudioData.getPrice());
                            payDialog.setListener(AudioDetailActivity.this);
                            payDialog.show();
                        } else {
                            Intent intent = new Intent(this, LoginActivity.class);
                            startActivityForResult(intent, 190);
                        }
                    });
            addDisposable(buyClick);
            mAdapter.setData(chapterList);
            mRvAudioList.setAdapter(mAdapter);
            // Assigned after the list is set up and before binding, so onServiceConnected always
            // finds mAudioData filled.
            mAudioData = data;
            Intent serviceIntent = new Intent(this, AudioService.class);
            bindService(serviceIntent, mConnection, Context.BIND_AUTO_CREATE);
            isServiceBind = true;

        } else {
            mTvPay.setVisibility(View.GONE);
            showToast("音频信息获取失败");
        }
    }

    /**
     * Completes the order that onPayZFB or onPayWX requested, choosing the branch by the payType
     * they recorded. The "2" branch runs PayTask.payV2 on a new thread, because that call blocks
     * until the payment flow returns, and posts the result map to mHandler. The "1" branch builds
     * a PayReq from the order body fields and sends it through IWXAPI; wxBuySuc handles the
     * matching BuySucEvent.
     */
    @Override
    public void setOrder(RespOrderData data) {
        if (data != null) {
            RespPayOrder body = data.getBody();
            if (body != null) {
                if (TextUtils.equals(payType, "2")) {
                    String payInfo = body.getPayInfo();
                    Runnable payRunnable = () -> {
                        PayTask alipay = new PayTask(AudioDetailActivity.this);
                        Map<String, String> result = alipay.payV2(payInfo, true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else if (TextUtils.equals(payType, "1")) {
                    IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
                    api.registerApp("YOUR_WECHAT_APP_ID");
                    PayReq request = new PayReq();
                    request.appId = "YOUR_WECHAT_APP_ID";
                    request.partnerId = body.getPartnerId();
                    request.prepayId = body.getPrepayId();
                    request.nonceStr = body.getNonceStr();
                    request.timeStamp = body.getTimeStamp();
                    request.packageValue = body.getPackageValue();
                    request.sign = body.getSign();
                    api.sendReq(request);
                }
            }
        }
    }

    @Override
    public void onPayZFB() {
        // Remembered so setOrder knows which SDK to use when the order arrives.
        payType = "2";
        mPresenter.getOrder(UserUtils.getUserId(this), mAudioData.getId(), "2");
    }

    @Override
    public void onPayWX() {
        payType = "1";
        mPresenter.getOrder(UserUtils.getUserId(this), mAudioData.getId(), "1");
    }

    @Override
    public void vOnFail(int code, String msg, long time) {
        super.vOnFail(code, msg, time);
    }

    /**
     * On connect, if the service already holds this title, the screen adopts the service's current
     * position, starts following events and marks that chapter. If the service holds another
     * title, nothing is marked. If it holds nothing, playback from this screen will start at
     * chapter 0. Disconnection is ignored, so mService keeps its last value.
     */
    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mService = ((AudioService.AudioBinder) iBinder).getService();
            if (mService.getAudioData() != null) {
                RespAudioDetail data = mService.getAudioData();
                setPlayStateAnim();
                if (mAudioData != null) {
                    if (TextUtils.equals(mAudioData.getId(), data.getId())) {
                        isGetPlayEvent = true;
                        mCurrentPos = mService.getCurrPos();
                        if (!TextUtils.isEmpty(mAudioData.getSectionCount())) {
                            // The total is taken from sectionCount here, not from the list size
                            // used in setAudioDetail.
                            mTotalCount = Integer.parseInt(mAudioData.getSectionCount());
                        } else {
                            mTotalCount = 0;
                        }
                        setAnim();
                    }
                } else isGetPlayEvent = false;
            } else {
                mStartPos = 0;
                isGetPlayEvent = true;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };


    /**
     * A chapter plays when it is a trial chapter or the price is exactly 0. Otherwise a logged-out
     * user is sent to login, and a logged-in user needs buyFlag "1" to play.
     */
    @Override
    public void onClick(int position) {
        RespAudioChapter chapter = mAudioData.getList().get(position);
        String priceStr = TextUtils.isEmpty(mAudioData.getPrice()) ? "0" : mAudioData.getPrice();
        float curPrice = Float.valueOf(priceStr);
        boolean isFree = (curPrice == 0);
        if (chapter.isTestRead() || isFree) {
            mStartPos = position;
            startAudioPlayer();
        } else {
            if (UserUtils.isLogin(this)) {
                if (TextUtils.equals(mAudioData.getBuyFlag(), "1")) {
                    mStartPos = position;
                    startAudioPlayer();
                } else {
                    showToast("本章节为付费章节，请购买之后收听");
                }
            } else {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivityForResult(intent, 190);
            }
        }
    }

    /**
     * Start of the single-chapter download chain: login, then the storage permission in
     * requestPermission, then the purchase check in downloadSingleChapter, then the network check,
     * then downloadState.
     */
    @Override
    public void onDownload(UserDownloadInfo info, RespAudioChapter chapter, int pos) {
        if (UserUtils.isLogin(this)) {
            requestPermission(info, chapter, pos);
        } else {
            startLogin();
        }
    }

    /**
     * Same purchase rule as download-all: a bought title, or an unbought title priced at 0 or
     * less, may download.
     */
    private void downloadSingleChapter(UserDownloadInfo info, RespAudioChapter chapter, int pos) {
        String buyFlag = mAudioData.getBuyFlag();
        if (TextUtils.isEmpty(buyFlag) || TextUtils.equals(buyFlag, "0")) {
            String priceStr = TextUtils.isEmpty(mAudioData.getPrice()) ? "0" : mAudioData.getPrice();
            float curPrice = Float.valueOf(priceStr);
            //免费
            if (curPrice <= 0) {
                checkNetworkAndDownload(info, chapter, pos);
            } else {
                showToast("该音频需要购买后才可以下载");
            }
        } else checkNetworkAndDownload(info, chapter, pos);
    }

    private void checkNetworkAndDownload(UserDownloadInfo info, RespAudioChapter chapter, int pos) {
        if (CommonUtils.isNetworkAvailable(this)) {
            // Mobile data is allowed once the user has confirmed it in showDialog; that choice is
            // saved in preferences and applies to every later download.
            if (isWifi() || mUtils.getBoolean(R.string.string_can_4g)) {
                downloadState(info, chapter, pos);
            } else {
                showDialog(info, chapter, pos);
            }
        } else {
            showToast("当前无网络连接");
        }
    }

    private boolean isWifi() {
        return CommonUtils.isWifi(this);
    }

    /**
     * A chapter with no download record is queued. A record in error is removed and queued again.
     * Paused, pending and running records only produce toasts, as does status 200.
     */
    private void downloadState(UserDownloadInfo info, RespAudioChapter chapter, int pos) {
        if (info != null) {
            if (DownloadManager.Impl.isStatusError(info.mStatus)) {
                showToast("下载失败");
                mDownloadManager.remove(info.id);
                requestDownload(chapter, pos);
            } else if (DownloadManager.Impl.isStatusPaused(info.mStatus))
                showToast("该章节已经在下载队列中");
            else if (DownloadManager.Impl.isStatusPending(info.mStatus))
                showToast("该章节已经在下载队列中");
            else if (DownloadManager.Impl.isStatusRunning(info.mStatus)) {
                showToast("正在下载");
            } else if (info.mStatus == 200)
                showToast("下载成功");
        } else {
            requestDownload(chapter, pos);
        }
    }

    private void showDialog(UserDownloadInfo info, RespAudioChapter chapter, int pos) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage("当前无WIFI，是否使用流量下载？")
                .setPositiveButton("确定", (dialog1, which) -> {
                    // The choice is saved before the download continues, so later downloads skip
                    // this dialog.
                    mUtils.putBoolean(R.string.string_can_4g, true);
                    downloadState(info, chapter, pos);
                }).setNegativeButton("取消", (dialog2, which) -> dialog2.dismiss()).create();
        dialog.show();
    }

    private void requestDownload(RespAudioChapter chapter, int pos) {
        // The chapter is flagged as downloaded as soon as it is queued, before any data arrives.
        chapter.setDownloaded(true);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(chapter.getFxFileUrl()));
        request.setBookName(mAudioData.getAudioTitle());
        request.setChapterCount(mAudioData.getList().size());
        request.setChapter(chapter.getFileName());
        // The MD5 of the file URL is the key that update and refreshBook use to find this download
        // in the session maps.
        request.setMD5(DownloadUtils.getMD5(chapter.getFxFileUrl()));
        request.setReader(mAudioData.getStudio());
        request.setSize(chapter.getSize());
        request.setBook_index(pos);
        request.setIconUrl(mAudioData.getCoverFileUrl());
        request.setUrl(chapter.getFxFileUrl());
        request.setChapter_id(chapter.getId());
        request.setBook_id(mAudioData.getId());
        request.setIsBuy(mAudioData.getBuyFlag());
        request.setUserId(UserUtils.getUserId(this));
        mIvPoint.setVisibility(View.VISIBLE);
        mDownloadManager.enqueue(this, request, null);
        showToast("已加入下载队列");
        // Starts the provider query that decides whether the redraw loop keeps running.
        startQueryDownloading();
    }

    /**
     * Queries the download provider asynchronously for this user's rows of this title that match
     * the status, destination and MIME filter, sorted by id. The cursor is delivered to
     * onDownloading through the listener, and the same token 12 is set on the task and passed to
     * startQuery.
     */
    private void startQueryDownloading() {
        DbStatusRefreshTask task = new DbStatusRefreshTask(getContentResolver());
        task.setQueryToken(12);
        task.setListener(this);
        String selectionString = "(download_user_id = ? AND _book_id = ? AND (status != '200' AND status >= '190' AND status < '600')"
                + " AND destination = '0' AND mimetype = 'audio/mpeg')";
        String[] selectionArgs = new String[]{
                String.valueOf(UserUtils.getUserId(this)),
                String.valueOf(mAudioData.getId())
        };
        task.startQuery(12, null, DownloadManager.Impl.CONTENT_URI, null, selectionString, selectionArgs, "_id ASC");

    }

    @Subscribe
    public void wxBuySuc(BuySucEvent event) {
        setHaveBuy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a successful return from login (code 190) reloads the detail under the new user id
        // and re-queries the session.
        if (resultCode == RESULT_OK && requestCode == 190) {
            mPresenter.getAudioDetail(mAudioId, UserUtils.getUserId(this));
            if (mSession != null) {
                mSession.query();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDownloading(Cursor c) {
        downloading(c);
    }

    /**
     * Rows in the cursor keep the loop polling and redraw the list. An empty cursor stops polling
     * but leaves the badge visible, while a null or closed cursor stops polling and hides it.
     * mAdapter must already exist when a non-empty cursor arrives.
     */
    private synchronized void downloading(Cursor bookCursor) {
        if (bookCursor != null && !bookCursor.isClosed()) {
            if (bookCursor.getCount() > 0) {
                shouldQuery = true;
                mIvPoint.setVisibility(View.VISIBLE);
                mAdapter.notifyDataSetChanged();
            } else {
                shouldQuery = false;
                //没有正在下载的了
                mIvPoint.setVisibility(View.VISIBLE);
            }
        } else {
            shouldQuery = false;
            mIvPoint.setVisibility(View.GONE);
        }
    }

    /**
     * For each chapter found in the session's downloaded map, status 200 sets the downloaded flag
     * and the local file path, and any other status clears the flag. Chapters without a record
     * keep their current flag. The updated data is pushed to the service only when the service is
     * playing this same title.
     */
    private void refreshBook() {
        ConcurrentHashMap<String, UserDownloadInfo> downloadedMap;
        if (mSession != null) downloadedMap = mSession.getDownloadedList();
        else downloadedMap = null;
        if (downloadedMap != null && mAudioData != null) {
            for (int i = 0; i < mAudioData.getList().size(); i++) {
                RespAudioChapter chapter = mAudioData.getList().get(i);
                UserDownloadInfo info = downloadedMap.get(DownloadUtils.getMD5(chapter.getFxFileUrl()));
                if (info != null) {
                    if (info.mStatus == 200) {
                        chapter.setDownloaded(true);
                        chapter.setDownloadPath(info.mFilePath);
                        mAudioData.getList().set(i, chapter);
                    } else {
                        chapter.setDownloaded(false);
                    }
                }
            }
            if (mService != null && mService.getAudioData() != null) {
                if (TextUtils.equals(mService.getAudioData().getId(), mAudioData.getId()))
                    mService.setData(mAudioData);
            }
        }
    }

    private void requestPermission(UserDownloadInfo info, RespAudioChapter chapter, int pos) {
        // Runtime permissions apply from Android M onward; earlier versions grant them at install,
        // so the download proceeds directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!isStorageGranted()) {
                // Held so the download can resume from onRequestPermissionsResult once the user
                // grants the permission.
                mPendingInfo = info;
                mPendingChapter = chapter;
                mPendingPos = pos;
                if (ActivityCompat.shouldShowRequestPermissionRationale(AudioDetailActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AlertDialog alertDialog = new AlertDialog.Builder(AudioDetailActivity.this)
                            .setTitle("提示").setMessage("需要权限才能打开相簿")
                            .setPositiveButton("确定", (dialogInterface, i) ->
                                    ActivityCompat
                                            .requestPermissions(AudioDetailActivity.this,
                                                    STORAGE, STORAGE_CODE))
                            .setNegativeButton("取消", null).create();
                    alertDialog.show();
                } else {
                    ActivityCompat.requestPermissions(AudioDetailActivity.this, STORAGE, STORAGE_CODE);
                }
            } else {
                downloadSingleChapter(info, chapter, pos);
            }
        } else {
            downloadSingleChapter(info, chapter, pos);
        }
    }

    /**
     * Only the write permission is checked, although both storage permissions are requested.
     */
    private boolean isStorageGranted() {
        return ContextCompat.checkSelfPermission(AudioDetailActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == STORAGE_CODE) {
            // Only the first result is read, which belongs to WRITE_EXTERNAL_STORAGE because it
            // comes first in STORAGE.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                if (mPendingChapter != null) {
                    // The pending chapter is cleared after the replay, so a later grant does not
                    // download it again; mPendingPos is only read together with a non-null
                    // chapter.
                    downloadSingleChapter(mPendingInfo, mPendingChapter, mPendingPos);
                    mPendingInfo = null;
                    mPendingChapter = null;
                }
            } else {
                // If the system will still show the prompt, another explanation dialog requests
                // the permission again. Otherwise the system no longer prompts, so the dialog
                // offers the app's details page in system settings.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AlertDialog alertDialog = new AlertDialog.Builder(AudioDetailActivity.this)
                            .setTitle("提示").setMessage("需要权限才能打开相簿")
                            .setPositiveButton("确定", (dialogInterface, i) -> {
                                ActivityCompat
                                        .requestPermissions(AudioDetailActivity.this,
                                                STORAGE, STORAGE_CODE);
                            })
                            .setNegativeButton("取消", null).create();
                    alertDialog.show();
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(AudioDetailActivity.this)
                            .setTitle("提示").setMessage("需要权限才能打开相簿,您可以到设置中打开")
                            .setPositiveButton("确定", (dialogInterface, i) -> {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // The app's details page is addressed by a literal package name
                                // rather than by getPackageName().
                                intent.setData(Uri.parse("package:com.elratra.road"));
                                startActivity(intent);
                            })
                            .setNegativeButton("取消", null).create();
                    alertDialog.show();
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
