/*
 * Plays the audio chapters of one RespAudioDetail through a MediaPlayer, driven three ways: start
 * intents carrying an integer "xzs_audio_state", notification buttons broadcasting the action
 * constants, and bound clients calling public methods through AudioBinder. mData, mCurrentPos,
 * mTotalCount, isFree and the pause flags are shared by all three paths and decide which chapter
 * plays next and whether a paid chapter may play. Playback results go out as EventBus events:
 * TimeEvent from the TimeThread poller, TotalTimeEvent and PositionEvent on prepare, and pause,
 * resume and finish events on state changes. Audio focus changes pause, stop or duck the player,
 * and a stored sleep timer pauses it when it runs out. onCreate must run before any start command,
 * because the timer checks use utils and focus handling uses mAudioManager.
 */
package com.elratra.road.performance.media.audio.detail;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.elratra.road.R;
import com.elratra.road.network.response.RespAudioChapter;
import com.elratra.road.network.response.RespAudioDetail;
import com.elratra.road.network.response.RespOrderData;
import com.elratra.road.performance.main.MainActivity;
import com.elratra.road.performance.media.audio.detail.event.AudioPauseEvent;
import com.elratra.road.performance.media.audio.detail.event.AudioResumeEvent;
import com.elratra.road.performance.media.audio.detail.event.AudioStopEvent;
import com.elratra.road.performance.media.audio.detail.event.PlayerFinishEvent;
import com.elratra.road.performance.media.audio.detail.event.PositionEvent;
import com.elratra.road.performance.media.audio.detail.event.TimeEvent;
import com.elratra.road.performance.media.audio.detail.event.TotalTimeEvent;
import com.elratra.road.utils.SharedPreferencesUtils;
import com.elratra.road.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elberex.download.EncryptUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements every player callback so this one instance can be set as each listener on every new
 * MediaPlayer in playAudio; only the prepared, completion, error and buffering callbacks do any
 * work.
 */
public class AudioService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnTimedTextListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnErrorListener {
    //通知栏相关
    public static final String MUSIC_PAUSE_ACTION = "road.audio.pause";
    /**
     * Broadcast actions fired by the notification buttons and handled by intentReceiver; the pause
     * action toggles between pause and resume depending on the player state.
     */
    public static final String MUSIC_NEXT_ACTION = "road.audio.next";
    public static final String MUSIC_PRE_ACTION = "road.audio.previous";
    public static final String NOTIFICATION_CANCEL = "road.audio.cancel";
    //定时设置相关
    public static final String MUSIC_TIMER_PAUSE = "road.audio.time.pause";
    //拖动设置相关
    public static final String MUSIC_SEEK_ACTION = "road.audio.seek";
    //视图
    private RemoteViews mRemoteView = null;
    //通知
    private Notification mNotification = null;
    /**
     * Notification objects are created lazily on the first updateNotification call and then
     * reused, so each update refreshes the same notification ID.
     */
    private NotificationManager mNotificationManager = null;
    /**
     * Filled in asynchronously by getCoverBitmap, so it can still be null when the first
     * notification is built; the cover then shows only on a later update.
     */
    private Bitmap mCoverBitmap;
    private NotificationCompat.Builder mNotificationBuilder = null;
    private NotificationChannel mNotificationChannel = null;
    /**
     * The single live progress poller; playAudio replaces it for each new player, and an old
     * thread leaves its loop once it is no longer the value held here.
     */
    private TimeThread mNotifyThread;
    //SP工具类
    private SharedPreferencesUtils utils;

