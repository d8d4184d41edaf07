/*
 * Tests the audio player screen against AudioService through a Playback helper that is created
 * before and closed after each test. The helper opens a book's detail screen with a given media
 * length in ms and plays a chapter from it. It also exposes the bound service, the current shadow
 * media player and that player's data source. Each test clicks a control with mPb.click and checks
 * both the service state and the screen's text or icons. Time is moved forward with mPb.run, and
 * the test waits for async results with TestServer.idleMainUntil. SpeedShadow makes the speed set
 * on the media player readable.
 */
package com.elratra.road.performance.media.audio.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elratra.road.R;
import com.elratra.road.network.ApiService;
import com.elratra.road.testutil.Playback;
import com.elratra.road.testutil.TestServer;
import com.elratra.road.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * AudioPlayerActivity driving AudioService, books and audio from the API stand-in: 301 is free
 * (3 chapters), 302 is paid with its first 2 chapters as previews (4 chapters).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Playback.SpeedShadow.class)
public class AudioPlayerActivityTest {
    /**
     * Toast expected when a paid chapter is picked from the chapter list dialog.
     */
    private static final String PAID_TOAST = "本章节为付费章节，请购买之后收听";
    private Playback mPb;

    @Before
    public void setUp() {
        mPb = new Playback();
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, including failed ones, so each test's Playback is
        // closed.
        mPb.close();
    }

    @Test
    public void openingChapterPlaysItInServiceAndShowsIt() {
        // Read before playing; viewCount itself adds one to the count it returns.
        int before = viewCount("301");
        // With a 2000 ms length, the total time shows as 00:02; position 1 is the second chapter,
        // file 30102.
        AudioPlayerActivity player = mPb.playFromDetail(mPb.openBook("301", 2000), 1);

        assertTrue(mPb.service.isPlaying());
        assertEquals(1, mPb.service.getCurrPos());
        assertEquals("301", mPb.service.getAudioData().getId());
        // The data source doubles as the failure message, so a wrong file is printed.
        assertTrue(mPb.dataSource(), mPb.dataSource().endsWith("/audio/30102.mp3"));
        assertEquals("第二集 绿洲", text(player, R.id.tv_audio_title));
        assertEquals("00:02", text(player, R.id.tv_total_time));
        assertEquals("00:00", text(player, R.id.tv_current_time));
        assertNotNull(((ImageView) player.findViewById(R.id.iv_cover)).getDrawable());
        assertTrue(((CheckBox) player.findViewById(R.id.cb_play)).isChecked());
        // the stand-in counted the play: each poll below counts one more itself
        int[] polls = {1};
        TestServer.idleMainUntil(() -> viewCount("301") - before - ++polls[0] == 1);
    }

    @Test
    public void playPauseResumeSkipSeekAndChangeChapter() {
        // A 60 000 ms chapter leaves room for the 15 s skips and the seek below.
        AudioPlayerActivity player = mPb.playFromDetail(mPb.openBook("302", 60_000), 0);

        mPb.click(player.findViewById(R.id.cb_play));
        assertFalse(mPb.service.isPlaying());
        // Pausing must both stop playback and set the pause flag, which tells a pause apart from a
        // stop.
        assertTrue(mPb.service.getIsPause());
        mPb.click(player.findViewById(R.id.cb_play));
        assertTrue(mPb.service.isPlaying());

        mPb.run(30_000);
        // Waits until the screen shows 00:30, the position reached by running 30 000 ms.
        waitForTime(player, 30_000);
        // iv_forward_15s moves back 15 s here, from 30 000 to 15 000; iv_next_15s then moves ahead
        // to 30 000. Both checks allow 100 ms.
        mPb.click(player.findViewById(R.id.iv_forward_15s));
        assertEquals(15_000, mPb.service.getCurrPlayPos(), 100);
        waitForTime(player, 15_000);
        mPb.click(player.findViewById(R.id.iv_next_15s));
        assertEquals(30_000, mPb.service.getCurrPlayPos(), 100);

        SeekBar bar = player.findViewById(R.id.sb_music);
        assertTrue(bar.isEnabled());
        // Drives the listener directly, in the order a real drag calls it, since Robolectric does
        // not simulate the touch.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        drag.onProgressChanged(bar, 75, true);
        drag.onStopTrackingTouch(bar);
        mPb.deliver();
        // The bar at 75 lands at 45 000 ms, three quarters of the 60 000 ms chapter.
        assertEquals(45_000, mPb.service.getCurrPlayPos(), 100);

        // The right arrow moves to the next chapter, changing both the title and the file.
        mPb.click(player.findViewById(R.id.iv_right_seek));
        assertEquals(1, mPb.service.getCurrPos());
        assertEquals("第二集 丁香", text(player, R.id.tv_audio_title));
        assertTrue(mPb.dataSource().endsWith("/audio/30202.mp3"));
        // Chapter 2 is the first paid one, so the next tap is refused with a toast and the
        // position stays at 1.
        mPb.click(player.findViewById(R.id.iv_right_seek));
        assertEquals("下一章节为付费章节，请购买之后收听", ShadowToast.getTextOfLatestToast());
        assertEquals(1, mPb.service.getCurrPos());
        // The left arrow goes back to chapter 0, and playback continues.
        mPb.click(player.findViewById(R.id.iv_left_seek));
        assertEquals(0, mPb.service.getCurrPos());
        assertEquals("第一集 胡椒", text(player, R.id.tv_audio_title));
        assertTrue(mPb.service.isPlaying());
    }

