package com.elratra.road.testutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elratra.road.R;
import com.elratra.road.app.BaseRvAdapter;
import com.elratra.road.network.response.RespSourceList;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.IntPredicate;

/**
 * The content lists (article, material, audio, video): their rows and the paging job they share.
 */
public final class Lists {
    private Lists() {
    }

    /** The ids of the rows the list holds (its adapter's RespSourceList rows). */
    public static List<String> ids(RecyclerView rv) {
        List<String> r = new ArrayList<>();
        if (rv.getAdapter() != null) {
            for (Object row : ((BaseRvAdapter<?, ?>) rv.getAdapter()).getData()) {
                r.add(((RespSourceList) row).getId());
            }
        }
        return r;
    }

    /** Waits until the list holds a number of rows that count accepts, and gives their ids. */
    public static List<String> awaitIds(RecyclerView rv, IntPredicate count) {
        TestServer.idleMainUntil(() -> rv.getAdapter() != null && count.test(ids(rv).size()));
        return ids(rv);
    }

    /** The view of a pager's page of fragments, once the pager has made it. */
    public static View page(ViewPager pager, int position) {
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
        TestServer.idleMainUntil(() -> page.getView() != null);
        return page.getView();
    }

    /** Binds the row at position, taps it and gives the intent it started. */
    public static Intent openRow(Activity activity, RecyclerView rv, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        clickable(holder.itemView).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Whether a view under root shows this text. */
    public static boolean shows(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The paging job of a list page whose first page is loading: 10 rows, a drag up at the end
     * loads page 2 (other rows, fewer than 10), after which dragging asks for nothing more; a row of
     * page 2 opens detail with its id under idKey; a pull reloads page 1 alone. Gives page 1.
     */
    public static List<String> pages(Activity activity, View page, int rvId, Class<?> detail, String idKey) {
        RecyclerView rv = page.findViewById(rvId);
        SmartRefreshLayout srl = page.findViewById(R.id.sr_refresh);
        List<String> first = awaitIds(rv, n -> n > 0);
        assertEquals(10, first.size());

        Screens.layout(srl);
        Screens.pullUp(srl);
        List<String> all = awaitIds(rv, n -> n > 10);
        List<String> second = all.subList(10, all.size());
        assertEquals(first, all.subList(0, 10));
        assertTrue(second.size() < 10);
        assertTrue(Collections.disjoint(first, second));

        Screens.layout(srl);
        Screens.dragUp(srl);
        assertFalse(shows(srl, "正在加载..."));
        assertEquals(all, ids(rv));

        Intent open = openRow(activity, rv, 10);
        assertEquals(detail.getName(), open.getComponent().getClassName());
        assertEquals(second.get(0), open.getStringExtra(idKey));

        Screens.layout(srl);
        Screens.pullDown(srl);
        assertEquals(first, awaitIds(rv, n -> n == 10));
        return first;
    }

    /**
     * A list screen with a hot and a new tab: the hot tab pages as pages() checks, and the new tab
     * lists ten other rows.
     */
    public static void hotAndNewTabs(Class<? extends Activity> screen, int rvId, Class<?> detail, String idKey) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        ViewPager tabs = activity.findViewById(R.id.vp_list);
        List<String> hot = pages(activity, page(tabs, 0), rvId, detail, idKey);

        ((RadioButton) activity.findViewById(R.id.rb_new)).performClick();
        assertEquals(1, tabs.getCurrentItem());
        RecyclerView newest = page(tabs, 1).findViewById(rvId);
        assertNotEquals(hot, awaitIds(newest, n -> n == 10));
    }

    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
