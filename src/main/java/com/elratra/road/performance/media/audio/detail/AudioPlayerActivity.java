/*
 * Drives an audio chapter player screen. It reads a RespAudioDetail and a start chapter index from
 * the launching intent, binds to AudioService, and then either adopts what the service already
 * holds or hands the launch data to it. Commands go to the service as startService intents
 * carrying an integer code under the "xzs_audio_state" extra. Progress, chapter changes, pauses
 * and finishes come back as EventBus events. The seek bar works in percent of mTotalTime, and
 * mCurrentPos, mTotalTime and mCurrentTime are shared by the button, seek bar and event handlers.
 */
package com.elratra.road.performance.media.audio.detail;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elratra.road.R;
import com.elratra.road.network.response.RespAudioChapter;
import com.elratra.road.network.response.RespAudioDetail;
import com.elratra.road.performance.media.audio.detail.event.AudioPauseEvent;
import com.elratra.road.performance.media.audio.detail.event.AudioResumeEvent;
import com.elratra.road.performance.media.audio.detail.event.PlayerFinishEvent;
import com.elratra.road.performance.media.audio.detail.event.PositionEvent;
import com.elratra.road.performance.media.audio.detail.event.TimeEvent;
import com.elratra.road.performance.media.audio.detail.event.TotalTimeEvent;
import com.elratra.road.performance.media.audio.download.DownloadActivity;
import com.elratra.road.utils.LightStatusBarUtils;
import com.elratra.road.utils.RomUtils;
import com.elratra.road.utils.SharedPreferencesUtils;
import com.elratra.road.utils.StringUtils;
import com.elratra.road.utils.UiUtils;
import com.elratra.road.widget.AudioChaptersDialog;
import com.elratra.road.widget.AudioTimerDialog;
import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 音频播放页面
 */
public class AudioPlayerActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {

    /**
     * Intent extra keys read in onCreate; AUDIO_DATA is also reused as the key when the audio data
     * is handed on to the service.
     */
    public static final String AUDIO_DATA = "audio_data";
    /**
     * A missing extra defaults to 0 in onCreate, so the -1 initializer of mStartPos is replaced on
     * every launch that reaches onCreate.
     */
    public static final String AUDIO_START_POSITION = "audio_start_position";
    /**
     * Set right after bindService and checked in onDestroy, so unbindService is only called once a
     * bind has been issued.
     */
    private boolean isServiceBind = false;
    /**
     * True while the user drags the seek bar; event-driven progress updates are skipped meanwhile
     * so they do not move the bar under the finger.
     */
    private boolean mStartTrackingTouch = false;
    /**
     * ButterKnife binding handle, released in onDestroy.
     */
    private Unbinder unbinder;
    // 播放起始章节
    private int mStartPos = -1;
    // 整体播放总时长
    private long mTotalTime = -1;
    // 当前播放时长
    private int mCurrentTime = -1;
    // 当前播放章节下标
    private int mCurrentPos = -1;
    // 总章节数量
    private int mTotalCount = -1;
    // 音频数据
    private RespAudioDetail mAudioData;

    // 封面
    @BindView(R.id.iv_cover)
    ImageView mIvCover;
    // 封面
    @BindView(R.id.fl_cover)
    FrameLayout mFlCover;
    // 播放标题
    @BindView(R.id.tv_audio_title)
    TextView mTvAudioTitle;
    // 当前播放状态
    @BindView(R.id.cb_play)
    CheckBox mCbStatus;
    // 音频进度条
    @BindView(R.id.sb_music)
    SeekBar mSbAudio;
    // 当前时长
    @BindView(R.id.tv_current_time)
    TextView mTvCurrent;
    // 总时长
    @BindView(R.id.tv_total_time)
    TextView mTvTotal;
    // 播放模式
    @BindView(R.id.iv_play_sequence)
    ImageView mIvSequence;
    // 播放速度
    @BindView(R.id.iv_speed)
    ImageView mIvSpeed;
    // 上一章
    @BindView(R.id.iv_left_seek)
    ImageView mIvLeft;
    // 下一章
    @BindView(R.id.iv_right_seek)
    ImageView mIvRight;
    /**
     * Top-right icon that opens DownloadActivity; its clicks are throttled in setCommonView.
     */
    @BindView(R.id.iv_right)
    ImageView mIvDownload;

