/*
 * Exercises the Classify tab of MainActivity. Setup stores the agreement as accepted, starts the
 * test server, builds MainActivity and clicks the classify tab so that page 1 of the main pager is
 * current. Each test reads the loaded category tree from one page of the inner vp_classify pager
 * and binds single groups into fresh view holders to check folding. It then taps a child to
 * capture the list screen's intent, builds that screen from the intent, and reads either its first
 * page's rows or its empty state. All helpers share mMain, whose shadow records the intents that
 * taps start.
 */
package com.elratra.road.performance.main.classify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elratra.road.R;
import com.elratra.road.adapter.ClassifyAdapter;
import com.elratra.road.app.BaseRvAdapter;
import com.elratra.road.network.response.RespClassifyList;
import com.elratra.road.network.response.RespSourceList;
import com.elratra.road.performance.main.MainActivity;
import com.elratra.road.testutil.Lists;
import com.elratra.road.testutil.TestServer;
import com.elratra.road.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClassifyTabTest {
    /**
     * The activity every helper searches, and whose shadow yields the started intents; rebuilt
     * before each test.
     */
    private MainActivity mMain;

    @Before
    public void setUp() {
        TestServer.start();
        SharedPreferencesUtils.init(RuntimeEnvironment.getApplication())
                .putBoolean(SharedPreferencesUtils.AGREEMENT_SHOW, false);
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The classify tab is page 1 of vp, and the assertion below fails setup early if the click
        // did not switch pages.
        mMain.findViewById(R.id.rl_classify).performClick();
        assertEquals(1, ((ViewPager) mMain.findViewById(R.id.vp)).getCurrentItem());
    }

    @After
    public void tearDown() {
        // ButterKnife's click handlers are enabled again through the main looper after a click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void articleTreeFoldsLongGroupsAndOpensCategoryLists() {
        ClassifyAdapter tree = tree(0);
        assertEquals(Arrays.asList("历史", "文化", "经贸"), groupNames(tree));

        // 历史 has ten sub-categories: nine show until the arrow unfolds the tenth, and fold again.
        View history = bind(tree, 0);
        GridView children = history.findViewById(R.id.gv_classify_item);
        assertEquals(View.VISIBLE, history.findViewById(R.id.iv_more_item).getVisibility());
        // The count is read from the GridView's adapter, not from its children, because the
        // hand-bound item view is never laid out.
        assertEquals(9, children.getAdapter().getCount());
        history.findViewById(R.id.ll_more_item).performClick();
        assertEquals(10, children.getAdapter().getCount());
        history.findViewById(R.id.ll_more_item).performClick();
        assertEquals(9, children.getAdapter().getCount());
        // 文化 has three: no arrow, and tapping its strip (twice) keeps all three.
        View culture = bind(tree, 1);
        assertEquals(View.GONE, culture.findViewById(R.id.iv_more_item).getVisibility());
        culture.findViewById(R.id.ll_more_item).performClick();
        culture.findViewById(R.id.ll_more_item).performClick();
        assertEquals(3, ((GridView) culture.findViewById(R.id.gv_classify_item)).getAdapter().getCount());

        // Reuses the first group's grid, now folded back to nine cells; position 0 there is the
        // category with id "11".
        Intent open = tapChild(children, 0);
        assertEquals(ClassifyArticleListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("11", open.getStringExtra("cate_id_from_classify"));
        // The tapped child stays selected and the tree keeps its groups.
        assertEquals(Arrays.asList("历史", "文化", "经贸"), groupNames(tree));
        // The first child of the first group keeps its selected flag in the adapter's data after
        // the tap.
        assertTrue(tree.getData().get(0).getList().get(0).isSelect());
        AppCompatActivity list = startList(ClassifyArticleListActivity.class, open, "古代商路");
        List<RespSourceList> rows = hotRows(list, R.id.rv_article);
        // The rows are checked only to number between 1 and 9 and to carry the tapped category's
        // name, which shows the list was filtered to that category.
        assertTrue(rows.size() > 0 && rows.size() < 10);
        for (RespSourceList row : rows) {
            assertEquals("古代商路", row.getCateName());
        }

        // Position 3 of the same grid opens a category with no articles, so its list must fall
        // back to the empty state.
        assertEmptyGoesHome(startList(ClassifyArticleListActivity.class, tapChild(children, 3), "驿站"));
    }

    @Test
    public void materialTreeDropsEmptyGroupsAndOpensCategoryLists() {
        // Switches the inner pager to the materials page; tree(1) then asserts that this page is
        // current.
        mMain.findViewById(R.id.rb_material).performClick();
        ClassifyAdapter tree = tree(1);
        assertEquals(Arrays.asList("典籍", "地理"), groupNames(tree));

        Intent open = tapChild(bind(tree, 0).findViewById(R.id.gv_classify_item), 0);
        assertEquals(ClassifyContentListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("41", open.getStringExtra("classify_cate_id"));
        List<String> ids = new ArrayList<>();
        for (RespSourceList row : hotRows(startList(ClassifyContentListActivity.class, open, "史书摘录"), R.id.rv_material_list)) {
            ids.add(row.getId());
        }
        // The list must contain 201, 202 and 211 and must not contain 203; order and any other ids
        // are not checked.
        assertTrue(ids.containsAll(Arrays.asList("201", "202", "211")) && !ids.contains("203"));

        GridView geography = bind(tree, 1).findViewById(R.id.gv_classify_item);
        assertEmptyGoesHome(startList(ClassifyContentListActivity.class, tapChild(geography, 2), "绿洲"));
    }

    /** The category tree of the Classify tab's page (0 articles, 1 materials), once loaded. */
    private ClassifyAdapter tree(int page) {
        // Checking the current page first makes a missed switch fail here instead of reading the
        // wrong tree. The adapter is awaited because it is only set once the tree has loaded.
        ViewPager pages = mMain.findViewById(R.id.vp_classify);
        assertEquals(page, pages.getCurrentItem());
        RecyclerView rv = Lists.page(pages, page).findViewById(R.id.rv_classify);
        TestServer.idleMainUntil(() -> rv.getAdapter() != null);
        return (ClassifyAdapter) rv.getAdapter();
    }

    /**
     * Top-level group names, in the adapter's data order.
     */
    private static List<String> groupNames(ClassifyAdapter tree) {
        List<String> names = new ArrayList<>();
        for (RespClassifyList group : tree.getData()) {
            names.add(group.getCateName());
        }
        return names;
    }

    /**
     * Creates and binds a holder by hand, always with view type 0, so any group can be checked
     * whether or not it is on screen. Each call returns a new view, so changes from clicks live
     * only in that view and in the adapter's data.
     */
    private View bind(ClassifyAdapter tree, int group) {
        RecyclerView.ViewHolder holder = tree.createViewHolder(new RecyclerView(mMain), 0);
        tree.bindViewHolder(holder, group);
        return holder.itemView;
    }

    /**
     * Builds the cell with getView and a null convertView, then clicks its rb_name. Returns the
     * next intent recorded on mMain, or null if the click started nothing.
     */
    private Intent tapChild(GridView children, int position) {
        children.getAdapter().getView(position, null, children).findViewById(R.id.rb_name).performClick();
        return shadowOf(mMain).getNextStartedActivity();
    }

    /**
     * Runs the list screen's full setup from the captured intent and checks that its title is the
     * tapped category's name.
     */
    private static AppCompatActivity startList(Class<? extends AppCompatActivity> screen, Intent intent, String title) {
        AppCompatActivity list = Robolectric.buildActivity(screen, intent).setup().get();
        assertEquals(title, ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        return list;
    }

    /**
     * Takes the first page of the list's vp_list pager, waits until its adapter reports at least
     * one id, and returns the adapter's data. The cast assumes a BaseRvAdapter of RespSourceList.
     */
    private static List<RespSourceList> hotRows(AppCompatActivity list, int rvId) {
        RecyclerView rv = Lists.page(list.findViewById(R.id.vp_list), 0).findViewById(rvId);
        Lists.awaitIds(rv, n -> n > 0);
        return ((BaseRvAdapter<RespSourceList, ?>) rv.getAdapter()).getData();
    }

    /** A category without items: the hot list shows its empty state, whose button goes home. */
    private static void assertEmptyGoesHome(AppCompatActivity list) {
        View page = Lists.page(list.findViewById(R.id.vp_list), 0);
        // fl_empty_content only becomes visible once the empty response has been handled, so the
        // main looper is idled until then.
        TestServer.idleMainUntil(() -> page.findViewById(R.id.fl_empty_content).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.tv_go_main_page).performClick();
        Intent home = shadowOf(list).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The default of -1 makes a missing extra fail; 1 is the purpose that MainActivityTest
        // shows returning MainActivity to the Home tab.
        assertEquals(1, home.getIntExtra("purpose", -1));
    }
}
