/*
 * Checks a writer's income screen against the test server: the list of all sales ten to a page,
 * with a header on the first row of each month, pull-up paging, pull-down refresh, and the view of
 * one month chosen with the date picker. The helpers read a row's month header, find the
 * DatePicker inside the picker content, and make a pick by opening the picker, setting the date
 * and confirming. Each test assigns mActivity and mRv before calling any helper, since the helpers
 * read those fields.
 */
package com.elratra.road.performance.mine.income;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elratra.road.R;
import com.elratra.road.testutil.Screens;
import com.elratra.road.testutil.TestServer;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Income of writer 691 (member 13800000091): sales of 80 yuan (70% to the writer), eleven in
 * October 2024 and two in each month from May to September, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomeActivityTest {
    /**
     * Set by each test once the activity is built; pick and month read these fields.
     */
    private IncomeActivity mActivity;
    private RecyclerView mRv;

    @Before
    public void setUp() {
        TestServer.start();
        // Logs in the seeded writer for both tests; the second test then logs another member in
        // over it.
        Screens.loginAs("13800000091");
    }

    private String month(int position) {
        View row = Screens.row(mRv, position);
        TextView header = row.findViewById(R.id.tv_top_time);
        // Returns the header text when the row's month section is visible, else null, so null
        // means the row carries on the month above it.
        return row.findViewById(R.id.ll_month).getVisibility() == View.VISIBLE ? header.getText().toString() : null;
    }

    /**
     * Searches the view tree depth first and returns the first DatePicker found, or null if there
     * is none.
     */
    private static DatePicker datePicker(View view) {
        if (view instanceof DatePicker) {
            return (DatePicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DatePicker found = datePicker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a month header, sets the picker stand-in to that month and confirms. */
    private void pick(int year, int month) {
        pick(Screens.row(mRv, 0).findViewById(R.id.tv_top_time), year, month);
    }

    /**
     * The opener can be any view that brings up the picker, such as a month header or the empty
     * view's tip.
     */
    private void pick(View opener, int year, int month) {
        opener.performClick();
        View content = mActivity.findViewById(R.id.rl_content);
        // DatePicker months count from 0, so October (10) is set as 9; the day is set to the 1st.
        datePicker(content).updateDate(year, month - 1, 1);
        // Looking the confirm button up inside the picker content presses the picker's own submit.
        content.findViewById(R.id.tv_submit).performClick();
    }

    @Test
    public void allIncomeByMonthThenOneMonth() {
        // The total comes from the caller and is shown as given; 1176.00 is 21 sales × 56, and 56
        // is 70% of 80.
        Intent intent = new Intent().putExtra(IncomeActivity.KEY_ALL_INCOME, "1176.00");
        mActivity = Robolectric.buildActivity(IncomeActivity.class, intent).setup().get();
        mRv = mActivity.findViewById(R.id.rv_income);
        SmartRefreshLayout refresh = mActivity.findViewById(R.id.sr_refresh);
        TestServer.idleMainUntil(() -> mRv.getAdapter() != null);

        assertEquals("¥1176.00", ((TextView) mActivity.findViewById(R.id.tv_all_income)).getText().toString());
        // Only ten of the 21 sales are on the first page, all from October.
        assertEquals(10, mRv.getAdapter().getItemCount());
        assertEquals("2024年10月", month(0));
        assertEquals(null, month(1));
        View first = Screens.row(mRv, 0);
        assertEquals("坎儿井", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("¥56.00", ((TextView) first.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("2024-10-29 10:00", ((TextView) first.findViewById(R.id.tv_time)).getText().toString());

        // the next page: October goes on without a second header, then September
        Screens.pullUp(refresh);
        // The second page adds ten rows: October's eleventh sale at position 10, then September
        // from position 11.
        TestServer.idleMainUntil(() -> mRv.getAdapter().getItemCount() == 20);
        assertEquals(null, month(10));
        assertEquals("2024年9月", month(11));
        // a refresh starts over from the first page
        Screens.pullDown(refresh);
        TestServer.idleMainUntil(() -> !Screens.refreshing(refresh));
        // The refresh drops the second page and leaves the first ten rows.
        assertEquals(10, mRv.getAdapter().getItemCount());

        // one month, picked with the time picker, with its next page and a refresh
        pick(2024, 10);
        // October's eleven sales give a first page of ten, starting with the sale of 29 October.
        TestServer.idleMainUntil(() -> mRv.getAdapter().getItemCount() == 10 && "2024-10-29 10:00".equals(
                ((TextView) Screens.row(mRv, 0).findViewById(R.id.tv_time)).getText().toString()));
        assertEquals("2024年10月", month(0));
        Screens.pullUp(refresh);
        // October's second page holds its one remaining sale, 10 + 1 = 11.
        TestServer.idleMainUntil(() -> mRv.getAdapter().getItemCount() == 11);
        assertEquals("2024-10-01 10:00", ((TextView) Screens.row(mRv, 10).findViewById(R.id.tv_time)).getText().toString());
        assertEquals(null, month(10));
        Screens.pullDown(refresh);
        TestServer.idleMainUntil(() -> !Screens.refreshing(refresh));
        assertEquals(10, mRv.getAdapter().getItemCount());

        pick(2024, 8);
        // August has two sales, so both fit on one page.
        TestServer.idleMainUntil(() -> mRv.getAdapter().getItemCount() == 2);
        assertEquals("2024年8月", month(0));

        // a month without sales shows its header alone and the month's empty view
        pick(2024, 3);
        View empty = mActivity.findViewById(R.id.fl_month_empty);
        TestServer.idleMainUntil(() -> empty.getVisibility() == View.VISIBLE);
        // The one item is the March header, with no sales under it.
        assertEquals(1, mRv.getAdapter().getItemCount());
        assertEquals("2024年3月", month(0));
    }

    @Test
    public void writerWithoutIncomePicksOneMonthThenAnother() {
        // Logs in a member whose writer has no sales at all.
        Screens.loginAs("13800000007");
        mActivity = Robolectric.buildActivity(IncomeActivity.class, new Intent()).setup().get();
        mRv = mActivity.findViewById(R.id.rv_income);
        View empty = mActivity.findViewById(R.id.fl_empty_income);
        // With no income, the whole list gives way to the empty view.
        TestServer.idleMainUntil(() -> empty.getVisibility() == View.VISIBLE);

        // The empty view's tip opens the same picker as a month header.
        pick(mActivity.findViewById(R.id.tv_empty_tip), 2024, 3);
        View monthEmpty = mActivity.findViewById(R.id.fl_month_empty);
        TestServer.idleMainUntil(() -> monthEmpty.getVisibility() == View.VISIBLE);
        assertEquals(1, mRv.getAdapter().getItemCount());
        assertEquals("2024年3月", month(0));
        pick(2024, 5);
        // After March the list holds only the header row, so pick reaches the picker through row
        // 0; May has no sales for this writer either.
        TestServer.idleMainUntil(() -> mRv.getAdapter().getItemCount() == 1 && "2024年5月".equals(month(0)));
    }
}