    // 点击快进和快退进度间隔
    private final int TIME_OPTION_SECOND = 15000;
    /**
     * Only 1, 1.5 and 2 select an icon in setSpeed. Any other value read from the service leaves
     * that icon unchanged, and changeSpeed treats it as the last step and goes back to 1.
     */
    private float mMusicSpeed = 1f;

    /**
     * Read once in onCreate from shared preferences; every icon choice below picks a _dark variant
     * when it is true.
     */
    private boolean isDarkMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isDarkMode = SharedPreferencesUtils.init(this).getBoolean(SharedPreferencesUtils.IS_DARK_MODE);

        // Screens at least 2000 px tall get the 2100 layouts and shorter ones the 1920 layouts,
        // each with a dark variant.
        if (UiUtils.getScreenHeight(this) >= 2000) {
            if (!isDarkMode) {
                setContentView(R.layout.activity_audio_player_2100);
            } else {
                setContentView(R.layout.activity_audio_player_2100_dark);
            }
        } else {
            if (!isDarkMode) {
                setContentView(R.layout.activity_audio_player_1920);
            } else {
                setContentView(R.layout.activity_audio_player_1920_dark);
            }
        }
        // Binding must follow setContentView so the @BindView fields resolve against the inflated
        // layout.
        unbinder = ButterKnife.bind(this);
        int height = UiUtils.getScreenHeight(this);
        // Only above 2100 px are the margins scaled to screen height. For example, a 2400 px
        // screen gives a 72 px title margin and a 168 px cover margin; screens from 2000 to 2100
        // px keep the layout margins.
        if (height > 2100) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTvAudioTitle.getLayoutParams();
            layoutParams.topMargin = (int) (height * 0.03f);
            mTvAudioTitle.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) mFlCover.getLayoutParams();
            layoutParams1.topMargin = (int) (height * 0.07);
            mFlCover.setLayoutParams(layoutParams1);
        }


        // Registered here and unregistered in onDestroy, so the @Subscribe handlers receive events
        // only while this screen exists.
        EventBus.getDefault().register(this);
        if (isDarkMode) {
            setDarkStatusBar();
            getWindow().setNavigationBarColor(getResources().getColor(R.color.dark));
        } else {
            LightStatusBarUtils.setLightStatusBar(this);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
        }


        mAudioData = getIntent().getParcelableExtra(AUDIO_DATA);
        mStartPos = getIntent().getIntExtra(AUDIO_START_POSITION, 0);
        // When no audio data is passed, setCommonView waits for onServiceConnected, which takes
        // the data from the service.
        if (mAudioData != null) {
            setCommonView();
        }
        // Binding is asynchronous: mService stays null until onServiceConnected runs.
        bindService(new Intent(this, AudioService.class), mConnection, BIND_AUTO_CREATE);
        isServiceBind = true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void setDarkStatusBar() {
        // On API 21 and above the status bar gets the dark color; the light-status-bar flag is
        // cleared only where RomUtils reports support.
        if (Build.VERSION.SDK_INT >= 21) {
            if (RomUtils.isLightStatusBarAvailable()) {
                LightStatusBarUtils.setLightStatusBar(this, false);
            }
            getWindow().setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_1f1f30));
        }
    }

    /**
     * 一些公共界面属性初始化和事件监听方法
     */
    @SuppressLint("CheckResult")
    private void setCommonView() {
        // The cover loads asynchronously with a placeholder and rounded corners of radius 18 and
        // margin 0.
        Glide.with(this)
                .load(mAudioData.getCoverFileUrl())
                .placeholder(R.mipmap.ic_default_book_cover)
                .transform(new RoundedCornersTransformation(18, 0))
                .into(mIvCover);

        // The title comes from the chapter at mStartPos, so mStartPos must be a valid index into
        // the chapter list; onServiceConnected copies the service's position into it first for
        // this reason.
        mTvAudioTitle.setText(mAudioData.getList().get(mStartPos).getFileName());
        mSbAudio.setOnSeekBarChangeListener(this);
        // The bar is reset and disabled until the first TimeEvent enables it with real progress.
        mSbAudio.setProgress(0);
        mSbAudio.setSecondaryProgress(0);
        mSbAudio.setEnabled(false);
        mCurrentPos = mStartPos;
        // An empty count maps to 0, as on the restore path. parseInt still throws
        // NumberFormatException on a non-numeric count.
        mTotalCount = TextUtils.isEmpty(mAudioData.getSectionCount()) ? 0 : Integer.parseInt(mAudioData.getSectionCount());
        // Depends on mCurrentPos and mTotalCount, both set just above, to choose which chapter
        // arrows are enabled.
        setCurrIndex();

        // throttleFirst keeps only the first click in each 2-second window, so rapid taps open
        // DownloadActivity once.
        RxView.clicks(mIvDownload)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(click -> {
                    startActivity(new Intent(this, DownloadActivity.class));
                });
        // Checking sends nothing if the service is playing; otherwise it sends code 1007 when the
        // service reports a pause, or calls startAudioService. Unchecking sends code 1002 and
        // stops the chapter animation. Programmatic setChecked calls from the handlers below also
        // run this listener when the state changes.
        mCbStatus.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (!mService.isPlaying()) {
                    if (mService.getIsPause()) {
                        Intent intent = new Intent(AudioPlayerActivity.this, AudioService.class);
                        intent.putExtra("xzs_audio_state", 1007);
                        startService(intent);
                        setAnimState(true);
                    } else {
                        startAudioService();
                    }
                }
            } else {
                Intent intent = new Intent(AudioPlayerActivity.this, AudioService.class);
                intent.putExtra("xzs_audio_state", 1002);
                startService(intent);
                setAnimState(false);
            }
        });
    }

    /**
     * Marks only the chapter at mCurrentPos as playing, animates it only while the service reports
     * playback, and clears both flags elsewhere, then pushes the list to the service. It is called
     * only from onServiceConnected, where mService is already set.
     */
    private void setAnimState() {
        List<RespAudioChapter> list = mAudioData.getList();
        for (int i = 0; i < list.size(); i++) {
            RespAudioChapter chapter = list.get(i);
            if (i == mCurrentPos) {
                chapter.setPlay(true);
                if (mService.isPlaying()) {
                    chapter.setAnim(true);
                } else {
                    chapter.setAnim(false);
                }
            } else {
                chapter.setPlay(false);
                chapter.setAnim(false);
            }
        }
        if (mService != null) {
            mService.setData(mAudioData);
        }
    }

    /**
     * Same marking as setAnimState() but with the animation flag given by the caller, for events
     * that already know the play state; mCurrentPos must already point at the current chapter.
     */
    private void setAnimState(boolean isPlaying) {
        List<RespAudioChapter> list = mAudioData.getList();
        for (int i = 0; i < list.size(); i++) {
            RespAudioChapter chapter = list.get(i);
            if (i == mCurrentPos) {
                chapter.setPlay(true);
                chapter.setAnim(isPlaying);
            } else {
                chapter.setPlay(false);
                chapter.setAnim(false);
            }
        }
        if (mService != null) {
            mService.setData(mAudioData);
        }
    }

    @OnClick({R.id.iv_chapters, R.id.iv_left_seek, R.id.iv_back, R.id.iv_play_sequence,
            R.id.iv_right_seek, R.id.iv_speed, R.id.iv_timer, R.id.iv_forward_15s, R.id.iv_next_15s})
    void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_forward_15s:
                //快退
                int preSecond = mCurrentTime - TIME_OPTION_SECOND;
                if (preSecond > 0) {
                    Intent intent = new Intent(this, AudioService.class);
                    intent.putExtra("xzs_audio_state", 1004);
                    intent.putExtra("road.audio.seek", preSecond);
                    startService(intent);
                }
                break;
            case R.id.iv_next_15s:
                //快进
                int nextSecond = mCurrentTime + TIME_OPTION_SECOND;
                if (nextSecond <= mTotalTime) {
                    Intent intent = new Intent(this, AudioService.class);
                    intent.putExtra("xzs_audio_state", 1004);
                    intent.putExtra("road.audio.seek", nextSecond);
                    startService(intent);
                }
                break;
            case R.id.iv_chapters:
                // The dialog needs the chapter list, so it is skipped until audio data exists.
                if (mAudioData != null) {
                    AudioChaptersDialog dialog = new AudioChaptersDialog(this);
                    dialog.setData(mAudioData, mCurrentPos);
                    dialog.show();
                }
                break;
            case R.id.iv_right_seek:
                //下一首
                Intent inNext = new Intent(this, AudioService.class);
                inNext.putExtra("xzs_audio_state", 1006);
                startService(inNext);
                break;
            case R.id.iv_left_seek:
                //上一首
                Intent inPre = new Intent(this, AudioService.class);
                inPre.putExtra("xzs_audio_state", 1005);
                startService(inPre);
                break;
            case R.id.iv_back:
                //返回
                finish();
                break;
            case R.id.iv_speed:
                //播放速度
                if (mService == null) {
                    return;
                }
                changeSpeed();
                break;
            case R.id.iv_play_sequence:
                //播放模式
                if (mService != null) {
                    // Toggles the service's loop flag and shows the matching icon; setSpeed
                    // reapplies the same icon from the service state after binding.
                    if (mService.isLoop()) {
                        mService.setLoop(false);
                        mIvSequence.setImageResource(isDarkMode ? R.mipmap.ic_player_sequence_order_dark : R.mipmap.ic_player_sequence_order);
                    } else {
                        mService.setLoop(true);
                        mIvSequence.setImageResource(isDarkMode ? R.mipmap.ic_player_sequence_loop_dark : R.mipmap.ic_player_sequence_loop);
                    }
                }
                break;
            case R.id.iv_timer:
                AudioTimerDialog audioTimerDialog = new AudioTimerDialog(this);
                // The dialog receives mService as it is at this moment, which is null until
                // binding completes.
                audioTimerDialog.setService(mService);
                audioTimerDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Sends code 1001 with the whole audio data and the launch chapter mStartPos. Used by the play
     * checkbox and by onServiceConnected when the service holds no data or different data.
     */
    private void startAudioService() {
        Intent intent = new Intent(AudioPlayerActivity.this, AudioService.class);
        intent.putExtra("xzs_audio_state", 1001);
        intent.putExtra(AUDIO_DATA, mAudioData);
        intent.putExtra("audio_position", mStartPos);
        startService(intent);
    }

    /**
     * Resets the chapter arrows and the seek bar after a chapter change, the same reset
     * setCommonView performs on first display.
     */
    private void initView() {
        setCurrIndex();
        mSbAudio.setOnSeekBarChangeListener(this);
        mSbAudio.setProgress(0);
        mSbAudio.setSecondaryProgress(0);
        mSbAudio.setEnabled(false);
    }

    /**
     * 是否是播放第一条和最后一条
     */
    public void setCurrIndex() {
        // With 5 chapters, index 0 enables only next, 4 only previous and 2 both. With a single
        // chapter, index 0 disables both arrows, since the first branch wins before the last-index
        // check.
        if (mCurrentPos == 0) {
            mIvLeft.setEnabled(false);
            mIvLeft.setImageResource(isDarkMode ? R.mipmap.ic_forward_audio_off_dark : R.mipmap.ic_forward_audio_off);
            if (mTotalCount > 1) {
                mIvRight.setEnabled(true);
                mIvRight.setImageResource(isDarkMode ? R.mipmap.ic_next_audio_on_dark : R.mipmap.ic_next_audio_on);
            } else {
                mIvRight.setEnabled(false);
                mIvRight.setImageResource(isDarkMode ? R.mipmap.ic_next_audio_off_dark : R.mipmap.ic_next_audio_off);
            }
        } else if (mCurrentPos == mTotalCount - 1) {
            mIvLeft.setEnabled(true);
            mIvLeft.setImageResource(isDarkMode ? R.mipmap.ic_forward_audio_on_dark : R.mipmap.ic_forward_audio_on);
            mIvRight.setEnabled(false);
            mIvRight.setImageResource(isDarkMode ? R.mipmap.ic_next_audio_off_dark : R.mipmap.ic_next_audio_off);
        } else {
            mIvLeft.setEnabled(true);
            mIvRight.setEnabled(true);
            mIvLeft.setImageResource(isDarkMode ? R.mipmap.ic_forward_audio_on_dark : R.mipmap.ic_forward_audio_on);
            mIvRight.setImageResource(isDarkMode ? R.mipmap.ic_next_audio_on_dark : R.mipmap.ic_next_audio_on);
        }
    }

    /**
     * Syncs the checkbox with the service, which also runs its listener on a change, then
     * refreshes the speed and loop icons.
     */
    private void setPlayState() {
        if (mService.isPlaying()) {
            mCbStatus.setChecked(true);
        } else {
            mCbStatus.setChecked(false);
        }
        setSpeed();
    }

    private void setSpeed() {
        if (mMusicSpeed == 1f) {
            mIvSpeed.setImageResource(isDarkMode ? R.mipmap.ic_speed_1_dark : R.mipmap.ic_speed_1);
        } else if (mMusicSpeed == 1.5f) {
            mIvSpeed.setImageResource(isDarkMode ? R.mipmap.ic_speed_1_5_dark : R.mipmap.ic_speed_1_5);
        } else if (mMusicSpeed == 2f) {
            mIvSpeed.setImageResource(isDarkMode ? R.mipmap.ic_speed_2_dark : R.mipmap.ic_speed_2);
        }
        // The loop icon is read from the service, so mService must be bound when this runs.
        if (mService.isLoop()) {
            mIvSequence.setImageResource(isDarkMode ? R.mipmap.ic_player_sequence_loop_dark : R.mipmap.ic_player_sequence_loop);
        } else {
            mIvSequence.setImageResource(isDarkMode ? R.mipmap.ic_player_sequence_order_dark : R.mipmap.ic_player_sequence_order);
        }
    }

    /**
     * 倍速模式
     */
    private void changeSpeed() {
        // The icon and mMusicSpeed advance only when the service reports success, so after a
        // refused change the next tap retries the same step.
        if (mMusicSpeed == 1f) {
            if (mService.speed(1.5f)) {
                mIvSpeed.setImageResource(isDarkMode ? R.mipmap.ic_speed_1_5_dark : R.mipmap.ic_speed_1_5);
                mMusicSpeed = 1.5f;
            }
        } else if (mMusicSpeed == 1.5f) {
            if (mService.speed(2f)) {
                mIvSpeed.setImageResource(isDarkMode ? R.mipmap.ic_speed_2_dark : R.mipmap.ic_speed_2);
                mMusicSpeed = 2f;
            }
        } else {
            if (mService.speed(1f)) {
                mIvSpeed.setImageResource(isDarkMode ? R.mipmap.ic_speed_1_dark : R.mipmap.ic_speed_1);
                mMusicSpeed = 1f;
            }
        }
    }

    /**
     * service 监听
     */
    private AudioService mService;
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            // The binder is cast to AudioService.AudioBinder, whose getService returns the
            // AudioService instance.
            mService = ((AudioService.AudioBinder) iBinder).getService();

            RespAudioDetail audioData = mService.getAudioData();
            // The four branches below follow from whether the service already holds audio data and
            // whether this launch passed data with a valid start index.
            boolean isServiceRunning = audioData != null;
            boolean isDetailPage = mAudioData != null && mStartPos >= 0;
            // The service holds data and nothing usable was passed in, so its data, chapter, speed
            // and total time are adopted and the screen is rebuilt from them.
            if (isServiceRunning && !isDetailPage) {
                //服务中有播放数据，未传入有效的启动数据
                mAudioData = mService.getAudioData();
                mCurrentPos = mService.getCurrPos();
                // setCommonView below shows and marks the chapter at mStartPos
                mStartPos = mCurrentPos;
                mMusicSpeed = mService.getSpeed();
                mTotalCount = TextUtils.isEmpty(mAudioData.getSectionCount()) ? 0 : Integer.valueOf(mAudioData.getSectionCount());
                String totalTime = mService.getCurrentTotalTime();
                // The total time arrives as a string; an empty one maps to 0, which the posted
                // check below treats as unknown.
                mTotalTime = TextUtils.isEmpty(totalTime) ? 0 : Long.valueOf(totalTime);
                // Posted to the view's queue; progress is a percent, e.g. position 30000 of total
                // 120000 gives 25.
                mTvTotal.post(() -> {
                    if (mTotalTime > 0 && !mStartTrackingTouch) {
                        int position = (int) ((double) mService.getCurrPlayPos() / (double) mTotalTime * 100);
                        mSbAudio.setProgress(position);
                    }
                });
                // setPlayState and setAnimState read mService and the adopted mCurrentPos, so they
                // run after the fields above are set.
                setPlayState();
                setAnimState();
                //当前播放章节下标有效
                if (mCurrentPos >= 0 && mCurrentPos < mAudioData.getList().size()) {
                    setCommonView();
                    String current = StringUtils.formatAudioDuraction(mService.getCurrPlayPos());
                    mTvCurrent.setText(current);
                    if (!TextUtils.isEmpty(totalTime)) {
                        mTvTotal.setText(StringUtils.formatAudioDuraction(Long.valueOf(totalTime)));
                    }
                    // Checking the box here runs its listener when the state changes. Because the
                    // service reports a pause and is not playing, the listener sends code 1007.
                    if (mService.getIsPause()) {
                        mCbStatus.setChecked(true);
                    }
                }
            } else if (!isServiceRunning && isDetailPage) {
                //传入了启动数据，服务中无播放数据
                startAudioService();
            } else if (!isServiceRunning) {
                //服务中无播放数据，也未传入启动数据
            } else {
                //服务中有播放数据
                mMusicSpeed = mService.getSpeed();
                // Both sides hold data. The screen attaches to the running playback only when the
                // book id and chapter index both match the launch request; otherwise
                // startAudioService sends the launch data.
                RespAudioDetail data = mService.getAudioData();
                //判断当前播放书籍是否是启动书籍
                if (TextUtils.equals(mAudioData.getId(), data.getId())) {
                    //判断当前播放章节是否是启动章节
                    if (mStartPos == mService.getCurrPos()) {
                        // Mirrors the adopt path: sync the controls, mark the chapter, then draw
                        // the cover, title and times.
                        setPlayState();
                        setAnimState();
                        setCommonView();
                        String current = StringUtils.formatAudioDuraction(mService.getCurrPlayPos());
                        mTvCurrent.setText(current);
                        String totalTime = mService.getCurrentTotalTime();
                        if (!TextUtils.isEmpty(totalTime)) {
                            mTvTotal.setText(StringUtils.formatAudioDuraction(Long.valueOf(totalTime)));
                        }
                        if (mService.getIsPause()) {
                            mCbStatus.setChecked(true);
                        }
                    } else {
                        // setSpeed only refreshes the icons here; startAudioService then sends the
                        // launch chapter to the service.
                        setSpeed();
                        startAudioService();
                    }
                } else {
                    setSpeed();
                    startAudioService();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    /**
     * 事件返回回调
     */
    @Subscribe
    public void onTotalTime(TotalTimeEvent totalTimeEvent) {
        // A new total resets the position label and the seek bar; the bar stays disabled until the
        // next TimeEvent enables it.
        mTvTotal.setText(StringUtils.formatAudioDuraction(Long.valueOf(totalTimeEvent.total)));
        mTvCurrent.setText("00:00");
        mSbAudio.setProgress(0);
        mSbAudio.setSecondaryProgress(0);
        mSbAudio.setEnabled(false);
    }

    @Subscribe
    public void onTimeEvent(TimeEvent timeEvent) {
        // Field writes and view updates are posted to the view's queue, since a plain @Subscribe
        // method runs on whatever thread posted the event.
        mTvTotal.post(() -> {
            mTotalTime = timeEvent.total;
            mCurrentTime = timeEvent.current;
            if (mTotalTime > 0 && !mStartTrackingTouch) {
                // Percent of total, e.g. current 45000 of 180000 gives 25; skipped while dragging
                // or while the total is not positive.
                int position = (int) ((double) timeEvent.current / (double) mTotalTime * 100);
                // Event updates move the bar to the reported position in either direction.
                if (position != mSbAudio.getProgress()) {
                    mSbAudio.setProgress(position);
                }
            }
            // Every TimeEvent enables both arrows, overriding the first/last state from
            // setCurrIndex until the next PositionEvent runs initView.
            mIvLeft.setEnabled(true);
            mIvRight.setEnabled(true);
            // The listener runs only on a change, and with the service playing it sends nothing.
            mCbStatus.setChecked(true);
            mSbAudio.setEnabled(true);
            // The buffer value is passed to the bar unscaled, unlike current, which is converted
            // to percent above.
            mSbAudio.setSecondaryProgress(timeEvent.buffer);
            String current = StringUtils.formatAudioDuraction((long) timeEvent.current);
            mTvCurrent.setText(current);
        });
    }

    @Subscribe
    public void onPositionEvent(PositionEvent positionEvent) {
        // Both indexes follow the service's new chapter, so later setCommonView or
        // startAudioService calls use it; the title lookup needs mAudioData and an in-range index.
        mCurrentPos = positionEvent.pos;
        mStartPos = mCurrentPos;
        mTvAudioTitle.setText(mAudioData.getList().get(mCurrentPos).getFileName());
        // Resets the arrows and the seek bar for the new chapter before it is marked as animating.
        initView();
        setAnimState(true);
        mCbStatus.setChecked(true);
    }

    @Subscribe
    public void onPlayerFinished(PlayerFinishEvent playerFinishEvent) {
        // When the box was checked, unchecking runs the listener, which sends code 1002 to the
        // service and stops the chapter animation.
        mCbStatus.setChecked(false);
    }

    @Subscribe
    public void onPlayerPause(AudioPauseEvent audioPauseEvent) {
        mCbStatus.setChecked(false);
        setAnimState(false);
    }

    @Subscribe
    public void onPlayerResume(AudioResumeEvent audioResumeEvent) {
        // Checking runs the listener on a change; it sends nothing while the service reports
        // playback.
        mCbStatus.setChecked(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases views, then event delivery, then the binding. Unbinding does not stop a service
        // that was also started with startService.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        if (isServiceBind) {
            unbindService(mConnection);
        }
    }

    /**
     * SeekBar 拖动事件
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser filters out the setProgress calls made by the event handlers, which would
        // otherwise send seeks back to the service.
        if (mSbAudio == seekBar && fromUser) {
            // Converts the percent back to time, e.g. progress 40 of total 200000 gives 80000,
            // sent with code 1004 as an int.
            double seek = mTotalTime * ((double) progress / 100);
            Intent in = new Intent(this, AudioService.class);
            in.putExtra("xzs_audio_state", 1004);
            in.putExtra("road.audio.seek", (int) seek);
            startService(in);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // While set, onTimeEvent and the restore path in onServiceConnected leave the bar where
        // the user drags it.
        mStartTrackingTouch = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mStartTrackingTouch = false;
    }
}
