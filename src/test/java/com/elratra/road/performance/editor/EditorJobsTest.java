/*
 * Runs the writer screens against the test server: the list of recommended and all writers, the
 * search by name or profile text, and one writer's own space. Each test builds a real activity and
 * waits on the main looper until server data is bound. It pages and resets with pull-up and
 * pull-down on SmartRefreshLayout, and checks the screens it started through next(). Native
 * graphics mode gives real text measuring, so whether the profile folds depends on its actual line
 * count.
 */
package com.elratra.road.performance.editor;

import static com.elratra.road.testutil.Screens.count;
import static com.elratra.road.testutil.Screens.row;
import static com.elratra.road.testutil.Screens.click;
import static com.elratra.road.testutil.TestServer.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elratra.road.R;
import com.elratra.road.performance.article.detail.ArticleDetailActivity;
import com.elratra.road.performance.editor.detail.EditorDetailActivity;
import com.elratra.road.performance.editor.list.EditorListActivity;
import com.elratra.road.performance.editor.search.EditorSearchActivity;
import com.elratra.road.performance.webpage.CommonWebActivity;
import com.elratra.road.testutil.Screens;
import com.elratra.road.testutil.TestServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measuring, for the profile's line count
public class EditorJobsTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * Each call takes one intent off the shadow's queue of started activities, so calls must come
     * in the same order as the clicks that started them.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void listShowsRecommendedAndPagedWritersAndOpensSearchBecomeEditorAndAWriter() {
        EditorListActivity activity = Robolectric.buildActivity(EditorListActivity.class).setup().get();
        RecyclerView recommend = activity.findViewById(R.id.rv_recommend);
        RecyclerView all = activity.findViewById(R.id.rv_all_editor);
        SmartRefreshLayout refresh = activity.findViewById(R.id.sr_refresh);
        // 3 of the 11 certified writers are recommended; all of them come 10 a page
        idleMainUntil(() -> count(recommend) == 3 && count(all) == 10);
        assertEquals("林远", ((TextView) row(recommend, 0).findViewById(R.id.tv_name)).getText().toString());

        Screens.layout(activity);
        // With 10 a page and 11 writers, the pull-up fetches page 2 and adds the single remaining
        // row, giving 11. The pull-down then reloads page 1, and the list drops back to 10.
        Screens.pullUp(refresh);
        idleMainUntil(() -> count(all) == 11);
        Screens.layout(activity);
        Screens.pullDown(refresh);
        idleMainUntil(() -> count(all) == 10);

        click(activity.findViewById(R.id.tv_search));
        next(activity, EditorSearchActivity.class);
        click(activity.findViewById(R.id.tv_become_author));
        // The become-author entry opens CommonWebActivity with STATIC_BECOME_EDITOR under
        // KEY_INTENT_STATIC.
        assertEquals(CommonWebActivity.STATIC_BECOME_EDITOR,
                next(activity, CommonWebActivity.class).getStringExtra(CommonWebActivity.KEY_INTENT_STATIC));
        click(row(all, 0).findViewById(R.id.ll_item));
        // The first row of the full list opens writer 601.
        assertEquals("601", next(activity, EditorDetailActivity.class).getStringExtra("editor_id"));
    }

    @Test
    public void searchFindsWritersByNamePagesClearsAndOpensOne() {
        EditorSearchActivity activity = Robolectric.buildActivity(EditorSearchActivity.class).setup().get();
        EditText field = activity.findViewById(R.id.et_search);
        TextView counter = activity.findViewById(R.id.tv_editor);
        RecyclerView list = activity.findViewById(R.id.rv_editor);
        SmartRefreshLayout refresh = activity.findViewById(R.id.sr_refresh);

        // Submitting an empty field gives only the prompt toast.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());

        field.setText("苏晴");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The counter shows how many writers are listed, here the single name match.
        idleMainUntil(() -> counter.getText().toString().equals("编客（1）"));
        assertEquals("苏晴", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());

        // every profile ends with "。": 11 writers, 10 a page
        field.setText("。");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The counter tracks rows loaded so far, not the total: 10 after the first page, then 11
        // once the pull-up fetches the last writer.
        idleMainUntil(() -> counter.getText().toString().equals("编客（10）"));
        Screens.layout(activity);
        Screens.pullUp(refresh);
        idleMainUntil(() -> counter.getText().toString().equals("编客（11）"));
        Screens.layout(activity);
        Screens.pullDown(refresh);
        idleMainUntil(() -> count(list) == 10);

        // Clearing the field empties only the text. The listed results stay, so row 1 can still be
        // opened and carries writer 602.
        click(activity.findViewById(R.id.iv_search_clear));
        assertEquals("", field.getText().toString());
        click(row(list, 1).findViewById(R.id.ll_item));
        assertEquals("602", next(activity, EditorDetailActivity.class).getStringExtra("editor_id"));
    }

    @Test
    public void writerSpaceShowsTheProfileFoldedAndHisArticles() {
        Intent intent = new Intent().putExtra("editor_id", "608");
        EditorDetailActivity activity = Robolectric.buildActivity(EditorDetailActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_name);
        TextView profile = activity.findViewById(R.id.tv_des);
        RecyclerView works = activity.findViewById(R.id.rv_works);
        // Waits for both the name and the single article before checking the article count label.
        idleMainUntil(() -> name.getText().toString().equals("唐一舟") && count(works) == 1);
        assertEquals("全部文章（1）", ((TextView) activity.findViewById(R.id.tv_works_count)).getText().toString());

        Screens.layout(activity);
        // Idling after layout lets posted work measure the profile and fold it; only then is the
        // arrow visible and the text cut with "...".
        shadowOf(activity.getMainLooper()).idle();
        View arrow = activity.findViewById(R.id.iv_arrow);
        assertEquals(View.VISIBLE, arrow.getVisibility());
        String folded = profile.getText().toString();
        assertTrue(folded, folded.endsWith("..."));
        // fl_sum toggles between the full profile and the folded text. The second click must
        // restore exactly the first folded string.
        click(activity.findViewById(R.id.fl_sum));
        assertTrue(profile.getText().toString().endsWith("也常为博物馆撰写展览文字。"));
        click(activity.findViewById(R.id.fl_sum));
        assertEquals(folded, profile.getText().toString());

        SmartRefreshLayout refresh = activity.findViewById(R.id.sr_refresh);
        Screens.pullDown(refresh);
        // After a pull-down the list must still hold one article, reloaded and not appended.
        idleMainUntil(() -> !Screens.refreshing(refresh));
        assertEquals(1, count(works));
        click(row(works, 0).findViewById(R.id.ll_root));
        Intent article = next(activity, ArticleDetailActivity.class);
        // The article intent carries both the id and the title extras.
        assertEquals("110", article.getStringExtra("article.key.id"));
        assertEquals("季风与帆", article.getStringExtra("key.title.intent"));
    }
}
