/*
 * Tests AudioService's own behavior through the Playback helper, which is created and closed
 * around each test. It covers what happens at a chapter's end: moving on, stopping before a paid
 * chapter, stopping after the last and repeating in loop mode. It also checks the notification's
 * buttons and the detail list's play and animation flags. Other checks cover who holds the service
 * binding once the screens close. The last test checks that a downloaded chapter plays from its
 * local file, which is decoded only while it plays. Chapters are given 2000 ms lengths, and
 * mPb.run(2100) passes one chapter's end by 100 ms.
 */
package com.elratra.road.performance.media.audio.detail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elratra.road.R;
import com.elratra.road.app.BaseRvAdapter;
import com.elratra.road.app.MainApplication;
import com.elratra.road.network.response.RespAudioChapter;
import com.elratra.road.performance.main.MainActivity;
import com.elratra.road.testutil.Playback;
import com.elratra.road.testutil.Downloads;
import com.elratra.road.testutil.TestServer;
import com.elberex.download.EncryptUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import java.util.List;

/**
 * AudioService on its own: the end of a chapter, the notification's buttons, and the detail screen
 * following what it plays. Books 301 (free, 3 chapters), 302 (2 previews of 4), 304 (free, 2).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Playback.SpeedShadow.class)
public class AudioServiceTest {
    private Playback mPb;

    @Before
    public void setUp() {
        mPb = new Playback();
    }

    @After
    public void tearDown() {
        mPb.close();
    }

    @Test
    public void chapterEndGoesOnStopsAtPaidLoopsAndStopsAfterLast() {
        // Each run of 2100 ms ends one 2000 ms chapter. The first two runs move to chapters 1 and
        // 2; the third ends the last chapter, so the player reaches END.
        AudioPlayerActivity player = mPb.playFromDetail(mPb.openBook("301", 2000), 0);
        mPb.run(2100);
        assertEquals(1, mPb.service.getCurrPos());
        assertTrue(mPb.dataSource().endsWith("/audio/30102.mp3"));
        assertEquals("第二集 绿洲", ((TextView) player.findViewById(R.id.tv_audio_title)).getText().toString());
        mPb.run(2100);
        assertEquals(2, mPb.service.getCurrPos());
        assertTrue(mPb.service.isPlaying());
        mPb.run(2100);
        assertEquals(ShadowMediaPlayer.State.END, mPb.player.getState());
        assertFalse(mPb.service.isPlaying());

        // Position 1 of book 302 is the last preview; its end would lead into a paid chapter, so
        // playback stops with a toast.
        mPb.playFromDetail(mPb.openBook("302", 2000), 1);
        assertTrue(mPb.service.isPlaying());
        mPb.run(2100);
        assertEquals(ShadowMediaPlayer.State.END, mPb.player.getState());
        assertEquals("请先购买全集", ShadowToast.getTextOfLatestToast());

        // Position 1 is book 304's last chapter; with loop on, its end plays it again.
        player = mPb.playFromDetail(mPb.openBook("304", 2000), 1);
        mPb.click(player.findViewById(R.id.iv_play_sequence));
        ShadowMediaPlayer first = mPb.player;
        mPb.run(2100);
        // Repeating creates a new shadow media player, so the old reference must differ from the
        // current one.
        assertTrue(mPb.player != first);
        assertEquals(1, mPb.service.getCurrPos());
        assertTrue(mPb.service.isPlaying());
        assertTrue(mPb.dataSource().endsWith("/audio/30402.mp3"));
    }

    @Test
    public void notificationButtonsReachTheService() {
        // A 60 000 ms chapter keeps any chapter from ending while the buttons are clicked.
        mPb.playFromDetail(mPb.openBook("301", 60_000), 1);
        NotificationManager manager = (NotificationManager) mPb.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The player's notification is looked up by its id, 2020.
        Notification notification = shadowOf(manager).getNotification(2020);
        assertNotNull(notification);
        // Inflates the expanded remote layout into real views so its buttons can be clicked and
        // its text read.
        View view = notification.bigContentView.apply(mPb.app, new FrameLayout(mPb.app));
        assertEquals("听古道故事", ((TextView) view.findViewById(R.id.tv_book_name)).getText().toString());
        assertEquals("第二集 绿洲", ((TextView) view.findViewById(R.id.tv_chapter_name)).getText().toString());

        mPb.click(view.findViewById(R.id.iv_play));
        assertFalse(mPb.service.isPlaying());
        mPb.click(view.findViewById(R.id.iv_play));
        assertTrue(mPb.service.isPlaying());
        // iv_next moves from chapter 1 to 2, and iv_forward goes back to 1.
        mPb.click(view.findViewById(R.id.iv_next));
        assertEquals(2, mPb.service.getCurrPos());
        mPb.click(view.findViewById(R.id.iv_forward));
        assertEquals(1, mPb.service.getCurrPos());
        // Clearing stops playback and removes the notification.
        mPb.click(view.findViewById(R.id.iv_clear));
        assertFalse(mPb.service.isPlaying());
        assertNull(shadowOf(manager).getNotification(2020));
    }

    @Test
    public void detailScreenFollowsThePlayingChapter() {
        AudioDetailActivity detail = mPb.openBook("301", 2000);
        AudioPlayerActivity player = mPb.playFromDetail(detail, 0);
        // Raw types are used because only the row fields are read, through a cast to
        // RespAudioChapter.
        List<?> rows = ((BaseRvAdapter<?, ?>) ((RecyclerView) detail.findViewById(R.id.rv_audio_list))
                .getAdapter()).getData();
        assertPlaying(rows, 0, true);
        mPb.run(2100);
        assertPlaying(rows, 1, true);
        mPb.click(player.findViewById(R.id.cb_play));
        // Pausing keeps the playing row marked but stops its animation.
        assertPlaying(rows, 1, false);
        mPb.click(player.findViewById(R.id.cb_play));
        assertPlaying(rows, 1, true);

        // the play bar opens the player without extras: it shows what the service plays
        mPb.destroy(player);
        mPb.click(detail.findViewById(R.id.ll_play_state));
        Intent open = shadowOf(detail).getNextStartedActivity();
        // Without AUDIO_DATA, the player shows whatever the service is playing, here chapter 1.
        assertFalse(open.hasExtra(AudioPlayerActivity.AUDIO_DATA));
        player = mPb.start(AudioPlayerActivity.class, open);
        assertEquals("第二集 绿洲", ((TextView) player.findViewById(R.id.tv_audio_title)).getText().toString());
        assertTrue(((CheckBox) player.findViewById(R.id.cb_play)).isChecked());
        // About 1900 ms of chapter 1 remain, plus 2000 ms of chapter 2, which is under 4200, so
        // the book ends and no row animates.
        mPb.run(4200);
        assertFalse(mPb.service.isPlaying());
        for (Object row : rows) {
            assertFalse(((RespAudioChapter) row).isAnim());
        }

        // leaving the detail screen hands the binding to the application, MainActivity ends it
        mPb.destroy(detail);
        assertTrue(boundByApplication());
        mPb.destroy(mPb.start(MainActivity.class, new Intent(mPb.app, MainActivity.class)));
        assertFalse(boundByApplication());
    }

    /**
     * Looks for any bound connection whose class is MainApplication or nested in it, matched by
     * the class-name prefix.
     */
    private boolean boundByApplication() {
        for (ServiceConnection connection : shadowOf(mPb.app).getBoundServiceConnections()) {
            if (connection.getClass().getName().startsWith(MainApplication.class.getName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void downloadedChapterPlaysFromItsFileDecodedOnlyWhilePlaying() throws Exception {
        Downloads.freshUser();
        ConnectivityManager cm = (ConnectivityManager) mPb.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Sets Wi-Fi directly on the shadow so the download starts without a mobile-data question.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AudioDetailActivity detail = mPb.openBook("304", 2000);
        RecyclerView rv = detail.findViewById(R.id.rv_audio_list);
        RespAudioChapter first = (RespAudioChapter) ((BaseRvAdapter<?, ?>) rv.getAdapter()).getData().get(0);
        // Downloads chapter 0 and waits until the list's own chapter object has a local path.
        Playback.clickRow(rv, 0, R.id.rl_download);
        TestServer.idleMainUntil(() -> first.getDownloadPath() != null);
        File file = new File(first.getDownloadPath());
        // The bytes are read before playback starts, as the reference for later comparison.
        byte[] mp3 = Files.readAllBytes(file.toPath());
        String uri = Uri.fromFile(file).toString();
        // Registers a 2000 ms length for the file URI so the shadow media player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri), new ShadowMediaPlayer.MediaInfo(2000, 0));

        AudioPlayerActivity player = mPb.playFromDetail(detail, 0);
        // A downloaded chapter plays from its file URI, not its URL.
        assertEquals(uri, mPb.dataSource());
        assertTrue(mPb.service.isPlaying());
        // Once chapter 0 ends and chapter 1 streams from its URL, the file is encrypted again.
        mPb.run(2100);
        assertEquals(1, mPb.service.getCurrPos());
        assertTrue(mPb.dataSource().endsWith("/audio/30402.mp3"));
        assertTrue(EncryptUtil.isEncrypt(file.getPath()));

        // Going back to chapter 0 decodes the file for playback, restoring the exact bytes read
        // earlier.
        mPb.click(player.findViewById(R.id.iv_left_seek));
        assertEquals(uri, mPb.dataSource());
        assertFalse(EncryptUtil.isEncrypt(file.getPath()));
        assertArrayEquals(mp3, Files.readAllBytes(file.toPath()));
    }

    /**
     * Requires exactly the given row to be marked playing, and that row alone to animate when anim
     * is true.
     */
    private static void assertPlaying(List<?> rows, int position, boolean anim) {
        for (int i = 0; i < rows.size(); i++) {
            RespAudioChapter chapter = (RespAudioChapter) rows.get(i);
            assertEquals("row " + i, i == position, chapter.isPlay());
            assertEquals("row " + i, i == position && anim, chapter.isAnim());
        }
    }
}
