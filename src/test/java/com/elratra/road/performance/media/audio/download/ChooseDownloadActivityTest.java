/*
 * Tests the batch download screen for books whose chapters are shown in pages of 50. It checks
 * opening the screen from a bought book's detail screen and switching page ranges in a popup. It
 * then selects a whole page and confirms, and checks the finished download rows. Unbought books
 * must be refused on both screens, and queued chapters must still finish after the screen is
 * destroyed. Every test starts with a new user, the audio service binding, and Wi-Fi, so no
 * mobile-data question appears.
 */
package com.elratra.road.performance.media.audio.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elberex.download.ThreadManager;
import com.elratra.road.R;
import com.elratra.road.adapter.ChapterChooseAdapter;
import com.elratra.road.network.ApiService;
import com.elratra.road.network.response.RespAudioDetail;
import com.elratra.road.network.response.RespUserInfo;
import com.elratra.road.performance.media.audio.detail.AudioDetailActivity;
import com.elratra.road.testutil.Downloads;
import com.elratra.road.testutil.Screens;
import com.elratra.road.testutil.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** ChooseDownload-1…5: the batch download screen, reached from AudioDetailActivity. */
@RunWith(RobolectricTestRunner.class)
public class ChooseDownloadActivityTest {
    private RespUserInfo mUser;

    @Before
    public void setUp() {
        mUser = Downloads.freshUser();
        Screens.audioServiceBinds();
        Downloads.network(ConnectivityManager.TYPE_WIFI);
    }

