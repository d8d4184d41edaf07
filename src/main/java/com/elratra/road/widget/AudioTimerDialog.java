/*
 * Bottom dialog for choosing an audio sleep timer: off, stop after a single chapter, or 10, 20,
 * 30, 60 or 90 minutes. On construction it reads the stored timer length and single-chapter flag
 * from shared preferences and checks the matching radio button, and only then attaches the change
 * listener. A new choice writes three preference values: the single-chapter flag, the
 * timer-started flag and the length in milliseconds. For the timed options it also sends a request
 * to AudioService when the service set through setService reports that it is playing. Every choice
 * closes the dialog.
 */
package com.elratra.road.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import com.elratra.road.R;
import com.elratra.road.performance.media.audio.detail.AudioService;
import com.elratra.road.utils.SharedPreferencesUtils;

public class AudioTimerDialog extends Dialog implements CompoundButton.OnCheckedChangeListener {

    private RadioButton mRbNoTimer;
    private RadioButton mRbSingleChapter;
    private RadioButton mRbTime10;
    private RadioButton mRbTime20;
    private RadioButton mRbTime30;
    private RadioButton mRbTime60;
    private RadioButton mRbTime90;

    private Context mContext;
    private SharedPreferencesUtils utils;
    /**
     * Stored timer length in milliseconds; 0 when no timed option is stored.
     */
    private long playTime;
    /**
     * Set by setService. While it is null, playback is treated as stopped and no request reaches
     * the service.
     */
    private AudioService mService;

