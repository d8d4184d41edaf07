/*
 * Limits playback of a paid video to a preview of mAuditionTime seconds unless it is marked free
 * or paid. onProgress enforces the limit during normal playback, and onProgressChanged enforces it
 * when the user drags the seek bar. When the limit is hit, either path seeks back to the limit,
 * pins the progress bar, pauses, sets isPause and calls onAudition. While isPause is set, neither
 * check runs again; only startVideo clears it. The OnAuditionListener also hears when playback
 * enters the playing state and when it completes.
 */
package com.elratra.road.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

public class VideoPlayView extends JzvdStd {

    private long mAuditionTime = -1;//最多可以试听xxx秒
    private boolean isFree = false;//视频是否免费
    private boolean isPay = false;
    /**
     * Set once the preview limit has paused playback; while it is true, both limit checks are
     * skipped.
     */
    private boolean isPause = false;

    public VideoPlayView(Context context) {
        super(context);
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
    }

    public void setAuditionTime(long time) {
        mAuditionTime = time;
    }

    public void setIsFree(boolean free) {
        isFree = free;
    }

    public void setIsPay(boolean pay) {
        isPay = pay;
    }

    public void setAfterPay() {
        // Acts only when the preview limit had paused playback: it re-enables the start button and
        // resumes.
        if (isPause) {
            startButton.setEnabled(true);
            Jzvd.goOnPlayOnResume();
            isPause = true;
        }
    }

    @Override
    public void startVideo() {
        super.startVideo();
        isPause = false;
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (mListener != null) {
            mListener.updateCount();
        }
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);

        // Milliseconds are truncated to whole seconds, so with a 30 s limit the pause triggers at
        // 30000 ms, not at 29999 ms.
        final long current = position / 1000;

        int pro = 0;
        // pro is the limit as a percentage of duration, e.g. 30 s of a 120000 ms video gives
        // 30*1000*100/120000 = 25; it stays 0 while duration is unknown.
        if (duration > 0) {
            pro = (int) (mAuditionTime * 1000L * 100L / duration);
        }
        if (!isFree && !isPay && !isPause) {
            if (current >= mAuditionTime) {
                mediaInterface.seekTo(mAuditionTime * 1000L);
                progressBar.setProgress(pro);
                if (mListener != null) {
                    mListener.onAudition();
                }
                Jzvd.goOnPlayOnPause();
                isPause = true;
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are handled, and super is not called, so this replaces the base seek-bar
        // label update.
        if (fromUser) {
            long time = getDuration();
            int pro = time > 0 ? (int) (mAuditionTime * 1000 * 100 / time) : 0;
            if (!isFree && !isPay && !isPause && time > 0) {
                if (progress >= pro) {
                    mediaInterface.seekTo(mAuditionTime * 1000L);
                    progressBar.setProgress(pro);
                    Jzvd.goOnPlayOnPause();
                    // Shows the clamped time: 25 * 120000 / 100 = 30000 ms, the limit itself.
                    currentTimeTextView.setText(JZUtils.stringForTime(pro * time / 100L));
                    if (mListener != null) {
                        mListener.onAudition();
                    }
                    isPause = true;
                } else {
                    currentTimeTextView.setText(JZUtils.stringForTime(progress * time / 100));
                }
            } else {
                currentTimeTextView.setText(JZUtils.stringForTime(progress * time / 100));
            }
        }
    }

    @Override
    public void onAutoCompletion() {
        // The thumbnail, start button and replay label are hidden after the base completion
        // handling, then the listener is told.
        super.onAutoCompletion();
        thumbImageView.setVisibility(GONE);
        startButton.setVisibility(GONE);
        replayTextView.setVisibility(GONE);
        if (mListener != null) {
            mListener.onComplete();
        }
    }

    private OnAuditionListener mListener;

    public void setOnAuditionListener(OnAuditionListener listener) {
        mListener = listener;
    }

    public interface OnAuditionListener {
        void onAudition();

        void onComplete();

        void updateCount();
    }
}
