/*
 * Exercises the my-works list and detail screens against the test server. List rows are found by
 * work id through the adapter's data rather than by position, because publishing, deleting and
 * reloading change the order and count. One test reads a seeded writer's list, shares an article
 * and opens a detail; another reads a rejected article's detail and follows a keyword to search.
 * The last publishes, deletes and submits works of another writer, then checks the states the
 * reloaded list shows.
 */
package com.elratra.road.performance.mine.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.elratra.road.R;
import com.elratra.road.adapter.WorksAdapter;
import com.elratra.road.network.response.RespWorksList;
import com.elratra.road.performance.mine.works.detail.WorksDetailActivity;
import com.elratra.road.performance.mine.works.list.WorksListActivity;
import com.elratra.road.performance.search.SearchActivity;
import com.elratra.road.testutil.Screens;
import com.elratra.road.testutil.TestServer;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * My works (WorksListActivity, WorksDetailActivity). Seed writer 601 (member 13800000001) is only
 * read; the drafts published and the article deleted belong to writer 691 (13800000091), which no
 * other test uses.
 */
@RunWith(RobolectricTestRunner.class)
public class WorksTest {

    @Before
    public void setUp() {
        // Started before each test so every screen's requests reach the test server.
        TestServer.start();
    }

    /**
     * Builds the list screen and pumps the looper until the first load has set the adapter, so
     * callers can read rows at once.
     */
    private static WorksListActivity openList() {
        WorksListActivity activity = Robolectric.buildActivity(WorksListActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_works);
        TestServer.idleMainUntil(() -> rv.getAdapter() != null);
        return activity;
    }

    /**
     * Returns the adapter index of the work with that id, or fails the test with an AssertionError
     * when the list lacks it.
     */
    private static int position(RecyclerView rv, String id) {
        List<RespWorksList> data = ((WorksAdapter) rv.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (id.equals(data.get(i).getId())) {
                return i;
            }
        }
        throw new AssertionError("no row " + id);
    }

    private static TextView state(RecyclerView rv, String id) {
        // Binds the row at that index and returns its state label.
        return Screens.row(rv, position(rv, id)).findViewById(R.id.tv_state);
    }

    @Test
    public void listSharesAnOnSaleArticleAndOpensItsDetail() {
        Screens.loginAs("13800000001");
        WorksListActivity activity = openList();
        RecyclerView rv = activity.findViewById(R.id.rv_works);

        // The seeded writer has five works; 101 is on sale and 114 was rejected at first review.
        assertEquals(5, rv.getAdapter().getItemCount());
        assertEquals("已上架", state(rv, "101").getText().toString());
        assertEquals("初审驳回", state(rv, "114").getText().toString());

        // the share icon of an article on sale opens the share dialog; copy puts its link on the clipboard
        Screens.row(rv, position(rv, "101")).findViewById(R.id.fl_option).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.rl_copy_url).performClick();
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link ends with the article-info path for id 101.
        assertEquals("http://203.0.113.10/api/v1/articleInfo/getArticleInfo/101",
                cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // Copying also shows a toast and closes the dialog.
        assertFalse(share.isShowing());

        // WeChat: the link goes to the share sheet
        Screens.row(rv, position(rv, "101")).findViewById(R.id.fl_option).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_weixin).performClick();
        // The WeChat choice starts a chooser, and the send intent it wraps holds the link as
        // EXTRA_TEXT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("articleInfo/getArticleInfo/101"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // a row opens the article's detail
        Screens.row(rv, position(rv, "114")).findViewById(R.id.ll_item).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorksDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The work id goes as the string extra intent_key_id, the key the detail test below starts
        // with.
        assertEquals("114", detail.getStringExtra("intent_key_id"));
    }

    @Test
    public void detailShowsTheRejectionAndSearchesAKeyword() {
        Intent intent = new Intent().putExtra("intent_key_id", "114");
        WorksDetailActivity activity = Robolectric.buildActivity(WorksDetailActivity.class, intent).setup().get();
        TextView reason = activity.findViewById(R.id.tv_reason);
        // The reason fills in once the detail has loaded, so a non-empty reason is the wait
        // condition.
        TestServer.idleMainUntil(() -> reason.getText().length() > 0);

        assertEquals("史料出处需要补充", reason.getText().toString());
        assertEquals("张骞的第二次出使", ((TextView) activity.findViewById(R.id.tv_article_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_check_state).getVisibility());
        // The rejected article shows its review state and, unlike draft 192 in the last test, no
        // upload button.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_upload).getVisibility());

        LinearLayout keywords = activity.findViewById(R.id.ll_key_word_container);
        // Keywords sit in rows of LinearLayouts; the first child of the first row is the first
        // keyword.
        TextView first = (TextView) ((LinearLayout) keywords.getChildAt(0)).getChildAt(0);
        assertEquals("张骞", first.getText().toString());
        first.performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // Tapping a keyword starts search with that keyword as intent_search_key.
        assertEquals("张骞", search.getStringExtra("intent_search_key"));
    }

    @Test
    public void ownWriterPublishesDeletesAndSubmitsDrafts() {
        Screens.loginAs("13800000091");
        WorksListActivity activity = openList();
        RecyclerView rv = activity.findViewById(R.id.rv_works);
        // This writer has six works: drafts 191 and 192, rejected 193, and 194, whose option icon
        // is hidden.
        assertEquals(6, rv.getAdapter().getItemCount());
        assertEquals("草稿", state(rv, "191").getText().toString());
        assertEquals(View.GONE, Screens.row(rv, position(rv, "194")).findViewById(R.id.iv_option).getVisibility());

        // publish a draft: asks first, then the stand-in takes it for review
        Screens.row(rv, position(rv, "191")).findViewById(R.id.fl_upload_works).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog sends the draft for review.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.idleMainUntil(() -> "发布申请已提交，将在48小时内完成审核上架，请耐心等待！"
                .equals(ShadowToast.getTextOfLatestToast()));

        // delete the rejected article: asks, deletes, and the list reloads without it, the draft now in review
        Screens.row(rv, position(rv, "193")).findViewById(R.id.fl_option).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting reloads the list: six works less one leaves five.
        TestServer.idleMainUntil(() -> rv.getAdapter().getItemCount() == 5);
        // The reload shows 191 waiting for first review after its publish request.
        assertEquals("待初审", state(rv, "191").getText().toString());

        // the other draft is submitted from its detail screen
        Intent intent = new Intent().putExtra("intent_key_id", "192");
        WorksDetailActivity detail = Robolectric.buildActivity(WorksDetailActivity.class, intent).setup().get();
        View upload = detail.findViewById(R.id.tv_upload);
        // The upload button shows once the draft has loaded, so the test waits on its visibility
        // before clicking.
        TestServer.idleMainUntil(() -> upload.getVisibility() == View.VISIBLE);
        upload.performClick();
        TestServer.idleMainUntil(() -> "提交文章成功".equals(ShadowToast.getTextOfLatestToast()));

        // pulling the list down reloads it: that draft is in review too
        Screens.pullDown((SmartRefreshLayout) activity.findViewById(R.id.sr_refresh));
        // The list screen built at the start is still held, so the reload runs on it without
        // building it again.
        TestServer.idleMainUntil(() -> "待初审".equals(state(rv, "192").getText().toString()));
    }
}
