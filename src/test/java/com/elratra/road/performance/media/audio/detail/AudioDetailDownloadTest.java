/*
 * Tests downloading a single chapter from the book detail screen's chapter list, checking the
 * download table row, the file on disk and the row's status icon. Each test starts with a new user
 * whose id is used to look up download rows, then opens the detail screen with open(). The test
 * taps a row's download area with clickDownload and reads results through Downloads.waitRows. The
 * first test compares the saved file byte for byte with the chapter URL. The second checks that on
 * mobile data nothing is queued until the traffic question is confirmed.
 */
package com.elratra.road.performance.media.audio.detail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.elratra.road.R;
import com.elratra.road.network.response.RespAudioChapter;
import com.elratra.road.network.response.RespUserInfo;
import com.elratra.road.testutil.Downloads;
import com.elratra.road.testutil.Screens;
import com.elratra.road.testutil.TestServer;
import com.elratra.road.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/** AudioDetail-5: one chapter downloaded from the book's chapter row. */
@RunWith(RobolectricTestRunner.class)
public class AudioDetailDownloadTest {
    /**
     * Recreated before every test; its id is the key for every Downloads.rows and
     * Downloads.waitRows lookup here.
     */
    private RespUserInfo mUser;

    @Before
    public void setUp() {
        mUser = Downloads.freshUser();
        Screens.audioServiceBinds();
    }

    @Test
    public void freeChapterOnWifiLandsOnDiskAndTheRowShowsIt() throws Exception {
        Downloads.network(ConnectivityManager.TYPE_WIFI);
        // Book 301's chapters are downloadable without buying, so Wi-Fi is the only condition set.
        AudioDetailActivity activity = open("301");

        // Position 1 is the second chapter, whose title the row must carry.
        clickDownload(activity, 1);
        assertEquals("已加入下载队列", ShadowToast.getTextOfLatestToast());
        // waitRows blocks until the user's rows satisfy Downloads.finished(1); the single finished
        // row is the one checked.
        ContentValues row = Downloads.waitRows(mUser.getId(), Downloads.finished(1)).get(0);
        RespAudioChapter chapter = chapters(activity).get(1);
        // The row's uri must be the chapter's own file URL, taken from the adapter's data rather
        // than typed in.
        assertEquals(chapter.getFxFileUrl(), row.getAsString("uri"));
        assertEquals("第二集 绿洲", row.getAsString("chapter"));
        File file = new File(row.getAsString("_data"));
        // Fetches the same URL again and compares it with the file the row points at, so a partial
        // or altered file fails the test.
        try (InputStream in = new URL(chapter.getFxFileUrl()).openStream()) {
            assertArrayEquals(readAll(in), Files.readAllBytes(file.toPath()));
        }

        // the session learns of the finished row; the list is redrawn by the 10 s refresh
        TestServer.idleMainUntil(() -> chapter.isDownloaded() && file.getPath().equals(chapter.getDownloadPath()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Lays the list out again so the redrawn row views exist before their icons are read.
        Screens.layout(activity);
        assertEquals(R.mipmap.ic_downloaded_chapter, shadowOf(statusIcon(activity, 1).getDrawable()).getCreatedFromResId());
        // Row 0 was never tapped and must still show the not-downloaded icon.
        assertEquals(R.mipmap.ic_download_chapter, shadowOf(statusIcon(activity, 0).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void boughtChapterOnMobileDataAsksOnceThenDownloads() {
        // Book 303 must be bought for its chapter to be downloadable.
        Downloads.buyAudio(mUser.getId(), "303");
        Downloads.network(ConnectivityManager.TYPE_MOBILE);
        SharedPreferencesUtils prefs = SharedPreferencesUtils.init(RuntimeEnvironment.getApplication());
        // With the mobile-data flag cleared, tapping download on TYPE_MOBILE must ask first.
        prefs.putBoolean(R.string.string_can_4g, false);
        AudioDetailActivity activity = open("303");

        clickDownload(activity, 0);
        // Before the question is answered, no download row exists.
        assertEquals(0, Downloads.rows(mUser.getId()).size());
        Downloads.confirm("当前无WIFI，是否使用流量下载？");
        // Confirming stores the permission in string_can_4g, the same flag cleared above.
        assertTrue(prefs.getBoolean(R.string.string_can_4g));
        ContentValues row = Downloads.waitRows(mUser.getId(), Downloads.finished(1)).get(0);
        assertEquals("303", row.getAsString("_book_id"));
        assertTrue(new File(row.getAsString("_data")).isFile());
    }

    /**
     * Starts the detail screen for the given book id through create, start and resume. It then
     * waits on the main looper until the chapter list has an adapter, which marks the loaded book.
     * A final layout pass gives getChildAt real rows.
     */
    private static AudioDetailActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioDetailActivity.class);
        intent.putExtra(AudioDetailActivity.INTENT_KEY_ID, id);
        AudioDetailActivity activity = Robolectric.buildActivity(AudioDetailActivity.class, intent).setup().get();
        TestServer.idleMainUntil(() -> list(activity).getAdapter() != null);
        Screens.layout(activity);
        return activity;
    }

    private static RecyclerView list(AudioDetailActivity activity) {
        return activity.findViewById(R.id.rv_audio_list);
    }

    private static List<RespAudioChapter> chapters(AudioDetailActivity activity) {
        // The returned list is the adapter's own data, so fields the screen changes later can be
        // read from these objects.
        return ((com.elratra.road.adapter.AudioListAdapter) list(activity).getAdapter()).getData();
    }

    private static void clickDownload(AudioDetailActivity activity, int position) {
        // getChildAt counts laid-out children, which matches the adapter position here because the
        // list has not been scrolled.
        list(activity).getChildAt(position).findViewById(R.id.rl_download).performClick();
        // Runs the work the click posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ImageView statusIcon(AudioDetailActivity activity, int position) {
        return list(activity).getChildAt(position).findViewById(R.id.iv_download_status);
    }

    /**
     * Copies the stream in 4096-byte reads, writing only the n bytes each read returns, until read
     * gives -1 at the end.
     */
    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
