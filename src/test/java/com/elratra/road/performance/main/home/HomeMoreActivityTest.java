/*
 * Checks HomeMoreActivity, the screen that lists one home column, by building it with a column id
 * and goods type and reading the list fragment it places in fl_content. assertColumn covers a
 * known column end to end: the title, the ids in the list in order, and the detail screen and id
 * extra that its last row opens. The empty-state test uses unknown column 999. start builds the
 * screen, and content waits for the fragment's view, so every list lookup goes through content
 * first.
 */
package com.elratra.road.performance.main.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elratra.road.R;
import com.elratra.road.performance.article.detail.ArticleDetailActivity;
import com.elratra.road.performance.main.MainActivity;
import com.elratra.road.performance.material.detail.MaterialDetailActivity;
import com.elratra.road.performance.media.audio.detail.AudioDetailActivity;
import com.elratra.road.performance.media.video.detail.VideoDetailActivity;
import com.elratra.road.testutil.Lists;
import com.elratra.road.testutil.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeMoreActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    @After
    public void tearDown() {
        // ButterKnife's click handlers are enabled again through the main looper after a click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The seed's four columns, each listed in its own order and opened from its last row. */
    @Test
    public void columnListsItsItemsAndOpensThem() {
        // The arguments are column id, goods type, expected title, list view id, detail screen, id
        // extra key and the ids in display order. The extra key differs per detail screen, and the
        // material column pairs id 4 with goods type 0, so id and type are not always the same
        // value.
        assertColumn("1", "1", "文章推荐", R.id.rv_article, ArticleDetailActivity.class, "article.key.id",
                "102", "104", "105", "106", "101", "108", "110");
        assertColumn("2", "2", "音频推荐", R.id.rv_audio, AudioDetailActivity.class, "intent.key.id",
                "301", "302", "305", "303");
        assertColumn("3", "3", "视频推荐", R.id.v_scroll, VideoDetailActivity.class, "intent.key.id",
                "401", "402", "403", "408");
        assertColumn("4", "0", "素材推荐", R.id.rv_material_list, MaterialDetailActivity.class, "key_intent_id",
                "204", "202", "203", "205", "209");
    }

    /** A column the stand-in doesn't know: the list shows its empty state, whose button goes home. */
    @Test
    public void emptyStateButtonGoesHome() {
        // A new activity is built for each goods type, so each pass reads only the intent started
        // by its own button.
        for (String type : new String[]{"2", "3"}) {
            HomeMoreActivity activity = start("999", type);
            View page = content(activity);
            // The empty view shows only after the load for column 999 has finished, hence the wait
            // rather than a direct check.
            TestServer.idleMainUntil(() -> page.findViewById(R.id.fl_empty_content).getVisibility() == View.VISIBLE);
            page.findViewById(R.id.tv_go_main_page).performClick();
            Intent home = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
            // The default of -1 makes a missing purpose extra fail rather than pass.
            assertEquals(1, home.getIntExtra("purpose", -1));
        }
    }

    private static void assertColumn(String id, String type, String title, int rvId, Class<?> detail, String idKey,
                                     String... items) {
        HomeMoreActivity activity = start(id, type);
        assertEquals(title, ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView rv = content(activity).findViewById(rvId);
        // awaitIds waits until the row count satisfies the predicate, here any row at all.
        // Comparing whole lists then checks both count and order, so a missing or swapped id
        // fails.
        assertEquals(Arrays.asList(items), Lists.awaitIds(rv, n -> n > 0));
        // The last row is at index items.length - 1, so for the seven article ids this taps row 6
        // and expects 110 in the extra.
        Intent open = Lists.openRow(activity, rv, items.length - 1);
        assertEquals(detail.getName(), open.getComponent().getClassName());
        assertEquals(items[items.length - 1], open.getStringExtra(idKey));
    }

    /** As HomeAdapter's "更多" starts it: the column's id and goods type. */
    private static HomeMoreActivity start(String columnId, String goodsType) {
        Intent intent = new Intent().putExtra(HomeMoreActivity.KEY_ID, columnId).putExtra(HomeMoreActivity.KEY_TYPE, goodsType);
        return Robolectric.buildActivity(HomeMoreActivity.class, intent).setup().get();
    }

    private static View content(HomeMoreActivity activity) {
        // The fragment may not be attached, or may not have its view yet, when setup returns, so
        // this polls until both exist.
        TestServer.idleMainUntil(() -> {
            Fragment list = activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
            return list != null && list.getView() != null;
        });
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_content).getView();
    }
}
