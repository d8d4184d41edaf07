/*
 * Checks the purchases screen, whose ViewPager holds four tabs: article, material, audio and video
 * list fragments. A tab is found by exact class among the fragments the FragmentManager holds, and
 * its list by the id at the same index of LISTS, so TABS, LISTS and BUTTONS must stay in the same
 * order. One test checks that a seeded buyer sees rows in every tab, the other that a new member
 * sees each tab's empty view.
 */
package com.elratra.road.performance.mine.purchased;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elratra.road.R;
import com.elratra.road.performance.article.list.ArticleListFragment;
import com.elratra.road.performance.material.list.MaterialListFragment;
import com.elratra.road.performance.media.audio.list.AudioListFragment;
import com.elratra.road.performance.media.video.list.VideoListFragment;
import com.elratra.road.testutil.Screens;
import com.elratra.road.testutil.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My purchases: seed member 701 bought one of each kind; a fresh member bought nothing. */
@RunWith(RobolectricTestRunner.class)
public class PurchasedActivityTest {
    private static final Class<?>[] TABS = {ArticleListFragment.class, MaterialListFragment.class,
            AudioListFragment.class, VideoListFragment.class};
    private static final int[] LISTS = {R.id.rv_article, R.id.rv_material_list, R.id.rv_audio, R.id.v_scroll};
    /**
     * Radio buttons that switch the pager; button i selects page i.
     */
    private static final int[] BUTTONS = {R.id.rb_article, R.id.rb_material, R.id.rb_audio, R.id.rb_video};

    private PurchasedActivity mActivity;

    @Before
    public void setUp() {
        TestServer.start();
    }

    private View tab(int i) {
        for (Fragment f : mActivity.getSupportFragmentManager().getFragments()) {
            // Classes are compared exactly, so a subclass of a listed fragment would not match.
            if (f.getClass() == TABS[i]) {
                return f.getView();
            }
        }
        // Thrown when no fragment of that tab's class has been added yet.
        throw new AssertionError("no tab " + i);
    }

    private RecyclerView list(int i) {
        return tab(i).findViewById(LISTS[i]);
    }

    private void open() {
        mActivity = Robolectric.buildActivity(PurchasedActivity.class).setup().get();
    }

    @Test
    public void purchasesFillTheFourTabs() {
        Screens.loginAs("13800000001");
        open();
        // Waits until the video tab, the last of the four, has its adapter before any tab is
        // checked.
        TestServer.idleMainUntil(() -> list(3).getAdapter() != null);
        ViewPager pager = mActivity.findViewById(R.id.vp_purchased);
        for (int i = 0; i < 4; i++) {
            mActivity.findViewById(BUTTONS[i]).performClick();
            assertEquals(i, pager.getCurrentItem());
            // Only at least one row is required, not an exact count.
            assertTrue(list(i).getAdapter().getItemCount() >= 1);
            assertEquals(View.GONE, tab(i).findViewById(R.id.fl_empty).getVisibility());
        }
        // the article tab lists the article bought in the seed
        RecyclerView articles = list(0);
        // Every row is scanned, since the position of the bought article is not asserted.
        boolean found = false;
        for (int p = 0; p < articles.getAdapter().getItemCount(); p++) {
            TextView title = Screens.row(articles, p).findViewById(R.id.tv_title);
            found |= "撒马尔罕的蓝色穹顶".equals(title.getText().toString());
        }
        assertTrue(found);
    }

    @Test
    public void nothingBoughtShowsEachTabsEmptyState() {
        Screens.loginAs(Screens.newPhone());
        open();
        // Waits until the last tab shows its empty view, then checks all four.
        TestServer.idleMainUntil(() -> tab(3).findViewById(R.id.fl_empty).getVisibility() == View.VISIBLE);
        for (int i = 0; i < 4; i++) {
            assertEquals(View.VISIBLE, tab(i).findViewById(R.id.fl_empty).getVisibility());
            // With nothing bought, no adapter is set on any of the lists.
            assertEquals(null, list(i).getAdapter());
        }
    }
}
