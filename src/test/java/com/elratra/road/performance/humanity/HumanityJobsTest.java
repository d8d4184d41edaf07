/*
 * Runs the country screens: the list grouped by initial range, a country's detail with its folding
 * description and related content tabs, and recovery from a failed first load. Tests build real
 * activities and wait on the main looper for server data. The failure test installs an RxJavaHooks
 * start hook that fails the first observable and then removes itself; tearDown resets the hooks in
 * any case. Native graphics mode gives real text measuring for the description fold.
 */
package com.elratra.road.performance.humanity;

import static com.elratra.road.testutil.Screens.count;
import static com.elratra.road.testutil.Screens.row;
import static com.elratra.road.testutil.Screens.click;
import static com.elratra.road.testutil.TestServer.idleMainUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewpager.widget.ViewPager;

import com.elratra.road.R;
import com.elratra.road.performance.article.detail.ArticleDetailActivity;
import com.elratra.road.performance.humanity.detail.HumanityDetailActivity;
import com.elratra.road.performance.humanity.list.HumanityListActivity;
import com.elratra.road.performance.material.detail.MaterialDetailActivity;
import com.elratra.road.performance.media.audio.detail.AudioDetailActivity;
import com.elratra.road.performance.media.video.detail.VideoDetailActivity;
import com.elratra.road.testutil.Screens;
import com.elratra.road.testutil.TestServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.net.ConnectException;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaHooks;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measuring, for the description's line count
public class HumanityJobsTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    @After
    public void tearDown() {
        // A hook left installed would keep altering observable starts in later tests.
        RxJavaHooks.reset();
    }

    /**
     * Each group row holds a GridView of countries; this returns the one at the given group
     * position.
     */
    private static GridView grid(RecyclerView groups, int group) {
        return row(groups, group).findViewById(R.id.gv_classify_item);
    }

    @Test
    public void countriesComeGroupedByInitialAndALargeGroupFoldsAndOpensACountry() {
        HumanityListActivity activity = Robolectric.buildActivity(HumanityListActivity.class).setup().get();
        RecyclerView groups = activity.findViewById(R.id.rv_classify);
        idleMainUntil(() -> count(groups) == 5);
        String[] names = {"A_E", "F_K", "L_N", "O_T", "U_Z"};
        // Country counts per group, in the order of names. A group shows at most nine until
        // unfolded: A_E with 10 shows 9 and the more arrow, while the others show all their
        // countries and hide the arrow.
        int[] sizes = {10, 2, 1, 2, 4};
        for (int i = 0; i < 5; i++) {
            View group = row(groups, i);
            assertEquals(names[i], ((TextView) group.findViewById(R.id.tv_classify_item)).getText().toString());
            // For example, sizes 10 gives 9 and sizes 2 gives 2.
            assertEquals(Math.min(9, sizes[i]), grid(groups, i).getAdapter().getCount());
            assertEquals(sizes[i] > 9 ? View.VISIBLE : View.GONE, group.findViewById(R.id.iv_more_item).getVisibility());
        }

        // the ten countries from A to E show nine until unfolded
        View aToE = row(groups, 0);
        GridView aToEGrid = aToE.findViewById(R.id.gv_classify_item);
        // ll_more_item toggles the fold: the first click shows all 10, the second folds back to 9.
        click(aToE.findViewById(R.id.ll_more_item));
        assertEquals(10, aToEGrid.getAdapter().getCount());
        click(aToE.findViewById(R.id.ll_more_item));
        assertEquals(9, aToEGrid.getAdapter().getCount());

        // Keeps the current adapter, so the wait below can tell that the pull-down refresh has
        // bound a new one.
        RecyclerView.Adapter<?> before = groups.getAdapter();
        Screens.layout(activity);
        SmartRefreshLayout refresh = activity.findViewById(R.id.sr_refresh);
        Screens.pullDown(refresh);
        idleMainUntil(() -> groups.getAdapter() != before);
        assertEquals(5, count(groups));

        GridView uToZ = grid(groups, 4);
        // Builds position 3 of the U_Z grid directly from its adapter. The country there is
        // expected to open detail id 812.
        View china = uToZ.getAdapter().getView(3, null, uToZ);
        assertEquals("中国", ((TextView) china.findViewById(R.id.rb_name)).getText().toString());
        click(china.findViewById(R.id.rb_name));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(HumanityDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("812", detail.getStringExtra("id"));
    }

    @Test
    public void countryShowsItsFieldsFoldedDescriptionAndRelatedContentTabs() {
        Intent intent = new Intent().putExtra("id", "812");
        HumanityDetailActivity activity = Robolectric.buildActivity(HumanityDetailActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_country_name);
        idleMainUntil(() -> name.getText().toString().equals("中国"));
        assertEquals("全称：中华人民共和国", ((TextView) activity.findViewById(R.id.tv_country_full_name)).getText().toString());
        assertEquals("首都：北京", ((TextView) activity.findViewById(R.id.tv_capital)).getText().toString());
        assertEquals("人口：约14亿", ((TextView) activity.findViewById(R.id.tv_population)).getText().toString());
        assertEquals("河西走廊与东南海港", ((TextView) activity.findViewById(R.id.tv_features)).getText().toString());
        assertEquals("亚洲东部", ((TextView) activity.findViewById(R.id.tv_position)).getText().toString());

        Screens.layout(activity);
        // Idling after layout lets posted work measure and fold the description before its text is
        // read.
        shadowOf(activity.getMainLooper()).idle();
        TextView description = activity.findViewById(R.id.tv_des_part);
        String folded = description.getText().toString();
        assertTrue(folded, folded.endsWith("..."));
        click(activity.findViewById(R.id.fl_sum));
        assertTrue(description.getText().toString().endsWith("香料与珍宝也从这里进入内地。"));
        click(activity.findViewById(R.id.fl_sum));
        assertEquals(folded, description.getText().toString());

        // related to China: 3 articles, 3 materials, 2 audio books, 3 videos, one tab each
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_tab).getVisibility());
        // The arrays line up by tab index: list view, clickable row, radio button, expected row
        // count and detail activity. The video tab's list is v_scroll.
        int[] lists = {R.id.rv_article, R.id.rv_material_list, R.id.rv_audio, R.id.v_scroll};
        int[] items = {R.id.ll_content, R.id.ll_material_list_root, R.id.ll_root, R.id.ll_root};
        int[] radios = {R.id.rb_article, R.id.rb_material, R.id.rb_audio, R.id.rb_video};
        int[] sizes = {3, 3, 2, 3};
        Class<?>[] details = {ArticleDetailActivity.class, MaterialDetailActivity.class, AudioDetailActivity.class, VideoDetailActivity.class};
        // Waits until all four tab fragments exist. Their order in the fragment manager is taken
        // as tab order below.
        idleMainUntil(() -> activity.getSupportFragmentManager().getFragments().size() == 4);
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        ViewPager pager = activity.findViewById(R.id.vp_humanity);
        for (int i = 0; i < 4; i++) {
            ((RadioButton) activity.findViewById(radios[i])).setChecked(true);
            assertEquals(i, pager.getCurrentItem());
            RecyclerView list = tabs.get(i).getView().findViewById(lists[i]);
            // Copies sizes[i] into an effectively final local, because the lambda cannot capture
            // the loop index.
            int size = sizes[i];
            idleMainUntil(() -> count(list) == size);
            click(row(list, 0).findViewById(items[i]));
            assertEquals(details[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void retryReloadsTheCountryAfterAFailedLoad() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the first retry can only show the no-network toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        // offline: the first request fails to connect
        Observable<Object> failure = Observable.error(new ConnectException("failed to connect"))
                .observeOn(AndroidSchedulers.mainThread());
        // The hook fires on the next observable start and resets the hooks at once, so later
        // starts run normally. It hands back the error observable's unsafeSubscribe. Only that
        // first request fails, and the failure is delivered on the main thread, like a real reply.
        RxJavaHooks.setOnObservableStart((observable, onSubscribe) -> {
            RxJavaHooks.reset();
            return (Observable.OnSubscribe<Object>) failure::unsafeSubscribe;
        });
        Intent intent = new Intent().putExtra("id", "813");
        HumanityDetailActivity activity = Robolectric.buildActivity(HumanityDetailActivity.class, intent).setup().get();
        View netError = activity.findViewById(R.id.fl_net_error);
        idleMainUntil(() -> netError.getVisibility() == View.VISIBLE);

        click(activity.findViewById(R.id.tv_retry));
        assertEquals("无网络，请连接网络重试！", ShadowToast.getTextOfLatestToast());

        // A connected Wi-Fi network lets the second retry load country 813 for real, since the
        // hook has already removed itself.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        click(activity.findViewById(R.id.tv_retry));
        TextView name = activity.findViewById(R.id.tv_country_name);
        idleMainUntil(() -> name.getText().toString().equals("阿联酋"));
        // After a successful load the error view is hidden.
        assertEquals(View.GONE, netError.getVisibility());
        // nothing related to it: no tabs
        assertEquals(View.GONE, activity.findViewById(R.id.ll_tab).getVisibility());
    }
}
