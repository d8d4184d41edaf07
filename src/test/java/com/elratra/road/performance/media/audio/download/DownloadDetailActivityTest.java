/*
 * Tests DownloadDetailActivity, the screen that lists one book's finished chapters, using
 * downloads that really complete on disk. The first test takes the path a user takes: three
 * chapters of book 301 finish, and the book row on DownloadActivity's downloaded tab is tapped.
 * The intent that tap starts is what builds the detail screen. The second test builds the screen
 * from a hand-made intent and removes a row, then destroys the screen before the main looper runs
 * again, and it passes if that final idle throws nothing.
 */
package com.elratra.road.performance.media.audio.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elberex.download.EncryptUtil;
import com.elratra.road.R;
import com.elratra.road.network.response.RespAudioDetail;
import com.elratra.road.network.response.RespUserInfo;
import com.elratra.road.performance.media.audio.detail.AudioDetailActivity;
import com.elratra.road.performance.media.audio.detail.AudioPlayerActivity;
import com.elratra.road.testutil.Downloads;
import com.elratra.road.testutil.Screens;
import com.elratra.road.testutil.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.List;

/** DownloadDetail-1…8: one book's downloaded chapters, opened from the downloaded tab. */
@RunWith(RobolectricTestRunner.class)
public class DownloadDetailActivityTest {

    /**
     * Walks the detail screen from listing through playing, single delete, range delete and the
     * book link.
     */
    @Test
    public void listsPlaysDeletesOneThenTheSelectedAndLinksTheBook() {
        RespUserInfo user = Downloads.freshUser();
        Downloads.network(ConnectivityManager.TYPE_WIFI);
        RespAudioDetail book = Downloads.book("301", user.getId());
        // Each chapter uses its own file URL with no gate, so all three run to the end.
        for (int i = 0; i < 3; i++) {
            Downloads.enqueue(book, i, book.getList().get(i).getFxFileUrl());
        }
        List<ContentValues> rows = Downloads.waitRows(user.getId(), Downloads.finished(3));
        DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        RecyclerView books = downloads.findViewById(R.id.rv_download_books);
        // Three finished chapters of one book are grouped into a single book row on the downloaded
        // tab.
        TestServer.idleMainUntil(() -> books.getAdapter() != null && books.getAdapter().getItemCount() == 1);
        Screens.layout(downloads);
        Screens.click(books.getChildAt(0).findViewById(R.id.ll_item));

        // The detail screen is built from the very intent the book row started, so it gets the
        // extras DownloadActivity put there.
        DownloadDetailActivity activity = Robolectric.buildActivity(DownloadDetailActivity.class,
                shadowOf(downloads).getNextStartedActivity()).setup().get();
        RecyclerView chapters = activity.findViewById(R.id.rv_content);
        TestServer.idleMainUntil(() -> chapters.getAdapter() != null && chapters.getAdapter().getItemCount() == 3);
        assertEquals("已下载3章", text(activity, R.id.tv_download_count));
        for (ContentValues row : rows) {
            // Each finished file must be in the encrypted form that EncryptUtil recognises.
            assertTrue(EncryptUtil.isEncrypt(row.getAsString("_data")));
        }

        Screens.layout(activity);
        // Tapping chapter index 1 must start the player at position 1 with the whole three-chapter
        // book, and its second entry must point at row 1's file.
        Screens.click(chapters.getChildAt(1).findViewById(R.id.ll_item));
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudioPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("audio_start_position", -1));
        RespAudioDetail data = play.getParcelableExtra("audio_data");
        assertEquals(3, data.getList().size());
        assertEquals("第二集 绿洲", data.getList().get(1).getFileName());
        assertEquals(rows.get(1).getAsString("_data"), data.getList().get(1).getDownloadPath());

        // The row's own delete button removes the file and the row; after that, both the list and
        // the count label drop to two.
        Screens.click(chapters.getChildAt(0).findViewById(R.id.ib_del));
        Downloads.confirm("确定删除？");
        assertFalse(new File(rows.get(0).getAsString("_data")).exists());
        assertEquals(2, Downloads.rows(user.getId()).size());
        TestServer.idleMainUntil(() -> chapters.getAdapter().getItemCount() == 2 && "已下载2章".equals(text(activity, R.id.tv_download_count)));

        // Range delete shows a selection bar; with chapter 0 gone, list child 1 is the third
        // chapter, so ticking it and confirming leaves only 30102.
        Screens.click(activity.findViewById(R.id.tv_range_del));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_del_operation).getVisibility());
        Screens.layout(activity);
        Screens.click(chapters.getChildAt(1).findViewById(R.id.rb_delete));
        Screens.click(activity.findViewById(R.id.tv_del_chapters));
        Downloads.confirm("确定删除？");
        // The selection bar closes as soon as the confirm is accepted.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_del_operation).getVisibility());
        assertFalse(new File(rows.get(2).getAsString("_data")).exists());
        List<ContentValues> left = Downloads.rows(user.getId());
        assertEquals(1, left.size());
        assertEquals("30102", left.get(0).getAsString("_chapter_id"));
        TestServer.idleMainUntil(() -> chapters.getAdapter().getItemCount() == 1);

        // The book tag starts AudioDetailActivity for book 301.
        Screens.click(activity.findViewById(R.id.ll_tag));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudioDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("301", detail.getStringExtra(AudioDetailActivity.INTENT_KEY_ID));
    }

    /**
     * Leaves the screen while a refresh it asked for is still queued.
     */
    @Test
    public void leftBeforeARefreshArrives() {
        RespUserInfo user = Downloads.freshUser();
        Downloads.network(ConnectivityManager.TYPE_WIFI);
        RespAudioDetail book = Downloads.book("301", user.getId());
        Downloads.enqueue(book, 0, book.getList().get(0).getFxFileUrl());
        Downloads.waitRows(user.getId(), Downloads.finished(1));
        // Built by hand with the same extra key the downloaded tab uses, so DownloadActivity is
        // skipped.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadDetailActivity.class);
        intent.putExtra("download_detail", book);
        ActivityController<DownloadDetailActivity> controller = Robolectric.buildActivity(DownloadDetailActivity.class, intent).setup();
        RecyclerView chapters = controller.get().findViewById(R.id.rv_content);
        TestServer.idleMainUntil(() -> chapters.getAdapter() != null && chapters.getAdapter().getItemCount() == 1);

        // a row changes and the screen is left before the refresh it asks for runs
        DownloadSession.get(RuntimeEnvironment.getApplication()).getDownloadManager().remove(Downloads.rows(user.getId()).get(0).getAsLong("_id"));
        // The screen is paused, stopped and destroyed before the looper runs, so the idle below
        // runs the queued work against a destroyed screen.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads a TextView on the screen itself, not one inside a list row.
     */
    private static String text(DownloadDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
