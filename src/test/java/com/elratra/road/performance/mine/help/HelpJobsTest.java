/*
 * Checks the two help screens against the test server. The topic list loads its topics, and a tap
 * on the first starts the common web screen with the static help-detail key. The detail screen,
 * started with a topic id, loads that topic's HTML into its WebView.
 */
package com.elratra.road.performance.mine.help;

import static com.elratra.road.testutil.Screens.count;
import static com.elratra.road.testutil.Screens.row;
import static com.elratra.road.testutil.Screens.click;
import static com.elratra.road.testutil.TestServer.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elratra.road.R;
import com.elratra.road.performance.webpage.CommonWebActivity;
import com.elratra.road.testutil.Screens;
import com.elratra.road.testutil.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class HelpJobsTest {

    @Before
    public void setUp() {
        // Started before each test so the help requests have a server to reach.
        TestServer.start();
    }

    @Test
    public void topicsAreListedAndATopicOpensTheHelpPage() {
        HelpListActivity activity = Robolectric.buildActivity(HelpListActivity.class).setup().get();
        RecyclerView topics = activity.findViewById(R.id.rv_help_list);
        // The four topics arrive asynchronously, so the looper is pumped until all of them are
        // bound.
        idleMainUntil(() -> count(topics) == 4);
        TextView first = row(topics, 0).findViewById(R.id.tv_item);
        assertEquals("如何购买内容？", first.getText().toString());

        click(first);
        // Robolectric records the started intent instead of launching the screen.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(CommonWebActivity.STATIC_HELP_DETAIL, page.getStringExtra(CommonWebActivity.KEY_INTENT_STATIC));
    }

    @Test
    public void detailStartedWithAnIdShowsThatTopic() {
        // Topic id 3 is passed as an int extra under the detail screen's own key.
        Intent intent = new Intent().putExtra(HelpDetailActivity.INTENT_KEY_ID, 3);
        HelpDetailActivity activity = Robolectric.buildActivity(HelpDetailActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.wv_content));
        // Polls the shadow until a page has been loaded with loadDataWithBaseURL, then matches the
        // body inside the HTML around it.
        idleMainUntil(() -> web.getLastLoadDataWithBaseURL() != null);
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("<body><p>绑定银行卡后，在我的提现中申请，最低50元。</p></body>"));
    }
}
