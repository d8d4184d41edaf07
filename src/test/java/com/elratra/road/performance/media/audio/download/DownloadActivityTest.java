/*
 * Drives DownloadActivity under Robolectric and covers both of its tabs, using download rows that
 * real enqueued downloads create. Each test first fills the download table through the Downloads
 * helpers. It then opens the screen with openTab and waits on the main looper with
 * TestServer.idleMainUntil until the list matches those rows. Finally it asserts on the views and
 * on the rows and files behind them. setUp gives each test a fresh user, Wi-Fi and book 301, plus
 * a gate built from that book's first chapter URL, and tearDown closes the gate after every test.
 */
package com.elratra.road.performance.media.audio.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elratra.road.R;
import com.elratra.road.network.response.RespAudioDetail;
import com.elratra.road.network.response.RespUserInfo;
import com.elratra.road.testutil.Downloads;
import com.elratra.road.testutil.Screens;
import com.elratra.road.testutil.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/** Download-1, DownloadTask-1…4 and 6, Downloaded-1…3: the two tabs of DownloadActivity. */
@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {
    /**
     * Fresh for each test; its id keys every rows query below.
     */
    private RespUserInfo mUser;
    private RespAudioDetail mBook;
    private Downloads.Gate mGate;

    @Before
    public void setUp() throws Exception {
        mUser = Downloads.freshUser();
        Downloads.network(ConnectivityManager.TYPE_WIFI);
        mBook = Downloads.book("301", mUser.getId());
        // Chapters enqueued with mGate.url(...) are held part way until release(), and the
        // progress and pause checks below rely on that.
        mGate = new Downloads.Gate(mBook.getList().get(0).getFxFileUrl());
    }

    @After
    public void tearDown() {
        // Runs after every test, whether or not the test released the gate.
        mGate.close();
    }

    /**
     * Two held chapters: the list shows their progress, pause all stops them, and start all lets
     * them finish and empties the tab.
     */
    @Test
    public void downloadingTabShowsProgressPausesAndStartsAll() {
        holdTwoChapters();
        DownloadActivity activity = openTab(R.id.rb_download_task);
        ListView list = activity.findViewById(R.id.lv_download_task);
        TextView control = activity.findViewById(R.id.tv_all_ctro);
        // Both held rows are listed and the control reads "pause all", so the screen treats them
        // as running.
        TestServer.idleMainUntil(() -> list.getCount() == 2 && "全部暂停".equals(control.getText().toString()));
        // ListView children exist only after a layout pass, so getChildAt below would return null
        // without it.
        Screens.layout(activity);
        // Integer division sets the expected label: with a 1000-byte gate, 500 * 100 / 1000 gives
        // "50%", and with 1001 bytes, 500 * 100 / 1001 gives "49%".
        String half = (mGate.size() / 2) * 100 / mGate.size() + "%";
        assertEquals("第一集 出发", text(list.getChildAt(0), R.id.tv_title));
        assertEquals(half, text(list.getChildAt(0), R.id.tv_state));
        assertEquals(half, text(list.getChildAt(1), R.id.tv_state));

        // The label flips to "start all" at once on the tap, before the gate lets any more bytes
        // through.
        Screens.click(control);
        assertEquals("全部开始", control.getText().toString());
        // The gate is released only after the pause, so the wait requires every row to keep status
        // 193 with current_bytes equal to its file's length on disk.
        mGate.release();
        Downloads.waitRows(mUser.getId(), rows -> rows.stream().allMatch(r -> r.getAsInteger("status") == 193
                && r.getAsLong("current_bytes") == new File(r.getAsString("_data")).length()));
        // Layout is repeated on every check so that the first child reflects the latest adapter
        // data before its state text is read.
        TestServer.idleMainUntil(() -> {
            Screens.layout(activity);
            return "已暂停".equals(text(list.getChildAt(0), R.id.tv_state));
        });

        // Starting all again lets both downloads run to the end; finished(2) waits for two
        // finished rows, and each file must then match the gate's full size.
        control.performClick();
        assertEquals("全部暂停", control.getText().toString());
        for (ContentValues row : Downloads.waitRows(mUser.getId(), Downloads.finished(2))) {
            assertEquals(mGate.size(), new File(row.getAsString("_data")).length());
        }
        // Finished tasks leave the downloading tab, so with none left the no-data view, found
        // through the list's parent, shows and the list hides.
        View empty = ((View) list.getParent()).findViewById(R.id.rl_no_data);
        TestServer.idleMainUntil(() -> empty.getVisibility() == View.VISIBLE && list.getVisibility() == View.GONE);
    }

    /**
     * Three held downloads, then a lost network, then deleting one row and then the rest, checking
     * both the table and the files.
     */
    @Test
    public void lostNetworkPausesThenOneAndAllAreDeleted() {
        holdTwoChapters();
        // A third chapter also goes through the gate, so all three start and are held part way.
        Downloads.enqueue(mBook, 2, mGate.url("30103.mp3"));
        Downloads.waitRows(mUser.getId(), rows -> rows.size() == 3 && rows.stream().allMatch(r -> r.getAsLong("current_bytes") > 0));
        DownloadActivity activity = openTab(R.id.rb_download_task);
        ListView list = activity.findViewById(R.id.lv_download_task);
        TextView control = activity.findViewById(R.id.tv_all_ctro);
        TestServer.idleMainUntil(() -> list.getCount() == 3 && "全部暂停".equals(control.getText().toString()));

        // network(-1) reports no active network; the connectivity broadcast makes the screen pause
        // everything, which the "start all" label shows.
        Downloads.network(-1);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestServer.idleMainUntil(() -> "全部开始".equals(control.getText().toString()));
        mGate.release();
        List<ContentValues> rows = Downloads.waitRows(mUser.getId(), all -> all.stream().allMatch(r -> r.getAsInteger("status") == 193
                && r.getAsLong("current_bytes") == new File(r.getAsString("_data")).length()));
        // The path is captured now because the row is gone after the delete.
        File first = new File(rows.get(0).getAsString("_data"));

        Screens.layout(activity);
        Screens.click(list.getChildAt(0).findViewById(R.id.iv_del));
        // The row is deleted only once the dialog with this text is accepted; afterwards its row
        // leaves the table and its partial file leaves the disk.
        Downloads.confirm("确定删除？");
        assertEquals(2, Downloads.rows(mUser.getId()).size());
        assertFalse(first.exists());
        TestServer.idleMainUntil(() -> list.getCount() == 2);

        // Delete all has its own confirm text; the table must empty, and every file captured above
        // must be removed.
        Screens.click(activity.findViewById(R.id.tv_all_del));
        Downloads.confirm("确定全部删除吗？");
        Downloads.waitRows(mUser.getId(), List::isEmpty);
        for (ContentValues row : rows) {
            assertFalse(new File(row.getAsString("_data")).exists());
        }
        TestServer.idleMainUntil(() -> list.getVisibility() == View.GONE);
    }

    /**
     * Book 304 finishes two chapters before book 301 finishes one, so the newer book should head
     * the downloaded tab.
     */
    @Test
    public void downloadedTabListsBooksNewestFirstOpensAndDeletesOne() {
        RespAudioDetail older = Downloads.book("304", mUser.getId());
        Downloads.enqueue(older, 0, older.getList().get(0).getFxFileUrl());
        Downloads.enqueue(older, 1, older.getList().get(1).getFxFileUrl());
        // Waiting for 304 to finish before enqueuing 301 fixes the finish order that the
        // newest-first sort is checked against.
        Downloads.waitRows(mUser.getId(), Downloads.finished(2));
        Downloads.enqueue(mBook, 0, mBook.getList().get(0).getFxFileUrl());
        // The deletion checks below take index 0 and 1 as book 304's chapters and index 2 as book
        // 301's.
        List<ContentValues> rows = Downloads.waitRows(mUser.getId(), Downloads.finished(3));

        DownloadActivity activity = openTab(R.id.rb_downloaded);
        RecyclerView books = activity.findViewById(R.id.rv_download_books);
        TestServer.idleMainUntil(() -> books.getAdapter() != null && books.getAdapter().getItemCount() == 2);
        Screens.layout(activity);
        // Book 301, finished last, comes first with one chapter; book 304 follows with two.
        assertEquals("听古道故事", text(books.getChildAt(0), R.id.tv_title));
        assertEquals("已下载1章", text(books.getChildAt(0), R.id.tv_download_count));
        assertEquals("驼铃声声", text(books.getChildAt(1), R.id.tv_title));
        assertEquals("已下载2章", text(books.getChildAt(1), R.id.tv_download_count));

        Screens.click(books.getChildAt(1).findViewById(R.id.ll_item));
        // Tapping a book row starts DownloadDetailActivity with the book under download_detail,
        // and its chapters carry the on-disk paths of their rows.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadDetailActivity.class.getName(), detail.getComponent().getClassName());
        RespAudioDetail book = detail.getParcelableExtra("download_detail");
        assertEquals("304", book.getId());
        assertEquals(rows.get(1).getAsString("_data"), book.getList().get(1).getDownloadPath());

        // Deleting book 304 removes both of its rows and files, while book 301's chapter file
        // stays.
        Screens.click(books.getChildAt(1).findViewById(R.id.iv_del_book));
        Downloads.confirm("确定删除？");
        assertEquals(1, Downloads.rows(mUser.getId()).size());
        assertFalse(new File(rows.get(0).getAsString("_data")).exists());
        assertFalse(new File(rows.get(1).getAsString("_data")).exists());
        assertTrue(new File(rows.get(2).getAsString("_data")).exists());
        TestServer.idleMainUntil(() -> books.getAdapter().getItemCount() == 1);
    }

    /** Chapters 1 and 2 of book 301 through the gate: both held half way, running. */
    private void holdTwoChapters() {
        Downloads.enqueue(mBook, 0, mGate.url("30101.mp3"));
        Downloads.enqueue(mBook, 1, mGate.url("30102.mp3"));
        // Both rows having some bytes means both transfers have begun before the gate holds them.
        Downloads.waitRows(mUser.getId(), rows -> rows.size() == 2 && rows.stream().allMatch(r -> r.getAsLong("current_bytes") > 0));
    }

    /**
     * Builds the activity, sets it up fully and taps the given tab's button; callers still wait
     * for that tab's data themselves.
     */
    private static DownloadActivity openTab(int tab) {
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        Screens.click(activity.findViewById(tab));
        return activity;
    }

    /**
     * Reads a TextView inside a list or recycler row by id; the cast fails if the id names some
     * other view.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
