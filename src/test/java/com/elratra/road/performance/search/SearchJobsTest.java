/*
 * Tests the search screen, whose ViewPager holds five result tabs, each a fragment with its own
 * list. The arrays at 134 to 139 are parallel and indexed by pager position, which lets the first
 * test run the same steps on every tab. Those steps are: check the count label, select the tab
 * with its radio button, page to the total, pull to reload page one, and open the first row's
 * detail. The second test passes a keyword through the intent and checks that tabs without hits
 * show their empty view.
 */
package com.elratra.road.performance.search;

import static com.elratra.road.testutil.Screens.count;
import static com.elratra.road.testutil.Screens.row;
import static com.elratra.road.testutil.Screens.click;
import static com.elratra.road.testutil.TestServer.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elratra.road.R;
import com.elratra.road.app.BaseRvAdapter;
import com.elratra.road.network.response.RespSourceList;
import com.elratra.road.performance.article.detail.ArticleDetailActivity;
import com.elratra.road.performance.material.detail.MaterialDetailActivity;
import com.elratra.road.performance.media.audio.detail.AudioDetailActivity;
import com.elratra.road.performance.media.video.detail.VideoDetailActivity;
import com.elratra.road.performance.news.NewsDetailActivity;
import com.elratra.road.testutil.Screens;
import com.elratra.road.testutil.TestServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    // per tab, in pager order: its list, a row's clickable view, the detail it opens, the id's key, its radio
    private static final int[] LISTS = {R.id.rv_article, R.id.rv_material_list, R.id.rv_audio, R.id.v_scroll, R.id.rv_news};
    /**
     * The view in each tab's row that carries the click listener; the audio and video rows both
     * use ll_root.
     */
    private static final int[] ITEMS = {R.id.ll_content, R.id.ll_material_list_root, R.id.ll_root, R.id.ll_root, R.id.ll_item};
    private static final Class<?>[] DETAILS = {ArticleDetailActivity.class, MaterialDetailActivity.class,
            AudioDetailActivity.class, VideoDetailActivity.class, NewsDetailActivity.class};
    /**
     * Each detail screen reads the id under its own extra key, so the key has to match the screen
     * at the same index in DETAILS.
     */
    private static final String[] ID_KEYS = {"article.key.id", "key_intent_id", "intent.key.id", "intent.key.id", "news_id"};
    /**
     * The radio buttons in pager order; 179 checks that checking TABS[i] moves the pager to page
     * i.
     */
    private static final int[] TABS = {R.id.rb_article, R.id.rb_material, R.id.rb_audio, R.id.rb_video, R.id.rb_news};

    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * Reads the fragment's view, so this only works once the fragment has made its view; before
     * that getView() is null and the call throws.
     */
    private static RecyclerView list(Fragment f, int tab) {
        return f.getView().findViewById(LISTS[tab]);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void typedKeywordFillsTheCountsAndEveryTabPagesRefreshesAndOpensDetails() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText field = activity.findViewById(R.id.et_search);

        // With the field still empty, the editor action only shows a prompt toast and does not
        // search.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());

        // every item's text ends a sentence with "。": 12 articles, 12 materials, 11 audio books,
        // 11 videos, 12 news
        field.setText("。");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // getFragments() is taken to return the tabs in pager order, so that tabs.get(i) pairs
        // with LISTS[i] and TABS[i].
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        // Polls until all five lists hold rows and the news label shows its count; the other four
        // labels are asserted only after this wait.
        idleMainUntil(() -> {
            for (int i = 0; i < 5; i++) {
                if (count(list(tabs.get(i), i)) == 0) {
                    return false;
                }
            }
            return ((RadioButton) activity.findViewById(R.id.rb_news)).getText().toString().equals("快讯（12）");
        });
        String[] labels = {"文章（12）", "素材（12）", "音频（11）", "视频（11）", "快讯（12）"};
        // Each total is the number of rows after one pull up, and it matches its label; for
        // example audio is 11, which is the first page of 10 plus 1 row on page 2.
        int[] totals = {12, 12, 11, 11, 12};
        Screens.layout(activity);
        for (int i = 0; i < 5; i++) {
            RadioButton tab = activity.findViewById(TABS[i]);
            assertEquals(labels[i], tab.getText().toString());
            tab.setChecked(true);
            assertEquals(i, ((ViewPager) activity.findViewById(R.id.vp_search)).getCurrentItem());
            Screens.layout(activity);
            RecyclerView rv = list(tabs.get(i), i);
            SmartRefreshLayout refresh = tabs.get(i).getView().findViewById(R.id.sr_refresh);
            // No wait is needed here, because the first page of every tab was already loaded
            // during the wait at 164.
            assertEquals(10, count(rv));

            Screens.pullUp(refresh);
            int total = totals[i];
            // total is copied into its own local because the lambda can only capture an
            // effectively final variable, and i changes with each pass of the loop.
            idleMainUntil(() -> count(rv) == total);

            Screens.layout(activity);
            Screens.pullDown(refresh);
            // After the reload the list is back to its first page of 10, so row 0 at 193 is the
            // first row of the fresh page.
            idleMainUntil(() -> count(rv) == 10);

            click(row(rv, 0).findViewById(ITEMS[i]));
            Intent detail = shadowOf(activity).getNextStartedActivity();
            assertEquals(DETAILS[i].getName(), detail.getComponent().getClassName());
            RespSourceList first = ((BaseRvAdapter<RespSourceList, ?>) rv.getAdapter()).getData().get(0);
            // The started intent must carry the id of the adapter's first item under this tab's
            // key.
            assertEquals(first.getId(), detail.getStringExtra(ID_KEYS[i]));
        }

        click(activity.findViewById(R.id.iv_search_clear));
        // The clear button empties the field.
        assertEquals("", field.getText().toString());
    }

    @Test
    public void keywordFromIntentIsSearchedAndTabsWithoutResultsShowEmpty() {
        // When the keyword comes in under INTENT_SEARCH_KEY, it fills the field and the search
        // starts with no editor action.
        Intent intent = new Intent().putExtra(SearchActivity.INTENT_SEARCH_KEY, "驼队");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        EditText field = activity.findViewById(R.id.et_search);
        assertEquals("驼队", field.getText().toString());
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        // one article and one video tell of a camel caravan, no material, audio book or news does
        idleMainUntil(() -> ((RadioButton) activity.findViewById(R.id.rb_video)).getText().toString().equals("视频（1）")
                && count(list(tabs.get(0), 0)) == 1 && count(list(tabs.get(3), 3)) == 1);
        // The article count is asserted after the wait, which only polled for the video label.
        assertEquals("文章（1）", ((RadioButton) activity.findViewById(R.id.rb_article)).getText().toString());
        // Tabs 1, 2 and 4 (material, audio, news) have no hits for this keyword, so each should
        // show its rl_empty view.
        for (int i : new int[]{1, 2, 4}) {
            assertEquals(View.VISIBLE, tabs.get(i).getView().findViewById(R.id.rl_empty).getVisibility());
        }
    }
}