    @Test
    public void speedCyclesAndLoopToggles() {
        AudioPlayerActivity player = mPb.playFromDetail(mPb.openBook("301", 2000), 0);
        ImageView speed = player.findViewById(R.id.iv_speed);
        // Each click moves to the next speed, 1 to 1.5 to 2 and back to 1. The icon shown is the
        // one for the new speed.
        int[] icons = {R.mipmap.ic_speed_1_5, R.mipmap.ic_speed_2, R.mipmap.ic_speed_1};
        float[] speeds = {1.5f, 2f, 1f};
        for (int i = 0; i < speeds.length; i++) {
            mPb.click(speed);
            // The speed must reach both the media player and the service, and changing it must not
            // pause playback.
            assertEquals(speeds[i], ((Playback.SpeedShadow) mPb.player).speed(), 0f);
            assertEquals(speeds[i], mPb.service.getSpeed(), 0f);
            assertEquals(icons[i], shadowOf(speed.getDrawable()).getCreatedFromResId());
            assertTrue(mPb.service.isPlaying());
        }

        ImageView sequence = player.findViewById(R.id.iv_play_sequence);
        // The sequence button toggles loop mode; a second click returns to in-order play with its
        // icon.
        mPb.click(sequence);
        assertTrue(mPb.service.isLoop());
        assertEquals(R.mipmap.ic_player_sequence_loop, shadowOf(sequence.getDrawable()).getCreatedFromResId());
        mPb.click(sequence);
        assertFalse(mPb.service.isLoop());
        assertEquals(R.mipmap.ic_player_sequence_order, shadowOf(sequence.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void chapterListPlaysAllowedChapterAndRefusesPaidOne() {
        AudioPlayerActivity player = mPb.playFromDetail(mPb.openBook("302", 2000), 0);
        mPb.click(player.findViewById(R.id.iv_chapters));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The header counts all 4 chapters of book 302.
        assertEquals("分集列表（4）", ((TextView) dialog.findViewById(R.id.tv_total_chapters)).getText().toString());
        RecyclerView chapters = dialog.findViewById(R.id.rv_chapters);

        // Row 1 is a preview, so picking it plays it; deliver lets the choice reach the service.
        Playback.clickRow(chapters, 1, R.id.rl_content);
        mPb.deliver();
        assertEquals(1, mPb.service.getCurrPos());
        assertTrue(mPb.service.isPlaying());
        assertEquals("第二集 丁香", text(player, R.id.tv_audio_title));

        // Row 3 is paid, so it is refused and the service stays on chapter 1.
        Playback.clickRow(chapters, 3, R.id.rl_content);
        mPb.deliver();
        assertEquals(PAID_TOAST, ShadowToast.getTextOfLatestToast());
        assertEquals(1, mPb.service.getCurrPos());

        mPb.click(dialog.findViewById(R.id.tv_close));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sleepTimerStopsAfterMinutesOrAfterThisChapter() {
        SharedPreferencesUtils prefs = SharedPreferencesUtils.init(mPb.app);
        // A 1 200 000 ms (20 min) chapter outlasts the 10-minute timer, so the timer, not the
        // chapter end, stops playback.
        AudioPlayerActivity player = mPb.playFromDetail(mPb.openBook("301", 1_200_000), 0);

        Dialog dialog = openTimer(player);
        assertTrue(((RadioButton) dialog.findViewById(R.id.rb_not_timer)).isChecked());
        mPb.click(dialog.findViewById(R.id.rb_time_10));
        assertFalse(dialog.isShowing());
        // Ten minutes are stored as 600 000 ms, and the running flag is set.
        assertEquals(600_000, prefs.getLong(R.string.string_timer_time));
        assertTrue(prefs.getBoolean(R.string.string_is_start_timer));
        // reopened while it runs, the dialog shows the running timer and leaves it as it is
        Dialog again = openTimer(player);
        assertTrue(((RadioButton) again.findViewById(R.id.rb_time_10)).isChecked());
        assertTrue(prefs.getBoolean(R.string.string_is_start_timer));
        again.cancel();
        // At 599 s the timer has not fired yet; 2 s more passes 600 s, so playback pauses and the
        // stored time resets to 0.
        mPb.run(599_000);
        assertTrue(mPb.service.isPlaying());
        mPb.run(2_000);
        assertFalse(mPb.service.isPlaying());
        assertTrue(mPb.service.getIsPause());
        assertEquals(0, prefs.getLong(R.string.string_timer_time));

        // After this choice, playback must stop at the end of the current chapter.
        mPb.click(openTimer(player).findViewById(R.id.rb_time_single_chapter));
        assertTrue(prefs.getBoolean(R.string.string_is_single_chapter));
        mPb.click(player.findViewById(R.id.cb_play));
        assertTrue(mPb.service.isPlaying());
        // About 601 s had already played, so 600 100 ms more passes the 1 200 000 ms end. The
        // player reaches END, the play box unchecks and the single-chapter flag is cleared.
        mPb.run(600_100);
        assertEquals(ShadowMediaPlayer.State.END, mPb.player.getState());
        assertFalse(((CheckBox) player.findViewById(R.id.cb_play)).isChecked());
        assertFalse(prefs.getBoolean(R.string.string_is_single_chapter));

        int[] ids = {R.id.rb_time_20, R.id.rb_time_30, R.id.rb_time_60, R.id.rb_time_90};
        int[] minutes = {20, 30, 60, 90};
        // Each choice stores its minutes in ms, for example 20 × 60 000 = 1 200 000.
        for (int i = 0; i < ids.length; i++) {
            mPb.click(openTimer(player).findViewById(ids[i]));
            assertEquals(minutes[i] * 60_000L, prefs.getLong(R.string.string_timer_time));
            assertFalse(prefs.getBoolean(R.string.string_is_start_timer));
        }
        // Turning the timer off resets both the time and the single-chapter flag.
        mPb.click(openTimer(player).findViewById(R.id.rb_not_timer));
        assertEquals(0, prefs.getLong(R.string.string_timer_time));
        assertFalse(prefs.getBoolean(R.string.string_is_single_chapter));
    }

    /**
     * Opens the timer dialog from the player and returns it, failing at once if it did not show.
     */
    private Dialog openTimer(AudioPlayerActivity player) {
        mPb.click(player.findViewById(R.id.iv_timer));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Waits for the service's progress thread to report this position to the screen. */
    private static void waitForTime(Activity player, int ms) {
        // Formats the position as the screen does; for example, 30 000 ms becomes "00:30".
        String shown = new SimpleDateFormat("mm:ss", Locale.CHINA).format(new Date(ms));
        TestServer.idleMainUntil(() -> shown.equals(text(player, R.id.tv_current_time)));
    }

    /** The stand-in's play count after one more count of its own (the answer of allGoodsUpdateViewCount). */
    private static int viewCount(String id) {
        Object[] count = new Object[1];
        // The result is stored in an array because the lambda cannot assign a local. The main
        // looper is then idled until the answer arrives.
        ApiService.getInstance().updateReadCount(id, "2").subscribe(o -> count[0] = o);
        TestServer.idleMainUntil(() -> count[0] != null);
        return ((Number) count[0]).intValue();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
