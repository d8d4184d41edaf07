/*
 * Robolectric tests of the news list and news detail screens, each run against the TestServer that
 * setUp starts. The list test waits for a first page of ten, pulls up to load the rest, and pulls
 * down to reload page one alone. It then taps rows and checks the started intent: one row opens
 * NewsDetailActivity with its id, and one opens CommonWebActivity with its link. The detail test
 * opens news 501 by id, waits for its title, checks the HTML handed to the WebView and closes with
 * back.
 */
package com.elratra.road.performance.news;

import static com.elratra.road.testutil.Screens.count;
import static com.elratra.road.testutil.Screens.row;
import static com.elratra.road.testutil.Screens.click;
import static com.elratra.road.testutil.TestServer.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elratra.road.R;
import com.elratra.road.app.BaseRvAdapter;
import com.elratra.road.network.response.RespSourceList;
import com.elratra.road.performance.webpage.CommonWebActivity;
import com.elratra.road.testutil.Screens;
import com.elratra.road.testutil.TestServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

    @Before
    public void setUp() {
        // Started before each test so the screens' requests have a server to answer them.
        TestServer.start();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void newsArePagedAndOpenTheirDetailOrTheirLink() {
        // setup() runs the activity through create, start and resume, which is what sends the
        // first page request.
        NewsListActivity activity = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_news);
        SmartRefreshLayout refresh = activity.findViewById(R.id.sr_refresh);
        // 12 news, 10 a page, newest first
        idleMainUntil(() -> count(list) == 10);
        // Row 0 holds the newest item, because the list is ordered newest first.
        assertEquals("口岸通关时间缩短", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());
        Screens.layout(activity);
        Screens.pullUp(refresh);
        // 12 is the first page of 10 plus the 2 items loaded as page 2.
        idleMainUntil(() -> count(list) == 12);
        Screens.layout(activity);
        Screens.pullDown(refresh);
        // The pull down reloads page one alone, so the count falls from 12 back to 10 instead of
        // growing.
        idleMainUntil(() -> count(list) == 10);

        click(row(list, 0).findViewById(R.id.ll_item));
        // getNextStartedActivity removes the intent it returns, so the call at 70 sees only the
        // intent from the second tap.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the item's id as a string under "news_id", the same key the
        // detail test uses at 77.
        assertEquals("512", detail.getStringExtra("news_id"));

        // news 503 links to a page of its own
        List<RespSourceList> news = ((BaseRvAdapter<RespSourceList, ?>) list.getAdapter()).getData();
        // Finds the position of news 503 in the adapter's data; the loop runs past the end and
        // throws if 503 is not among the loaded rows.
        int linked = 0;
        while (!news.get(linked).getId().equals("503")) {
            linked++;
        }
        click(row(list, linked).findViewById(R.id.ll_item));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        // The link reaches the web screen under KEY_INTENT_URL, not under the news id key.
        assertEquals("https://example.com/expo", web.getStringExtra(CommonWebActivity.KEY_INTENT_URL));
    }

    @Test
    public void detailShowsTheTitleAndTheHtmlBodyAndBackCloses() {
        Intent intent = new Intent().putExtra("news_id", "501");
        NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.tv_news_title);
        // The title arrives asynchronously from the server, so the test idles until it matches
        // instead of reading it at once.
        idleMainUntil(() -> title.getText().toString().equals("古城遗址新发现一处驿站"));
        WebView web = activity.findViewById(R.id.wv_news);
        // getView() gives the platform WebView inside the SDK's WebView, and its shadow records
        // the last loadDataWithBaseURL call, so the markup is checked as it was sent, not as it
        // was rendered.
        String html = shadowOf((android.webkit.WebView) web.getView()).getLastLoadDataWithBaseURL().data;
        // The whole HTML is the assertion message, so a failure shows what was actually loaded.
        assertTrue(html, html.contains("<body><p>考古队在戈壁中发现一处保存较好的驿站遗址。</p></body>"));

        click(activity.findViewById(R.id.iv_back));
        // isFinishing() being true shows that the back view called finish().
        assertTrue(activity.isFinishing());
    }
}
