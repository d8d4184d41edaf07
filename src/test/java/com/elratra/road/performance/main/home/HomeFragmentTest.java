/*
 * Tests the Home tab hosted in MainActivity against the test server. Each test stores the
 * agreement as accepted, and startMain builds the activity and, if asked, waits for five sections.
 * Tests read the banner, the section list and its inner lists, tap items, and check the intent
 * recorded on mMain's shadow for its target screen and one string extra. Loss of network is
 * simulated with Network.offline and undone in a finally block. mController, mMain and mList are
 * set only by startMain and are read by every helper, so startMain must run first in each test.
 */
package com.elratra.road.performance.main.home;

import static com.elratra.road.testutil.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elratra.road.R;
import com.elratra.road.adapter.HomeAdapter;
import com.elratra.road.network.response.RespHomeCategoryItem;
import com.elratra.road.performance.article.detail.ArticleDetailActivity;
import com.elratra.road.performance.article.list.ArticleListActivity;
import com.elratra.road.performance.editor.detail.EditorDetailActivity;
import com.elratra.road.performance.editor.list.EditorListActivity;
import com.elratra.road.performance.humanity.list.HumanityListActivity;
import com.elratra.road.performance.login.LoginActivity;
import com.elratra.road.performance.main.MainActivity;
import com.elratra.road.performance.material.detail.MaterialDetailActivity;
import com.elratra.road.performance.material.list.MaterialListActivity;
import com.elratra.road.performance.media.MediaActivity;
import com.elratra.road.performance.media.audio.detail.AudioDetailActivity;
import com.elratra.road.performance.media.video.detail.VideoDetailActivity;
import com.elratra.road.performance.news.NewsListActivity;
import com.elratra.road.performance.search.SearchActivity;
import com.elratra.road.performance.webpage.CommonWebActivity;
import com.elratra.road.testutil.Lists;
import com.elratra.road.testutil.LoginMineScreens;
import com.elratra.road.testutil.Network;
import com.elratra.road.testutil.Screens;
import com.elratra.road.testutil.TestServer;
import com.elratra.road.utils.SharedPreferencesUtils;
import com.elratra.road.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The Home tab (HomeFragment in MainActivity) against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Kept so later lifecycle steps can be driven, such as the pause and resume after login.
     */
    private ActivityController<MainActivity> mController;
    private MainActivity mMain;
    /**
     * The section list; its adapter is replaced on refresh, so the adapter is read fresh each time
     * rather than stored.
     */
    private RecyclerView mList;

    @Before
    public void setUp() {
        TestServer.start();
        // Written before any activity is built, so no agreement dialog covers the Home tab.
        SharedPreferencesUtils.init(RuntimeEnvironment.getApplication())
                .putBoolean(SharedPreferencesUtils.AGREEMENT_SHOW, false);
    }

    /** Starts MainActivity (Home tab); waits for the section list when loaded is true. */
    private void startMain(boolean loaded) {
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        mMain = mController.get();
        mList = mMain.findViewById(R.id.rv_home_list);
        if (loaded) {
            waitForSections();
        }
    }

    /**
     * Waits for both the adapter's five items and five attached child rows, because inner() and
     * the clicks read row views by index.
     */
    private void waitForSections() {
        TestServer.idleMainUntil(() -> mList.getAdapter() != null && mList.getAdapter().getItemCount() == 5
                && mList.getChildCount() == 5);
    }

    private List<RespHomeCategoryItem> sections() {
        // The cast assumes a HomeAdapter, so this is only valid after the sections have loaded.
        return ((HomeAdapter) mList.getAdapter()).getData();
    }

    /** The inner list of section row, e.g. rv_item_content_video. */
    private RecyclerView inner(int row, int listId) {
        // The row is a child index, which matches the data position only while all five rows are
        // laid out from the top, as waitForSections ensures.
        return mList.getChildAt(row).findViewById(listId);
    }

    /**
     * Returns null when the click starts nothing, which the avatar test relies on after login.
     */
    private Intent clickAndGetStarted(View view) {
        click(view);
        return shadowOf(mMain).getNextStartedActivity();
    }

    /**
     * A null key checks only the target class. Otherwise the string extra under key must equal
     * value.
     */
    private static void assertOpens(Intent intent, Class<?> screen, String key, String value) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        if (key != null) {
            assertEquals(value, intent.getStringExtra(key));
        }
    }

    @Test
    public void loadsBannersWritersAndColumnsAndPullToRefreshLoadsAgain() {
        startMain(true);
        ViewPager banner = (ViewPager) ((ViewGroup) mMain.findViewById(R.id.banner)).getChildAt(0);
        // five banners, plus the two copy pages that make it go round
        assertEquals(7, banner.getAdapter().getCount());
        List<RespHomeCategoryItem> sections = sections();
        String[] titles = new String[5];
        int[] counts = new int[5];
        for (int i = 0; i < 5; i++) {
            titles[i] = sections.get(i).getColumnName();
            counts[i] = sections.get(i).getChildList().size();
        }
        assertEquals(Arrays.asList("人气编客", "精选文章", "好书听听", "视频推荐", "素材精选"), Arrays.asList(titles));
        // 8 hot writers; the article column's 7 are cut to 6
        assertEquals("[8, 6, 4, 4, 5]", Arrays.toString(counts));
        // Laid-out child counts match the data counts: 8 writers in row 0 and 6 articles in row 1,
        // whose inner list also uses the id rv_item_content_video.
        assertEquals(8, inner(0, R.id.rv_item_content_editor).getChildCount());
        assertEquals(6, inner(1, R.id.rv_item_content_video).getChildCount());

        // A refresh is detected by the list receiving a new adapter; the five sections are then
        // awaited again.
        RecyclerView.Adapter<?> before = mList.getAdapter();
        LoginMineScreens.pullToRefresh(mMain.findViewById(R.id.sr_refresh));
        TestServer.idleMainUntil(() -> mList.getAdapter() != before);
        waitForSections();
        assertEquals(5, sections().size());
    }

    @Test
    public void failedLoadShowsNetworkErrorAndRetryLoadsOnceTheStandInAnswers() {
        View error;
        try {
            // Going offline before startMain makes the first load fail, so the error view appears.
            Network.offline();
            startMain(false);
            error = mMain.findViewById(R.id.fl_network_error);
            TestServer.idleMainUntil(() -> error.getVisibility() == View.VISIBLE);
            // A retry while still offline only shows the toast checked below.
            click(mMain.findViewById(R.id.tv_retry));
            assertEquals("无网络，请连接网络重试！", ShadowToast.getTextOfLatestToast());
        } finally {
            // Runs even if an assertion above fails, so the test always leaves the network online.
            Network.online();
        }
        // This retry runs online, so it loads the sections, hides the error view and fills the
        // category grid with five cells.
        click(mMain.findViewById(R.id.tv_retry));
        waitForSections();
        assertEquals(View.GONE, error.getVisibility());
        RecyclerView grid = mMain.findViewById(R.id.rv_category);
        TestServer.idleMainUntil(() -> grid.getChildCount() == 5);
    }

    @Test
    public void categoryGridOpensTheArticleListOfATopCategory() {
        startMain(true);
        RecyclerView grid = mMain.findViewById(R.id.rv_category);
        TestServer.idleMainUntil(() -> grid.getChildCount() == 5);
        String[] labels = new String[5];
        for (int i = 0; i < 5; i++) {
            labels[i] = ((TextView) grid.getChildAt(i).findViewById(R.id.tv_cate_name)).getText().toString();
        }
        assertEquals(Arrays.asList("快讯", "地理", "历史", "文化", "经贸"), Arrays.asList(labels));
        Intent open = clickAndGetStarted(grid.getChildAt(3).findViewById(R.id.ll_item));
        assertOpens(open, ArticleListActivity.class, "cate_id_from_home", "2");

        // Builds the list screen from the grid's intent to confirm that the category id filters
        // its rows.
        ArticleListActivity list = Robolectric.buildActivity(ArticleListActivity.class, open).setup().get();
        RecyclerView rows = Lists.page(list.findViewById(R.id.vp_list), 0).findViewById(R.id.rv_article);
        List<String> ids = new ArrayList<>(Lists.awaitIds(rows, n -> n > 0));
        // Sorted before the comparison, because only which ids appear is checked, not their order.
        Collections.sort(ids);
        assertEquals(Arrays.asList("106", "107", "109", "111"), ids);
    }

    @Test
    public void bannerTapOpensTheMatchingDetailOrBecomeEditor() {
        startMain(true);
        ViewPager banner = (ViewPager) ((ViewGroup) mMain.findViewById(R.id.banner)).getChildAt(0);
        Intent[] opened = new Intent[5];
        for (int i = 0; i < 5; i++) {
            // Pager positions 1 to 5 are the five real banners, with 0 and 6 as the wrap copies.
            // false makes each switch immediate, and the click goes to the pager's first child
            // view.
            banner.setCurrentItem(i + 1, false);
            opened[i] = clickAndGetStarted(banner.getChildAt(0));
        }
        assertOpens(opened[0], ArticleDetailActivity.class, "article.key.id", "102");
        assertOpens(opened[1], AudioDetailActivity.class, "intent.key.id", "302");
        assertOpens(opened[2], VideoDetailActivity.class, "intent.key.id", "402");
        assertOpens(opened[3], MaterialDetailActivity.class, "key_intent_id", "204");
        // The fifth banner opens the web screen with type become_editor instead of a detail
        // screen.
        assertOpens(opened[4], CommonWebActivity.class, "web_static_type", "become_editor");
    }

    @Test
    public void sectionItemsAndMoreOpenTheirScreens() {
        startMain(true);
        List<RespHomeCategoryItem> s = sections();
        // Row 0 is the writers row: tapping a writer opens its detail, with the writer's id taken
        // from the loaded section data.
        assertOpens(clickAndGetStarted(inner(0, R.id.rv_item_content_editor).getChildAt(0).findViewById(R.id.ll_item)),
                EditorDetailActivity.class, "editor_id", s.get(0).getChildList().get(0).getId());
        assertOpens(clickAndGetStarted(mList.getChildAt(0).findViewById(R.id.tv_become_author)),
                CommonWebActivity.class, "web_static_type", "become_editor");
        assertOpens(clickAndGetStarted(mList.getChildAt(0).findViewById(R.id.tv_more)), EditorListActivity.class, null, null);

        // These three arrays are indexed by row - 1 for rows 1 to 4, pairing each column's detail
        // screen with its id key and its inner list id.
        Class<?>[] details = {ArticleDetailActivity.class, AudioDetailActivity.class, VideoDetailActivity.class,
                MaterialDetailActivity.class};
        String[] keys = {"article.key.id", "intent.key.id", "intent.key.id", "key_intent_id"};
        int[] lists = {R.id.rv_item_content_video, R.id.rv_item_content_audio, R.id.rv_item_content_video,
                R.id.rv_item_content_material};
        for (int row = 1; row < 5; row++) {
            RespHomeCategoryItem section = s.get(row);
            // The second child of each inner list is tapped, and its expected id comes from the
            // same position in the section's data.
            View item = inner(row, lists[row - 1]).getChildAt(1);
            // The material row's item root has a different id from the other rows' roots.
            assertOpens(clickAndGetStarted(item.findViewById(row == 4 ? R.id.ll_material_list_root : R.id.ll_root)),
                    details[row - 1], keys[row - 1], section.getChildList().get(1).getId());
            Intent more = clickAndGetStarted(mList.getChildAt(row).findViewById(R.id.ll_more));
            // Each More link opens HomeMoreActivity with the section's id and goods type, both
            // read from the loaded data.
            assertOpens(more, HomeMoreActivity.class, "key_recommend_id", section.getId());
            assertEquals(section.getGoodsType(), more.getStringExtra("key_intent_type"));
        }
    }

    @Test
    public void searchAndTheFiveEntriesOpenTheirScreens() {
        // The search icon and entry links need no loaded data, so startMain does not wait for the
        // sections.
        startMain(false);
        assertOpens(clickAndGetStarted(mMain.findViewById(R.id.iv_search)), SearchActivity.class, null, null);
        assertOpens(clickAndGetStarted(mMain.findViewById(R.id.ll_article)), ArticleListActivity.class, null, null);
        assertOpens(clickAndGetStarted(mMain.findViewById(R.id.ll_geography)), HumanityListActivity.class, null, null);
        assertOpens(clickAndGetStarted(mMain.findViewById(R.id.ll_material)), MaterialListActivity.class, null, null);
        assertOpens(clickAndGetStarted(mMain.findViewById(R.id.ll_media)), MediaActivity.class, null, null);
        assertOpens(clickAndGetStarted(mMain.findViewById(R.id.ll_news)), NewsListActivity.class, null, null);
    }

    @Test
    public void avatarOpensLoginWhenLoggedOutAndTheMineTabWhenLoggedIn() {
        startMain(false);
        View avatar = mMain.findViewById(R.id.fl_user);
        assertOpens(clickAndGetStarted(avatar), LoginActivity.class, null, null);

        // After login, a pause and resume make the activity show the logged-in icon, as the next
        // assertion checks.
        Screens.loginAs(Screens.newPhone());
        mController.pause().resume();
        assertEquals(View.VISIBLE, mMain.findViewById(R.id.iv_user_login).getVisibility());
        // Once logged in, the avatar starts no screen and instead switches the main pager to page
        // 2.
        assertNull(clickAndGetStarted(avatar));
        assertEquals(2, ((ViewPager) mMain.findViewById(R.id.vp)).getCurrentItem());
    }
}