    @Test
    public void boughtBookSecondRangeWholePageIsDownloaded() {
        // Book 309 has 60 chapters and must be bought before batch download is allowed.
        Downloads.buyAudio(mUser.getId(), "309");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioDetailActivity.class);
        intent.putExtra(AudioDetailActivity.INTENT_KEY_ID, "309");
        AudioDetailActivity detail = Robolectric.buildActivity(AudioDetailActivity.class, intent).setup().get();
        TestServer.idleMainUntil(() -> ((RecyclerView) detail.findViewById(R.id.rv_audio_list)).getAdapter() != null);
        Screens.click(detail.findViewById(R.id.iv_download_all));
        // The detail screen's own intent is reused to start the batch screen, so it carries
        // whatever extras the detail screen added.
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChooseDownloadActivity.class.getName(), started.getComponent().getClassName());

        ChooseDownloadActivity activity = Robolectric.buildActivity(ChooseDownloadActivity.class, started).setup().get();
        ChapterChooseAdapter adapter = (ChapterChooseAdapter) ((RecyclerView) activity.findViewById(R.id.rv_chapters)).getAdapter();
        assertEquals("共60集", text(activity, R.id.tv_chapter_count));
        // Sixty chapters give a first page of 1 to 50, holding 50 rows.
        assertEquals("选集(1-50)", text(activity, R.id.tv_choose_chapter));
        assertEquals(50, adapter.getItemCount());
        Screens.layout(activity);
        // Tapping child 2 selects the third chapter for download.
        Screens.click(rows(activity).getChildAt(2).findViewById(R.id.ll_content));
        assertEquals("第三集 靠岸", adapter.getDownloadList().get(0).getFileName());

        // the popup lists 1~50 and 51~60; picking the second shows chapters 51 to 60, none checked
        Screens.click(activity.findViewById(R.id.tv_choose_chapter));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        GridView grid = popup.getContentView().findViewById(R.id.gv_all_type);
        // Sixty chapters split into two ranges, 1~50 and 51~60.
        assertEquals(2, grid.getAdapter().getCount());
        // The range view is built straight from the grid's adapter, so no layout of the popup is
        // needed to click it.
        View range = grid.getAdapter().getView(1, null, grid);
        assertEquals("51~60", ((TextView) range.findViewById(R.id.rb_select_type)).getText().toString());
        Screens.click(range.findViewById(R.id.rb_select_type));
        assertFalse(popup.isShowing());
        assertEquals("选集(51-60)", text(activity, R.id.tv_choose_chapter));
        assertEquals(10, adapter.getItemCount());
        assertEquals("第五十一集 航行日记", adapter.getData().get(0).getFileName());
        // Changing the range clears the earlier selection of chapter 3.
        assertTrue(adapter.getDownloadList().isEmpty());

        // Selects every chapter on the current page, all 10 of 51 to 60.
        Screens.click(activity.findViewById(R.id.ll_download_this_page));
        assertEquals(10, adapter.getDownloadList().size());
        Screens.click(activity.findViewById(R.id.tv_all_download));
        Downloads.confirm("确定全部下载吗？");
        // Blocks until all 10 rows of the user are finished.
        List<ContentValues> rows = Downloads.waitRows(mUser.getId(), Downloads.finished(10));
        assertEquals("已进入下载队列，请在下载队列中查看", ShadowToast.getTextOfLatestToast());
        List<String> ids = new ArrayList<>();
        for (ContentValues row : rows) {
            ids.add(row.getAsString("_chapter_id"));
            assertEquals("309", row.getAsString("_book_id"));
            assertTrue(new File(row.getAsString("_data")).isFile());
        }
        // Rows come back in chapter order, from chapter 51 to chapter 60.
        assertEquals("30951", ids.get(0));
        assertEquals("30960", ids.get(9));
        // each row keeps its chapter's place in the book, which the downloaded lists sort by
        assertEquals("50", rows.get(0).getAsString("_index"));
        assertEquals("59", rows.get(9).getAsString("_index"));
        // once the session knows the rows, the whole page counts as downloaded
        TestServer.idleMainUntil(adapter::isDownloadAll);
    }

    @Test
    public void bookNotBoughtIsRefused() {
        // Same book, but not bought by this user.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioDetailActivity.class);
        intent.putExtra(AudioDetailActivity.INTENT_KEY_ID, "309");
        AudioDetailActivity detail = Robolectric.buildActivity(AudioDetailActivity.class, intent).setup().get();
        TestServer.idleMainUntil(() -> ((RecyclerView) detail.findViewById(R.id.rv_audio_list)).getAdapter() != null);
        Screens.click(detail.findViewById(R.id.iv_download_all));
        assertEquals("该音频需要购买后才可以下载", ShadowToast.getTextOfLatestToast());
        // The refusal starts no activity.
        assertNull(shadowOf(detail).getNextStartedActivity());

        // the screen itself refuses the same book too
        List<RespAudioDetail> book = new ArrayList<>();
        // Loads the book from the API directly to build the batch screen's extra, since the detail
        // screen will not open that screen.
        ApiService.getInstance().getAudioDetail("309", mUser.getId()).subscribe(book::add, Throwable::printStackTrace);
        TestServer.idleMainUntil(() -> !book.isEmpty());
        Intent choose = new Intent(RuntimeEnvironment.getApplication(), ChooseDownloadActivity.class);
        choose.putExtra(ChooseDownloadActivity.AUDIO_DATA, book.get(0));
        ChooseDownloadActivity activity = Robolectric.buildActivity(ChooseDownloadActivity.class, choose).setup().get();
        Screens.click(activity.findViewById(R.id.ll_download_this_page));
        Screens.click(activity.findViewById(R.id.tv_all_download));
        assertEquals("该音频需要购买后才可以下载", ShadowToast.getTextOfLatestToast());
        // Refused at the batch screen too, so no download row was written.
        assertTrue(Downloads.rows(mUser.getId()).isEmpty());
    }

    @Test
    public void leftWhileItsPageIsQueuedTheChaptersStillDownload() {
        Intent choose = new Intent(RuntimeEnvironment.getApplication(), ChooseDownloadActivity.class);
        // Book 301 has 3 chapters, so the whole page is 3 chapters.
        choose.putExtra(ChooseDownloadActivity.AUDIO_DATA, Downloads.book("301", mUser.getId()));
        ActivityController<ChooseDownloadActivity> controller = Robolectric.buildActivity(ChooseDownloadActivity.class, choose).setup();
        ChooseDownloadActivity activity = controller.get();
        // the pool's five threads are kept busy until the screen is gone
        CountDownLatch busy = new CountDownLatch(1);
        // Five tasks block on the latch, filling the pool, so the queued chapters cannot start
        // before the screen is destroyed.
        for (int i = 0; i < 5; i++) {
            ThreadManager.getThreadProxyPool().execute(() -> {
                try {
                    busy.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
        }
        Screens.click(activity.findViewById(R.id.ll_download_this_page));
        Screens.click(activity.findViewById(R.id.tv_all_download));
        Downloads.confirm("确定全部下载吗？");
        // Runs the screen through pause, stop and destroy while its chapters are still queued.
        controller.pause().stop().destroy();
        busy.countDown();
        // Once the pool is released, all 3 chapters must still finish.
        Downloads.waitRows(mUser.getId(), Downloads.finished(3));
    }

    private static RecyclerView rows(ChooseDownloadActivity activity) {
        return activity.findViewById(R.id.rv_chapters);
    }

    private static String text(ChooseDownloadActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
