/*
 * Opens ArticleDetailActivity for several article ids against the test server and checks what it
 * shows and what it starts. setUp logs out and holds the Rx clock, so each test begins as a guest;
 * tests that need a member call Screens.loginAs themselves, and tearDown closes what was opened.
 * Assertions read the title, pay and preview views, the HTML last loaded into the web view, the
 * intents the activity starts, and the share dialog's clipboard and toast effects.
 */
package com.elratra.road.performance.article.detail;

import static com.elratra.road.testutil.Screens.click;
import static com.elratra.road.testutil.DetailScreens.shown;
import static com.elratra.road.testutil.DetailScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elratra.road.R;
import com.elratra.road.performance.editor.detail.EditorDetailActivity;
import com.elratra.road.performance.login.LoginActivity;
import com.elratra.road.performance.search.SearchActivity;
import com.elratra.road.testutil.DetailScreens;
import com.elratra.road.testutil.Screens;
import com.elratra.road.testutil.TestServer;
import com.elratra.road.utils.UserUtils;
import com.elratra.road.widget.WorksShareDialog;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailActivityTest {
    private Context mContext;

    @Before
    public void setUp() {
        TestServer.start();
        mContext = RuntimeEnvironment.getApplication();
        // Starting every test as a guest keeps the lock rules and the pay-then-login flow from
        // seeing a member left over from an earlier test.
        UserUtils.logout(mContext);
        DetailScreens.holdRxClock();
    }

    @After
    public void tearDown() {
        DetailScreens.closeAll();
    }

    private static ArticleDetailActivity open(String id) {
        return DetailScreens.open(ArticleDetailActivity.class, ArticleDetailActivity.INTENT_KEY_ID, id, R.id.tv_article_title);
    }

    static String html(ArticleDetailActivity a) {
        WebView wv = a.findViewById(R.id.wv_content);
        // The imported WebView wraps a platform WebView returned by getView(). That inner view's
        // shadow holds the data last passed to loadDataWithBaseURL, which the tests search for the
        // closing tags and the "......" cut marker.
        return shadowOf((android.webkit.WebView) wv.getView()).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void lockRulesFreePreviewNoPreviewAndBought() {
        // Takes the view count of article 101 before opening it, giving awaitOneMoreView a
        // baseline to compare against after the open.
        int views = DetailScreens.countView("1", "101");
        ArticleDetailActivity free = open("101");
        DetailScreens.awaitOneMoreView("1", "101", views);
        assertEquals("驼队穿过河西走廊", text(free, R.id.tv_article_title));
        assertFalse(shown(free, R.id.tv_pay));
        // A free article loads the whole page, closing tags included, and has no "......" cut
        // marker.
        assertTrue(html(free).contains("</body></html>") && !html(free).contains("......"));

        ArticleDetailActivity preview = open("102");
        assertTrue(shown(preview, R.id.tv_pay) && shown(preview, R.id.ll_end_test_read));
        assertEquals("19.90元购买阅读全文", text(preview, R.id.tv_pay));
        // A preview shows the pay button and the end-of-trial row, and its HTML ends with the cut
        // marker just before the closing tags.
        assertTrue(html(preview).endsWith("......</body></html>"));

        ArticleDetailActivity noPreview = open("103");
        assertTrue(shown(noPreview, R.id.tv_pay) && shown(noPreview, R.id.tv_no_test_word));
        // With no preview text at all, the web view stays hidden and the no-trial text is shown
        // instead.
        assertFalse(shown(noPreview, R.id.wv_content));

        // member 702 bought 103 (seed): the full text, no pay button
        Screens.loginAs("13800000002");
        // Reopens the same id 103 after login; for a member who bought it, the lock views
        // disappear and the full text loads.
        ArticleDetailActivity bought = open("103");
        assertFalse(shown(bought, R.id.tv_pay) || shown(bought, R.id.tv_no_test_word));
        assertTrue(shown(bought, R.id.wv_content) && !html(bought).contains("......"));
    }

    @Test
    public void keywordOpensSearchAndAuthorOpensEditor() {
        ArticleDetailActivity a = open("101");
        LinearLayout keywords = a.findViewById(R.id.ll_key_word_container);
        // Keyword rows are children of ll_key_word_container. The test reads the first child of
        // the last row and expects it to hold the keyword checked next.
        TextView first = (TextView) ((LinearLayout) keywords.getChildAt(keywords.getChildCount() - 1)).getChildAt(0);
        assertEquals("驼队", first.getText().toString());
        assertTrue(click(first));
        Intent search = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The clicked keyword must reach SearchActivity under the "intent_search_key" extra.
        assertEquals("驼队", search.getStringExtra("intent_search_key"));

        assertTrue(click(a.findViewById(R.id.tv_goto_editor)));
        Intent editor = shadowOf(a).getNextStartedActivity();
        assertEquals(EditorDetailActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("601", editor.getStringExtra("editor_id"));

        a.findViewById(R.id.iv_back).performClick();
        // The back arrow finishes the activity.
        assertTrue(a.isFinishing());
    }

    @Test
    public void payWhenLoggedOutLogsInThenReloadsWithTheMember() {
        ArticleDetailActivity a = open("102");
        LinearLayout keywords = a.findViewById(R.id.ll_key_word_container);
        // Records the keyword row count before login. The reload after login must not add the
        // keywords a second time, so the same count is expected afterwards.
        int keywordRows = keywords.getChildCount();
        assertTrue(click(a.findViewById(R.id.tv_pay)));
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // member 702 bought 102 (seed); LoginActivity answers RESULT_OK
        Screens.loginAs("13800000002");
        // Hands the login intent back with RESULT_OK, as a successful login does. The activity is
        // then expected to reload article 102 for the now logged-in member, so the pay button goes
        // away.
        shadowOf(a).receiveResult(login, Activity.RESULT_OK, new Intent());
        TestServer.idleMainUntil(() -> !shown(a, R.id.tv_pay));
        // the keywords once, as before
        assertEquals(keywordRows, keywords.getChildCount());
        assertFalse(shown(a, R.id.ll_end_test_read));
        assertFalse(html(a).contains("......"));
    }

    @Test
    public void shareToWeChatAndMomentsCopyTheLinkAndCancel() {
        ArticleDetailActivity a = open("104");
        // Expected share link: each send intent's text must end with it, and the copy action must
        // put exactly this string on the clipboard.
        String link = "http://203.0.113.10/api/v1/articleInfo/getArticleInfo/104";

        int[] rows = {R.id.rl_weixin, R.id.rl_pyq};
        String[] titles = {"分享到微信", "分享到朋友圈"};
        // rows[i] and titles[i] pair up, so both chat rows go through the same chooser checks.
        // Each pass reopens the dialog, because the click closes it.
        for (int i = 0; i < rows.length; i++) {
            WorksShareDialog dialog = openShare(a);
            assertTrue(click(dialog.findViewById(rows[i])));
            assertFalse(dialog.isShowing());
            Intent chooser = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals(titles[i], chooser.getStringExtra(Intent.EXTRA_TITLE));
            // The real send intent sits inside the chooser under EXTRA_INTENT; subject and text
            // are read from it, not from the chooser.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("泉州港的千年潮汐", send.getStringExtra(Intent.EXTRA_SUBJECT));
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        }

        WorksShareDialog dialog = openShare(a);
        assertTrue(click(dialog.findViewById(R.id.rl_copy_url)));
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        dialog = openShare(a);
        assertTrue(click(dialog.findViewById(R.id.tv_cancel)));
        assertFalse(dialog.isShowing());
    }

    private static WorksShareDialog openShare(ArticleDetailActivity a) {
        // Called before each opening, so the repeated clicks on iv_right within one test each open
        // a fresh dialog.
        DetailScreens.passThrottle();
        assertTrue(click(a.findViewById(R.id.iv_right)));
        // getLatestDialog gives the dialog created most recently, which must be the share dialog
        // just opened.
        WorksShareDialog dialog = (WorksShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }
}
