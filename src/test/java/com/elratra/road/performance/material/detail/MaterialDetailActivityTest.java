/*
 * Tests MaterialDetailActivity for three seed materials: 201 free, 202 with a preview and a price,
 * and 203 with no preview. It also covers the keyword tags and buying after login. Each test
 * starts the test server and holds the Rx clock through DetailScreens, opens screens through open,
 * and closes them all afterwards.
 */
package com.elratra.road.performance.material.detail;

import static com.elratra.road.testutil.Screens.click;
import static com.elratra.road.testutil.DetailScreens.shown;
import static com.elratra.road.testutil.DetailScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elratra.road.R;
import com.elratra.road.performance.login.LoginActivity;
import com.elratra.road.performance.search.SearchActivity;
import com.elratra.road.testutil.DetailScreens;
import com.elratra.road.testutil.Screens;
import com.elratra.road.testutil.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaterialDetailActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
        DetailScreens.holdRxClock();
    }

    @After
    public void tearDown() {
        DetailScreens.closeAll();
    }

    private static MaterialDetailActivity open(String id) {
        // Builds the screen with the id under INTENT_KEY_ID and passes tv_book_name to
        // DetailScreens.open as the view to use.
        return DetailScreens.open(MaterialDetailActivity.class, MaterialDetailActivity.INTENT_KEY_ID, id, R.id.tv_book_name);
    }

    @Test
    public void lockRulesFreePreviewAndNoPreview() {
        // Views of type 0 and id 201 are counted before opening, so awaitOneMoreView can wait for
        // exactly the one view this open adds.
        int views = DetailScreens.countView("0", "201");
        MaterialDetailActivity free = open("201");
        DetailScreens.awaitOneMoreView("0", "201", views);
        assertEquals("来源书籍：西域行记", text(free, R.id.tv_book_name));
        assertEquals("出玉门关西行，沙碛茫茫，行人以枯骨为路标。", text(free, R.id.tv_content));
        assertFalse(shown(free, R.id.tv_pay));

        MaterialDetailActivity preview = open("202");
        assertEquals("楼兰故城在湖泊的西北岸。", text(preview, R.id.tv_content));
        // The preview text shows with its end marker and the pay button, whose label carries the
        // price 3.00.
        assertTrue(shown(preview, R.id.ll_end_test_read) && shown(preview, R.id.tv_pay));
        assertEquals("3.00元购买阅读全文", text(preview, R.id.tv_pay));

        MaterialDetailActivity noPreview = open("203");
        assertTrue(shown(noPreview, R.id.tv_no_test_word) && shown(noPreview, R.id.tv_pay));
        // Without a preview, the no-preview note and the pay button show, and the content view is
        // hidden.
        assertFalse(shown(noPreview, R.id.tv_content));
    }

    @Test
    public void tagOpensSearch() {
        MaterialDetailActivity a = open("201");
        LinearLayout tags = a.findViewById(R.id.ll_key_word_container);
        // The first tag is the first TextView in the container's last row.
        TextView first = (TextView) ((LinearLayout) tags.getChildAt(tags.getChildCount() - 1)).getChildAt(0);
        assertEquals("玉门关", first.getText().toString());
        // Screens.click answers true when the tap was handled.
        assertTrue(click(first));
        Intent search = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("玉门关", search.getStringExtra("intent_search_key"));
        a.findViewById(R.id.iv_back).performClick();
        // Back finishes the screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void payWhenLoggedOutLogsInThenReloadsBought() {
        MaterialDetailActivity a = open("203");
        LinearLayout keywords = a.findViewById(R.id.ll_key_word_container);
        // The row count is taken before login, to check that the reload does not add the keywords
        // a second time.
        int keywordRows = keywords.getChildCount();
        assertTrue(click(a.findViewById(R.id.tv_pay)));
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // member 701 bought 203 (seed); LoginActivity answers RESULT_OK
        Screens.loginAs("13800000001");
        // RESULT_OK from LoginActivity makes the screen load 203 again as the logged-in member.
        shadowOf(a).receiveResult(login, Activity.RESULT_OK, new Intent());
        // The pay button hides once the bought material has loaded.
        TestServer.idleMainUntil(() -> !shown(a, R.id.tv_pay));
        // the keywords once, as before
        assertEquals(keywordRows, keywords.getChildCount());
        assertFalse(shown(a, R.id.tv_no_test_word));
        assertTrue(shown(a, R.id.tv_content));
        assertEquals("自五虎门开船，用乙辰针取官塘山，再用辰巽针取东沙山。", text(a, R.id.tv_content));
    }
}