    /**
     * Returns true when this package's process has an importance other than foreground or visible,
     * meaning the app has no foreground or visible UI; used to decide whether to give up audio
     * focus when the notification is closed.
     */
    public boolean isBackground() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (am != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
                if (appProcess.processName.equals(getPackageName())) {
                    /*
                    BACKGROUND=400 EMPTY=500 FOREGROUND=100
                    SERVICE=300 VISIBLE=200
                    */
                    return appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            && appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
                }
            }
        }
        // Returns false when there is no ActivityManager or this package's process is not in the
        // running list.
        return false;
    }

    public AudioService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registers only the four notification button actions; the seek constant is used as an
        // intent extra key in onStartCommand instead.
        IntentFilter commandFilter = new IntentFilter();
        commandFilter.addAction(MUSIC_NEXT_ACTION);
        commandFilter.addAction(MUSIC_PAUSE_ACTION);
        commandFilter.addAction(MUSIC_PRE_ACTION);
        commandFilter.addAction(NOTIFICATION_CANCEL);
        // Registered here and unregistered in onDestroy; the two calls must stay paired for the
        // lifetime of the service.
        registerReceiver(intentReceiver, commandFilter);

        //初始化AudioManager
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        //初始化Presenter 用于请求听书次数接口
        initPresenter();

        // utils must be set before the first onStartCommand, which reads the stored sleep-timer
        // values through it.
        utils = SharedPreferencesUtils.init(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but every binder returns this same service instance.
        return new AudioBinder();
    }

    /**
     * Gives bound clients direct access to the running service so they can call speed, setData,
     * getCurrPos and the other public methods.
     */
    public class AudioBinder extends Binder {
        public AudioService getService() {
            return AudioService.this;
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Used only for updateCount, which reports one more listen for the current audio id.
     */
    private AudioDetailPresenter mPresenter;

    //初始化Presenter
    private void initPresenter() {
        // Every view callback is empty, so the presenter's responses and failures are ignored by
        // the service.
        mPresenter = new AudioDetailPresenter(new AudioDetailContract.View() {
            @Override
            public void setAudioDetail(RespAudioDetail data) {

            }

            @Override
            public void missLoad() {

            }

            @Override
            public void loading(String msg, long time) {

            }

            @Override
            public void setOrder(RespOrderData data) {

            }

            @Override
            public void vOnFail(int code, String msg, long time) {

            }
        }, new AudioDetailModel());
    }

    /**
     * Last buffering percentage reported by the player, forwarded in each TimeEvent.
     */
    private int mBuffer;
    /**
     * Start and current positions are indexes into mData.getList(); both stay -1 until state 1001
     * sets them, and mTotalCount becomes the list size, or 0 when there is no data or the list is
     * empty.
     */
    private int mStartPos = -1;
    private int mCurrentPos = -1;
    private int mTotalCount = -1;
    /**
     * isPause is set by pauseAudio and cleared by resumeAudio; isManualPause marks a pause from
     * state 1002 so regaining focus does not auto-resume; isFree means every chapter may play;
     * isSpeedPrepare tells onPrepared to seek back after a speed change re-prepares the player.
     */
    private boolean isLoop = false,
            isPause = false,
            isManualPause = false,
            isFree = false,
            isSpeedPrepare = false;
    /**
     * Handles the notification buttons; every action is ignored while no player exists.
     */
    public BroadcastReceiver intentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mPlayer == null) {
                Log.d("MediaPlayer", "MediaPlayer is null for some reason");
                return;
            }
            String action = intent.getAction();
            if (TextUtils.equals(action, MUSIC_PAUSE_ACTION)) {
                // The same button pauses when playing and resumes otherwise; resumeAudio itself
                // does nothing unless isPause is set.
                if (mPlayer.isPlaying()) {
                    pauseAudio();
                } else if (!mPlayer.isPlaying()) {
                    resumeAudio();
                }
            } else if (TextUtils.equals(action, MUSIC_NEXT_ACTION)) {
                if (mData != null) {
                    // Moves on only if another chapter exists: with 5 chapters and mCurrentPos 3,
                    // 4 < 5 allows it; at index 4, 5 < 5 fails and the last-episode toast is
                    // shown.
                    if (mCurrentPos + 1 < mTotalCount) {
                        if (isFree) {
                            nextAudio();
                        } else {
                            // For content that is not free, the next chapter may play only when it
                            // is flagged isTestRead; otherwise a purchase toast is shown and
                            // playback is unchanged.
                            if (mData.getList().get(mCurrentPos + 1)
                                    .isTestRead()) {
                                nextAudio();
                            } else {
                                Toast.makeText(AudioService.this,
                                        "下一章节为付费章节，请购买之后收听", Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }
                    } else {
                        Toast.makeText(AudioService.this, "当前播放的是最后一集", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (TextUtils.equals(action, MUSIC_PRE_ACTION)) {
                // Previous has no purchase check, because earlier chapters were already reachable.
                previousAudio();
            } else if (TextUtils.equals(action, NOTIFICATION_CANCEL)) {
                // Cleared first so the pause below and any later pause or resume do not re-post
                // the notification that is being removed.
                notificationVisible = false;
                pauseAudio();
                // Audio focus is given up only while the app has no foreground or visible UI;
                // otherwise it stays held.
                if (isBackground()) {
                    mAudioManager.abandonAudioFocus(mAfChangeListener);
                }
                if (mNotificationManager != null) {
                    mNotificationManager.cancel(NOTIFICATION_ID);
                } else {
                    // The manager may not exist yet if no notification has been built in this
                    // service instance, so it is fetched here before cancelling.
                    mNotificationManager = (NotificationManager)
                            getSystemService(NOTIFICATION_SERVICE);
                    if (mNotificationManager != null) {
                        mNotificationManager.cancel(NOTIFICATION_ID);
                    }
                }
            }
        }
    };

    public boolean isLoop() {
        return isLoop;
    }

    /**
     * When true, onCompletion replays the current chapter instead of advancing.
     */
    public void setLoop(boolean loop) {
        isLoop = loop;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stays -1 for a null intent or a missing extra, and -1 matches no case, so such a start
        // does nothing beyond calling super.
        int state = -1;
        if (intent != null && intent.hasExtra("xzs_audio_state")) {
            state = intent.getIntExtra("xzs_audio_state", -1);
        }
        switch (state) {
            case 1001:
                // State 1001 replaces the playlist and starts at the index passed in; the index
                // must be within the new list for play() to work.
                mData = intent.getParcelableExtra("audio_data");
                mStartPos = intent.getIntExtra("audio_position", -1);
                mCurrentPos = mStartPos;
                // Starts the sleep timer only when a duration is stored and the started flag is
                // still false, and sets that flag first so a later 1001 start does not restart the
                // timer.
                if (utils.getLong(R.string.string_timer_time) > 0 &&
                        !utils.getBoolean(R.string.string_is_start_timer)) {
                    utils.putBoolean(R.string.string_is_start_timer, true);
                    startTimer();
                }
                if (mData != null) {
                    // Starts the cover download early so the bitmap is likely ready by the time
                    // onPrepared builds the notification.
                    getCoverBitmap();
                    // Free when the buy flag is "1", the price is empty, or the price parses to 0:
                    // buy flag "0" with price "9.9" gives false, and price "0" gives true. setData
                    // uses the same rule.
                    isFree = !(!TextUtils.equals(mData.getBuyFlag(), "1") && !TextUtils.isEmpty(mData.getPrice())
                            && Float.valueOf(mData.getPrice()) != 0);
                    List<RespAudioChapter> audioList = mData.getList();
                    if (audioList != null && audioList.size() > 0) {
                        mTotalCount = audioList.size();
                        // play() reads mData.getList().get(mCurrentPos), so the position from the
                        // intent must lie between 0 and size - 1.
                        play();
                    } else {
                        mTotalCount = 0;
                        Toast.makeText(AudioService.this, "章节列表为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mTotalCount = 0;
                }
                break;
            case 1002:
                // State 1002 is a user pause; isManualPause keeps a later audio-focus gain from
                // resuming playback.
                pauseAudio();
                isManualPause = true;
                break;
            case 1007:
                // State 1007 resumes only if a pause is in effect.
                resumeAudio();
                break;
            case 1003:
                // State 1003 releases the player, removes the notification, clears mData and gives
                // audio focus back.
                stopAudio();
                mAudioManager.abandonAudioFocus(mAfChangeListener);
                break;
            case 1005:
                previousAudio();
                break;
            case 1006:
                // State 1006 applies the same next-chapter and purchase rules as the
                // notification's next button.
                if (mData != null) {
                    if (mCurrentPos + 1 < mTotalCount) {
                        if (isFree) {
                            nextAudio();
                        } else {
                            if (mData.getList().get(mCurrentPos + 1).isTestRead()) {
                                nextAudio();
                            } else {
                                Toast.makeText(AudioService.this, "下一章节为付费章节，请购买之后收听", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        Toast.makeText(AudioService.this, "当前播放的是最后一集", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 1004:
                // State 1004 seeks to the millisecond position stored under the MUSIC_SEEK_ACTION
                // key, defaulting to 0; it is ignored while no player exists.
                int position = intent.getIntExtra(MUSIC_SEEK_ACTION, 0);
                if (mPlayer != null) {
                    mPlayer.seekTo(position);
                }
                break;
            case 1008:
                // State 1008 restarts the sleep timer from the stored duration, cancelling any
                // timer already running.
                utils.putBoolean(R.string.string_is_start_timer, true);
                startTimer();
                break;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private AudioManager mAudioManager;
    /**
     * Kept so speed() can point a reset player back at the same source.
     */
    private Uri mUri;

    /**
     * Does nothing unless audio focus is granted, in which case any existing player keeps its
     * state.
     */
    private void playAudio(Uri uri) {
        if (requestFocus()) {
            // The old player is stopped and released before a new one is made, so only one player
            // exists at a time.
            if (mPlayer != null) {
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
            }

            mPlayer = new MediaPlayer();
            mUri = uri;
            try {
                mPlayer.setDataSource(this, uri);
                // Preparation is asynchronous; playback starts in onPrepared, not here.
                mPlayer.prepareAsync();
                mPlayer.setOnBufferingUpdateListener(this);
                mPlayer.setOnCompletionListener(this);
                mPlayer.setOnErrorListener(this);
                mPlayer.setOnInfoListener(this);
                mPlayer.setOnPreparedListener(this);
                mPlayer.setOnSeekCompleteListener(this);
                mPlayer.setOnVideoSizeChangedListener(this);

                mPlayer.setOnErrorListener(this);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Carries the chosen speed over to each new player on API 23 and above.
                    mPlayer.setPlaybackParams(mPlayer.getPlaybackParams().setSpeed(mSpeed));
                }
                // The new TimeThread is built while the fresh player is not yet playing, so its
                // updateRate stays 0 and it polls once every 1000 ms.
                if (mNotifyThread != null) {
                    mNotifyThread.stopTiming();
                }
                mNotifyThread = new TimeThread(true);
                mNotifyThread.start();
            } catch (IOException e) {
                e.printStackTrace();
                mPlayer.release();
                mPlayer = null;
                EventBus.getDefault().post(new PlayerFinishEvent());
            }
        }
    }

    /**
     * 音频焦点变化监听
     */
    AudioManager.OnAudioFocusChangeListener mAfChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Short focus loss pauses; the AudioPauseEvent posted here comes in addition to the
            // one pauseAudio posts with the chapter index.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                pauseAudio();
                EventBus.getDefault().post(new AudioPauseEvent());
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                stopAudio();
                EventBus.getDefault().post(new AudioStopEvent());
                mAudioManager.abandonAudioFocus(mAfChangeListener);
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {//表示暂时失去Audio Focus，但是可以与新的音频焦点持有者“共享”当前的音频焦点，说白了就是“小声处理”
                // Lowers volume to 10% only while something is actually playing.
                if (mPlayer != null && mPlayer.isPlaying()) {
                    mPlayer.setVolume(0.1f, 0.1f);
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                // Restores full volume on regaining focus, and resumes only a pause that did not
                // come from the user.
                if (mPlayer != null) {
                    mPlayer.setVolume(1.0f, 1.0f);
                }
                if (isPause && !isManualPause) {
                    resumeAudio();
                }
            }
        }
    };

    /**
     * Requests lasting music-stream focus; returns true only when the request is granted.
     */
    private boolean requestFocus() {
        int result = mAudioManager.requestAudioFocus(mAfChangeListener,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * Only one sleep timer runs at a time; startTimer cancels the old one before replacing it, and
     * onDestroy cancels it.
     */
    private CountDownTimer mTimer;

    /**
     * Runs a one-shot countdown of the stored milliseconds; the tick interval equals the duration,
     * so only onFinish matters. With 1,800,000 stored, playback pauses after 30 minutes.
     */
    private void startTimer() {
        long timeInMillis = utils.getLong(R.string.string_timer_time);
        if (timeInMillis > 0) {
            if (mTimer == null) {
                mTimer = new CountDownTimer(timeInMillis, timeInMillis) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        // Clears the stored duration to 0 when the timer ends, so a later state
                        // 1001 will not start it again.
                        utils.putBoolean(R.string.string_is_start_timer, true);
                        utils.putLong(R.string.string_timer_time, 0);
                        pauseAudio();
                    }
                };
            } else {
                mTimer.cancel();
                mTimer = null;
                mTimer = new CountDownTimer(timeInMillis, timeInMillis) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        utils.putBoolean(R.string.string_is_start_timer, true);
                        utils.putLong(R.string.string_timer_time, 0);
                        pauseAudio();
                    }
                };
            }
            mTimer.start();
        }
    }

    /**
     * Requires mData to be set; the bitmap lands in mCoverBitmap whenever Glide delivers it.
     */
    private void getCoverBitmap() {
        Glide.with(this).asBitmap().load(mData.getCoverFileUrl()).dontTransform()
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        mCoverBitmap = resource;
                    }
                });
    }

    /**
     * True while the notification is shown; pauseAudio and resumeAudio refresh the notification
     * only when it is set.
     */
    private boolean notificationVisible = false;
    /**
     * One fixed ID is used by notify and by every cancel, so there is never more than one playback
     * notification.
     */
    private final int NOTIFICATION_ID = 2020;

    /**
     * Fills the shared RemoteViews with the title, the current chapter name, the cover and a play
     * or pause icon that matches the player state, wires each button to its broadcast, then posts
     * the notification under NOTIFICATION_ID, creating the channel on API 26 and above.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void updateNotification() {
        if (mRemoteView == null) {
            mRemoteView = new RemoteViews(getPackageName(), R.layout.layout_notification);
        }
        notificationVisible = true;
        if (mData != null) {
            mRemoteView.setTextViewText(R.id.tv_book_name, mData.getAudioTitle());
            // Skips the chapter name while mCurrentPos is still -1.
            if (mCurrentPos >= 0) {
                RespAudioChapter chapter = mData.getList().get(mCurrentPos);
                if (chapter != null) {
                    mRemoteView.setTextViewText(R.id.tv_chapter_name, chapter.getFileName());
                }
            }
            mRemoteView.setImageViewBitmap(R.id.iv_cover, mCoverBitmap);
        }
        // The icon reflects the player at call time, so this method must run after each pause and
        // resume to stay in step.
        if (isPlaying()) {
            mRemoteView.setImageViewResource(R.id.iv_play, R.mipmap.ic_notification_pause);
        } else {
            mRemoteView.setImageViewResource(R.id.iv_play, R.mipmap.ic_notification_play);
        }

        Intent intent = new Intent(Intent.ACTION_MAIN);//跳回app主界面
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Tapping the notification body opens MainActivity, resetting the task if needed.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        //设置事件
        // 播放
        PendingIntent pauseIntent = PendingIntent.getBroadcast(this, 0,
                new Intent(MUSIC_PAUSE_ACTION), PendingIntent.FLAG_UPDATE_CURRENT);
        // 下一首
        PendingIntent nextIntent = PendingIntent.getBroadcast(this, 0,
                new Intent(MUSIC_NEXT_ACTION), PendingIntent.FLAG_UPDATE_CURRENT);
        // 上一首
        PendingIntent preIntent = PendingIntent.getBroadcast(this, 0,
                new Intent(MUSIC_PRE_ACTION), PendingIntent.FLAG_UPDATE_CURRENT);
        // 关闭（取消）
        PendingIntent cancelIntent = PendingIntent.getBroadcast(this, 0,
                new Intent(NOTIFICATION_CANCEL), PendingIntent.FLAG_UPDATE_CURRENT);
        // All four broadcasts use request code 0 but carry different actions, so they stay
        // separate PendingIntents.
        mRemoteView.setOnClickPendingIntent(R.id.iv_clear, cancelIntent);
        mRemoteView.setOnClickPendingIntent(R.id.iv_play, pauseIntent);
        // The button with id iv_forward sends the previous-chapter action.
        mRemoteView.setOnClickPendingIntent(R.id.iv_forward, preIntent);
        mRemoteView.setOnClickPendingIntent(R.id.iv_next, nextIntent);

        // The builder is created once with channel ID "1113", the same ID the channel below uses.
        if (mNotificationBuilder == null) {
            mNotificationBuilder = new NotificationCompat.Builder(this, "1113");
        }

        mNotificationBuilder.setWhen(System.currentTimeMillis())
                .setPriority(4)
                .setOngoing(true)
                .setSmallIcon(R.mipmap.ic_notification_round)
                .setCustomBigContentView(mRemoteView);

        // On API 26 and above the channel is made once, with vibration off; older versions turn
        // off sound and vibration on the builder instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mNotificationChannel == null) {
            mNotificationChannel = new NotificationChannel("1113", "road_and_belt", NotificationManager.IMPORTANCE_MIN);
            mNotificationChannel.enableVibration(false);
            mNotificationChannel.setVibrationPattern(new long[]{0});
            mNotificationBuilder.setChannelId("1113");
        } else {
            mNotificationBuilder.setVibrate(null);
            mNotificationBuilder.setVibrate(new long[]{0});
            mNotificationBuilder.setSound(null);
        }

        // Built only once; later calls post the same Notification object again, resetting only
        // contentIntent and the flags.
        if (mNotification == null) {
            mNotification = mNotificationBuilder.build();
        }
        mNotification.contentIntent = pendingIntent;
        // FLAG_NO_CLEAR keeps the notification from being swiped away; it is removed through the
        // close button or stopAudio.
        mNotification.flags |= Notification.FLAG_NO_CLEAR;
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager)
                    getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
            if (mNotificationManager != null) {
                if (mNotificationChannel != null) {
                    mNotificationManager.createNotificationChannel(mNotificationChannel);
                }
                mNotificationManager.notify(NOTIFICATION_ID, mNotification);
            }
        } else {
            mNotificationManager.notify(NOTIFICATION_ID, mNotification);
        }
    }

    /**
     * Posts an AudioPauseEvent carrying the current chapter index, and refreshes the notification
     * only if it is visible.
     */
    private void pauseAudio() {
        if (mPlayer != null) {
            mPlayer.pause();
            isPause = true;

            AudioPauseEvent pauseEvent = new AudioPauseEvent();
            pauseEvent.setPosition(mCurrentPos);
            EventBus.getDefault().post(pauseEvent);

            if (notificationVisible) {
                updateNotification();
            }
        }
    }

    /**
     * Only acts on a paused player; clearing isManualPause lets later focus gains resume playback
     * again. Each resume also counts as a listen through the presenter, which reads mData.
     */
    private void resumeAudio() {
        if (isPause && mPlayer != null) {
            mPlayer.start();
            isPause = false;
            isManualPause = false;
            EventBus.getDefault().post(new AudioResumeEvent());

            if (notificationVisible) {
                updateNotification();
            }

            //播放次数+1
            mPresenter.updateCount(mData.getId());
        }
    }

    /**
     * Releases the player, stops the poller, cancels the notification and sets mData to null, so
     * later next, previous and notification data checks see no playlist; isPause is not changed.
     */
    private void stopAudio() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
            if (mNotifyThread != null) {
                mNotifyThread.stopTiming();
            }

            NotificationManager mNotificationManager = (NotificationManager)
                    getSystemService(NOTIFICATION_SERVICE);
            if (mNotificationManager != null) {
                mNotificationManager.cancel(NOTIFICATION_ID);
            }
            mData = null;
        }
    }

    /**
     * Encrypts the chapter being left before the index moves, then plays the earlier one; the
     * index never goes below 0.
     */
    private void previousAudio() {
        if (mCurrentPos - 1 >= 0 && mData != null) {
            encrypt();
            mCurrentPos--;
            String duration = mData.getList().get(mCurrentPos).getDuration();
            EventBus.getDefault().post(new TotalTimeEvent(duration));
            play();
        }
    }

    /**
     * The chapter being left goes through encrypt() before the index advances; the bound check
     * here repeats the callers' check, so the index never reaches mTotalCount.
     */
    private void nextAudio() {
        if (mCurrentPos + 1 < mTotalCount && mData != null) {
            encrypt();
            mCurrentPos++;
            String duration = mData.getList().get(mCurrentPos).getDuration();
            EventBus.getDefault().post(new TotalTimeEvent(duration));
            play();
        }
    }

    /**
     * Plays mData.getList().get(mCurrentPos), preferring the downloaded file when its path is set
     * and the file exists and falling back to the remote fxFileUrl; a local file is passed to
     * EncryptUtil.encryptFile when EncryptUtil.isEncrypt reports true, before playing.
     */
    private void play() {
        RespAudioChapter data = mData.getList().get(mCurrentPos);
        String duration = data.getDuration();
        EventBus.getDefault().post(new TotalTimeEvent(duration));
        String fxFileUrl = data.getFxFileUrl();
        String downloadPath = data.getDownloadPath();
        Uri uri;
        if (!TextUtils.isEmpty(downloadPath)) {
            File localFile = new File(downloadPath);
            if (localFile.exists()) {
                if (EncryptUtil.isEncrypt(downloadPath)) {
                    EncryptUtil.encryptFile(downloadPath);
                }
                uri = Uri.fromFile(new File(downloadPath));
            } else {
                uri = Uri.parse(fxFileUrl);
            }
        } else {
            uri = Uri.parse(fxFileUrl);
        }
        // Playback is skipped when the URI has no path.
        if (!TextUtils.isEmpty(uri.getPath())) {
            playAudio(uri);
        }
    }

    /**
     * For the current chapter's downloaded file, calls EncryptUtil.encryptFile when the file
     * exists and EncryptUtil.isEncrypt reports false; it runs before the index changes and when a
     * chapter completes.
     */
    private void encrypt() {
        if (mData != null) {
            String downloadPath = mData.getList().get(mCurrentPos).getDownloadPath();
            if (!TextUtils.isEmpty(downloadPath)) {
                File localFile = new File(downloadPath);
                if (localFile.exists() && !EncryptUtil.isEncrypt(downloadPath)) {
                    //下载完成，但是还没加密，则加密
                    EncryptUtil.encryptFile(downloadPath);
                }
            }
        }
    }

    /**
     * volatile because TimeThread reads it from its own thread while the service replaces or nulls
     * it.
     */
    private volatile MediaPlayer mPlayer;

    /**
     * After a speed-change re-prepare, seeks back to the saved position; then publishes the
     * chapter index and the real duration, starts playback, shows the notification and counts a
     * listen.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {//音频准备完成
        if (isSpeedPrepare) {
            mPlayer.seekTo(speedPos);
            isSpeedPrepare = false;
            speedPos = -1;
        }
        EventBus.getDefault().post(new PositionEvent(mCurrentPos));
        // Duration in milliseconds of the current chapter, used by TimeEvent and
        // getCurrentTotalTime.
        mSingleTime = mp.getDuration();
        EventBus.getDefault().post(new TotalTimeEvent(String.valueOf(mSingleTime)));
        mPlayer.start();
        updateNotification();
        //播放次数+1
        mPresenter.updateCount(mData.getId());
    }

    /**
     * Decides what follows a finished chapter; the single-chapter preference is one-shot and is
     * reset to false once it has stopped playback.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {//播放完成 开始下一首
        encrypt();
        boolean singleChapter = utils.getBoolean(R.string.string_is_single_chapter, false);
        // Branch order: a non-loop playlist with a next chapter advances subject to purchase
        // rules, loop mode replays, and anything else ends playback. For example, with isLoop
        // false, 5 chapters and mCurrentPos 4, playback stops and focus is given up.
        if (mData != null && !isLoop && (mCurrentPos + 1 < mTotalCount)) {
            if (isFree) {
                if (singleChapter) {
                    stopAudio();
                    EventBus.getDefault().post(new PlayerFinishEvent());
                    utils.putBoolean(R.string.string_is_single_chapter, false);
                } else {
                    nextAudio();
                }
            } else {
                // For content that is not free, a next chapter without isTestRead stops playback
                // with a purchase toast.
                if (mData.getList().get(mCurrentPos + 1).isTestRead()) {
                    if (singleChapter) {
                        stopAudio();
                        EventBus.getDefault().post(new PlayerFinishEvent());
                        utils.putBoolean(R.string.string_is_single_chapter, false);
                    } else {
                        nextAudio();
                    }
                } else {
                    stopAudio();
                    EventBus.getDefault().post(new PlayerFinishEvent());
                    Toast.makeText(AudioService.this, "请先购买全集", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (isLoop) {
            // In loop mode the single-chapter preference still wins and stops after this chapter.
            if (singleChapter) {
                EventBus.getDefault().post(new PlayerFinishEvent());
                stopAudio();
                utils.putBoolean(R.string.string_is_single_chapter, false);
            } else {
                // Loop mode replays the current index from the start, through a new player.
                EventBus.getDefault().post(new PositionEvent(mCurrentPos));
                play();
            }
        } else {
            EventBus.getDefault().post(new PlayerFinishEvent());
            stopAudio();
            mAudioManager.abandonAudioFocus(mAfChangeListener);
        }
    }

    /**
     * Resets the player and posts PlayerFinishEvent; returning false makes MediaPlayer call
     * onCompletion next.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {//异常
        mPlayer.reset();
        EventBus.getDefault().post(new PlayerFinishEvent());
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int i1) {

    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {

    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Stored for the next TimeEvent from the poller.
        mBuffer = percent;
    }

    @Override
    public void onTimedText(MediaPlayer mp, TimedText text) {

    }

    /**
     * Polls the playing player and posts TimeEvent with the elapsed position, mSingleTime and
     * mBuffer; it runs only while run is true and it is still the service's current poller.
     */
    class TimeThread extends Thread {
        volatile boolean run;
        int updateRate;

        TimeThread(boolean run) {
            this.run = run;
            //时间变化率
            if (mPlayer != null && mPlayer.isPlaying()) {
                // Polls every 1% of the duration when built for a playing player: 300,000 ms gives
                // a 3000 ms interval; otherwise it falls back to 1000 ms.
                updateRate = mPlayer.getDuration() / 100;
            }
        }

        /**
         * Ends the loop after the current sleep finishes.
         */
        void stopTiming() {
            this.run = false;
            updateRate = 0;
        }

        @Override
        public void run() {
            super.run();
            //保证只有一个线程在运行
            while (run && mNotifyThread == this) {
                try {
                    if (updateRate > 0) {
                        Thread.sleep(updateRate);
                    } else {
                        Thread.sleep(1000);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // mPlayer may be null or released by now, so any exception simply leaves isPlaying
                // false.
                boolean isPlaying = false;
                try {
                    isPlaying = mPlayer.isPlaying();
                } catch (Exception e) {
                    //ignore
                }
                // A local copy keeps the null check and the position read on the same object.
                MediaPlayer player = mPlayer;
                if (player != null && isPlaying) {
                    try {
                        int pastTime = player.getCurrentPosition();
                        EventBus.getDefault().post(new TimeEvent(pastTime, mSingleTime, mBuffer));
                    } catch (IllegalStateException e) {
                        //ignore
                    }
                }
            }
        }
    }


    public RespAudioDetail getAudioData() {
        return mData;
    }

    public int getCurrPos() {
        return mCurrentPos;
    }

    /**
     * False when no player exists.
     */
    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    public boolean getIsPause() {
        return isPause;
    }

    private RespAudioDetail mData;

    /**
     * Lets a bound client swap in playlist data and recompute isFree with the same rule as state
     * 1001, without changing the position, count or playback.
     */
    public void setData(RespAudioDetail data) {
        mData = data;
        if (mData != null) {
            isFree = TextUtils.equals(mData.getBuyFlag(), "1") ||
                    TextUtils.isEmpty(mData.getPrice()) || Float.valueOf(mData.getPrice()) == 0;
        }
    }

    private int mSingleTime;

    /**
     * Returns null until a chapter has been prepared.
     */
    public String getCurrentTotalTime() {
        if (mSingleTime > 0) {
            return String.valueOf(mSingleTime);
        } else {
            return null;
        }
    }

    /**
     * Applied to every new player in playAudio; 1.0 is normal speed.
     */
    private float mSpeed = 1f;
    /**
     * Millisecond position saved before a re-prepare, used once in onPrepared and then set to -1.
     */
    private int speedPos;

    /**
     * Outside EMUI, per StringUtils.getVisionName, the speed is set on the live player and
     * playback restarts only if the service has not paused it; on EMUI the player is reset,
     * re-prepared from mUri at the new speed, and onPrepared seeks back. Returns false, leaving
     * mSpeed unchanged, when no player exists.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean speed(float pos) {
        final String emTag = StringUtils.getVisionName(StringUtils.PhoneType.EMUI);
        if (mPlayer != null) {
            if (TextUtils.isEmpty(emTag) || !emTag.startsWith("EmotionUI")) {
                mPlayer.setPlaybackParams(mPlayer.getPlaybackParams().setSpeed(pos));
                mPlayer.pause();
                if (!isPause) {
                    mPlayer.start();
                }
            } else {
                int currentPosition = mPlayer.getCurrentPosition();
                mPlayer.reset();
                try {
                    isSpeedPrepare = true;
                    speedPos = currentPosition;
                    mPlayer.setDataSource(getApplicationContext(), mUri);
                    mPlayer.prepareAsync();
                    mPlayer.setPlaybackParams(mPlayer.getPlaybackParams().setSpeed(pos));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            mSpeed = pos;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns 0 when no player exists.
     */
    public int getCurrPlayPos() {
        return mPlayer != null ? mPlayer.getCurrentPosition() : 0;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public float getSpeed() {
        return mSpeed;
    }

    /**
     * Releases the player and gives up focus only if a player exists, then stops the poller,
     * cancels the sleep timer and unregisters the receiver registered in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
            mAudioManager.abandonAudioFocus(mAfChangeListener);
        }
        if (mNotifyThread != null) {
            mNotifyThread.stopTiming();
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        unregisterReceiver(intentReceiver);
    }
}