    public AudioTimerDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
        boolean darkState = SharedPreferencesUtils.init(context).getBoolean(SharedPreferencesUtils.IS_DARK_MODE);
        if (darkState) {
            setContentView(R.layout.layout_audio_timer_dialog_dark);
        } else {
            setContentView(R.layout.layout_audio_timer_dialog);
        }
        mContext = context;
        initView();

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
        }

        setCanceledOnTouchOutside(true);
    }

    private void initView() {
        mRbNoTimer = findViewById(R.id.rb_not_timer);
        mRbSingleChapter = findViewById(R.id.rb_time_single_chapter);
        mRbTime10 = findViewById(R.id.rb_time_10);
        mRbTime20 = findViewById(R.id.rb_time_20);
        mRbTime30 = findViewById(R.id.rb_time_30);
        mRbTime60 = findViewById(R.id.rb_time_60);
        mRbTime90 = findViewById(R.id.rb_time_90);

        utils = SharedPreferencesUtils.init(mContext);
        // The length is in milliseconds, so ten minutes is 10 * 60 * 1000 = 600000.
        playTime = utils.getLong(R.string.string_timer_time, 0);
        boolean singleChapter = utils.getBoolean(R.string.string_is_single_chapter, false);
        // Order matters here because a stored length is matched before the flag. Length 600000
        // with the flag true still checks 10 minutes, and length 0 with the flag true checks
        // single chapter. Length 0 with the flag false, or any length not in the list, checks off.
        if (playTime == 0 && !singleChapter) {
            uiChange(0);
        } else if (playTime == 10 * 60 * 1000) {
            uiChange(1);
        } else if (playTime == 20 * 60 * 1000) {
            uiChange(2);
        } else if (playTime == 30 * 60 * 1000) {
            uiChange(3);
        } else if (playTime == 60 * 60 * 1000) {
            uiChange(4);
        } else if (playTime == 90 * 60 * 1000) {
            uiChange(5);
        } else if (singleChapter) {
            uiChange(6);
        } else {
            uiChange(0);
        }

        // Listeners are attached after the initial check so that restoring the saved state neither
        // writes preferences nor dismisses the dialog.
        mRbNoTimer.setOnCheckedChangeListener(this);
        mRbSingleChapter.setOnCheckedChangeListener(this);
        mRbTime10.setOnCheckedChangeListener(this);
        mRbTime20.setOnCheckedChangeListener(this);
        mRbTime30.setOnCheckedChangeListener(this);
        mRbTime60.setOnCheckedChangeListener(this);
        mRbTime90.setOnCheckedChangeListener(this);
    }

    /**
     * Index 0 is off, 1 to 5 are 10, 20, 30, 60 and 90 minutes, and 6 is single chapter. The
     * chosen button is checked and the other six are cleared by hand; any other index changes
     * nothing.
     */
    private void uiChange(int index) {
        switch (index) {
            case 0:
                mRbNoTimer.setChecked(true);
                mRbTime10.setChecked(false);
                mRbTime20.setChecked(false);
                mRbTime30.setChecked(false);
                mRbTime60.setChecked(false);
                mRbTime90.setChecked(false);
                mRbSingleChapter.setChecked(false);
                break;
            case 1:
                mRbTime10.setChecked(true);
                mRbTime20.setChecked(false);
                mRbTime30.setChecked(false);
                mRbTime60.setChecked(false);
                mRbTime90.setChecked(false);
                mRbNoTimer.setChecked(false);
                mRbSingleChapter.setChecked(false);
                break;
            case 2:
                mRbTime20.setChecked(true);
                mRbTime10.setChecked(false);
                mRbTime30.setChecked(false);
                mRbTime60.setChecked(false);
                mRbTime90.setChecked(false);
                mRbNoTimer.setChecked(false);
                mRbSingleChapter.setChecked(false);
                break;
            case 3:
                mRbTime30.setChecked(true);
                mRbTime10.setChecked(false);
                mRbTime20.setChecked(false);
                mRbTime60.setChecked(false);
                mRbTime90.setChecked(false);
                mRbNoTimer.setChecked(false);
                mRbSingleChapter.setChecked(false);
                break;
            case 4:
                mRbTime60.setChecked(true);
                mRbTime10.setChecked(false);
                mRbTime20.setChecked(false);
                mRbTime30.setChecked(false);
                mRbTime90.setChecked(false);
                mRbNoTimer.setChecked(false);
                mRbSingleChapter.setChecked(false);
                break;
            case 5:
                mRbTime90.setChecked(true);
                mRbTime10.setChecked(false);
                mRbTime20.setChecked(false);
                mRbTime30.setChecked(false);
                mRbTime60.setChecked(false);
                mRbNoTimer.setChecked(false);
                mRbSingleChapter.setChecked(false);
                break;
            case 6:
                mRbNoTimer.setChecked(false);
                mRbSingleChapter.setChecked(true);
                mRbTime10.setChecked(false);
                mRbTime20.setChecked(false);
                mRbTime30.setChecked(false);
                mRbTime60.setChecked(false);
                mRbTime90.setChecked(false);
                break;
            default:
                break;
        }
    }

    public void setService(AudioService service) {
        mService = service;
    }

    /**
     * Sends state 1008 to AudioService, but only when a service reference has been set.
     */
    private void startStopMusicTime() {
        if (mService != null) {
            Intent intent = new Intent(mContext, AudioService.class);
            intent.putExtra("xzs_audio_state", 1008);
            mContext.startService(intent);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Whether audio is playing is read once, before the switch, and it decides both the stored
        // timer-started flag and whether the service is contacted.
        boolean playing = false;
        if (mService != null) {
            playing = mService.isPlaying();
        }
        // Unchecked callbacks are ignored. These include the ones fired when uiChange clears the
        // other buttons, so each tap is handled once.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.rb_not_timer:
                    uiChange(0);
                    // Off clears all three values and never contacts the service.
                    utils.putBoolean(R.string.string_is_single_chapter, false);
                    utils.putLong(R.string.string_timer_time, 0);
                    utils.putBoolean(R.string.string_is_start_timer, false);
                    dismiss();
                    break;
                case R.id.rb_time_single_chapter:
                    uiChange(6);
                    // Single chapter sets its flag, stores length 0 and a not-started timer, and
                    // does not contact the service.
                    utils.putBoolean(R.string.string_is_single_chapter, true);
                    utils.putBoolean(R.string.string_is_start_timer, false);
                    utils.putLong(R.string.string_timer_time, 0);
                    dismiss();
                    break;
                case R.id.rb_time_10:
                    uiChange(1);
                    utils.putBoolean(R.string.string_is_single_chapter, false);
                    // The timer counts as started only if audio is playing when the option is
                    // chosen. Choosing 10 minutes while playing stores true and 600000 and sends
                    // the request; while paused it stores false and 600000 only.
                    utils.putBoolean(R.string.string_is_start_timer, playing);
                    utils.putLong(R.string.string_timer_time, 10 * 60 * 1000);
                    if (playing) {
                        startStopMusicTime();
                    }
                    // A later dialog instance restores this choice from preferences in initView.
                    dismiss();
                    break;
                case R.id.rb_time_20:
                    uiChange(2);
                    utils.putBoolean(R.string.string_is_single_chapter, false);
                    utils.putBoolean(R.string.string_is_start_timer, playing);
                    utils.putLong(R.string.string_timer_time, 20 * 60 * 1000);
                    if (playing) {
                        startStopMusicTime();
                    }
                    dismiss();
                    break;
                case R.id.rb_time_30:
                    uiChange(3);
                    utils.putBoolean(R.string.string_is_single_chapter, false);
                    utils.putBoolean(R.string.string_is_start_timer, playing);
                    utils.putLong(R.string.string_timer_time, 30 * 60 * 1000);
                    if (playing) {
                        startStopMusicTime();
                    }
                    dismiss();
                    break;
                case R.id.rb_time_60:
                    uiChange(4);
                    utils.putBoolean(R.string.string_is_single_chapter, false);
                    utils.putBoolean(R.string.string_is_start_timer, playing);
                    utils.putLong(R.string.string_timer_time, 60 * 60 * 1000);
                    if (playing) {
                        startStopMusicTime();
                    }
                    dismiss();
                    break;
                case R.id.rb_time_90:
                    uiChange(5);
                    utils.putBoolean(R.string.string_is_single_chapter, false);
                    utils.putBoolean(R.string.string_is_start_timer, playing);
                    utils.putLong(R.string.string_timer_time, 90 * 60 * 1000);
                    if (playing) {
                        startStopMusicTime();
                    }
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    }
}
