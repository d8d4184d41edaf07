/*
 * Shows the writer's income records as a paged, pull-to-refresh list that can be narrowed to one
 * month chosen in a year-month picker. The page field and mSelectedSearchMonth are shared state.
 * Refresh resets page to 1, load-more increments it, and each one calls the all-time or the
 * by-month request depending on whether a month has been picked. Responses arrive in setIncome or
 * setMonthIncome, which fill or extend a single IncomeAdapter, mark month headers and switch
 * between the list and the empty panels. The failure callbacks roll the page back, and any page
 * shorter than 10 rows turns load-more off.
 */
package com.elratra.road.performance.mine.income;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elratra.road.R;
import com.elratra.road.adapter.IncomeAdapter;
import com.elratra.road.mvp.BaseMvpActivity;
import com.elratra.road.network.response.RespIncomItem;
import com.elratra.road.network.response.RespListBase;
import com.elratra.road.utils.UserUtils;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class IncomeActivity extends BaseMvpActivity<IncomePresenter> implements IncomeContract.View {

    // params
    public static final String KEY_ALL_INCOME = "key_all_income";

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        if (isDarkMode) {
            setContentView(R.layout.activity_income_dark);
        } else {
            setContentView(R.layout.activity_income);
        }
        setTitle("我的收入");
        // Writer id is read once here and used for every income request.
        mWriterId = UserUtils.getWriterId(this);
        String income = getIntent().getStringExtra(KEY_ALL_INCOME);
        // A missing or empty total is shown as ¥0.
        if (TextUtils.isEmpty(income)) {
            income = "0";
        }
        allIncome = income;
        initView();
        mSrRefresh.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        mSrRefresh.setEnableHeaderTranslationContent(true);//是否下拉Header的时候向下平移列表或者内容
        mSrRefresh.setEnableFooterTranslationContent(true);//是否上拉Footer的时候向上平移列表或者内容
        // Load-more can later be turned off by a short page or an empty panel, and refresh turns
        // it back on.
        mSrRefresh.setEnableLoadmore(true);
        // Refresh restarts at page 1 and stays on the picked month if one was chosen.
        mSrRefresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            mSrRefresh.setEnableLoadmore(true);
            if (TextUtils.isEmpty(mSelectedSearchMonth)) {
                mPresenter.getIncome(mWriterId, String.valueOf(page));
            } else {
                mPresenter.getIncomeByMonth(mWriterId, String.valueOf(page), mSelectedSearchMonth);
            }
        });
        // Load-more requests the next page with the same filter; if that fails, the failure
        // callback steps page back so the same page is requested again.
        mSrRefresh.setOnLoadmoreListener(refreshLayout -> {
            page = page + 1;
            if (TextUtils.isEmpty(mSelectedSearchMonth)) {
                mPresenter.getIncome(mWriterId, String.valueOf(page));
            } else {
                mPresenter.getIncomeByMonth(mWriterId, String.valueOf(page), mSelectedSearchMonth);
            }
        });

        // The first load is always unfiltered because no month has been picked yet.
        mPresenter.getIncome(mWriterId, String.valueOf(page));
    }

    @Override
    public IncomePresenter initPresenter() {
        return new IncomePresenter(this, new IncomeModel());
    }

    /**
     * Built once in initTimePicker; both the empty-tip text and the adapter's listener open it.
     */
    private TimePickerView pickerView;

    private void initView() {
        // The total is shown as received with a ¥ prefix, so "1200.5" becomes "¥1200.5".
        String allFees = "¥" + allIncome;
        mTvAllIncome.setText(allFees);
        initTimePicker();
        mRvIncome.setNestedScrollingEnabled(false);
        // Default row params are full width with wrap-content height, so rows created without
        // explicit params fill the list's width.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRvIncome.setLayoutManager(layoutManager);
        mTvTip.setTextColor(isDarkMode ? getResources().getColor(R.color.color_52a8f9) : getResources().getColor(R.color.color_fb7921));
        mTvTip.setOnClickListener(v -> pickerView.show());
    }

    /**
     * mSelectedMonth holds the display form (yyyy年M月) used on the empty-month placeholder row.
     * mSelectedSearchMonth holds the query form (yyyy-MM); once it is set, refresh and load-more
     * use the by-month request.
     */
    private String mSelectedMonth;
    private String mSelectedSearchMonth;
    private IncomeAdapter mAdapter;

    @SuppressWarnings("All")
    private void initTimePicker() {
        // When a date is confirmed, it is turned into both month strings, the shown rows are
        // cleared and page is reset to 1 before the month request is sent. Only the year and month
        // wheels are enabled. The picker is placed inside mRlContent rather than shown as a
        // dialog, and tapping outside it does not close it.
        pickerView = new TimePickerBuilder(this, (date, v) -> {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年M月", Locale.CHINA);
            SimpleDateFormat searchFormat = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
            if (mAdapter != null) {
                mAdapter.clearData();
            }
            mSelectedSearchMonth = searchFormat.format(date);
            page = 1;
            mPresenter.getIncomeByMonth(mWriterId, String.valueOf(page), mSelectedSearchMonth);
            mSelectedMonth = simpleDateFormat.format(date);
        })
                .setLayoutRes(isDarkMode ? R.layout.layout_time_picker_dark : R.layout.layout_time_picker, view -> {
                    final TextView yes = view.findViewById(R.id.tv_submit);
                    final TextView no = view.findViewById(R.id.tv_cancel);
                    yes.setOnClickListener(v -> {
                        pickerView.returnData();
                        pickerView.dismiss();
                    });
                    no.setOnClickListener(v -> pickerView.dismiss());
                })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(20)
                .isCyclic(false)
                .isDialog(false)
                .setOutSideCancelable(false)
                .setDecorView(mRlContent)
                .setTextColorCenter(isDarkMode ? getResources().getColor(R.color.color_d8dbeb) : getResources().getColor(R.color.color_111))
                .setTextColorOut(isDarkMode ? getResources().getColor(R.color.color_9ca0b7) : getResources().getColor(R.color.color_999))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.8f)
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .build();
    }

    @BindView(R.id.rv_income)
    RecyclerView mRvIncome;
    @BindView(R.id.rl_content)
    RelativeLayout mRlContent;
    @BindView(R.id.tv_empty_tip)
    TextView mTvTip;

    /**
     * Handles one page of the unfiltered list. It stops both spinners and hides the empty and
     * error panels first; hiding the empty panel also turns refresh and load-more back on.
     */
    @Override
    public void setIncome(RespListBase<RespIncomItem> model) {
        mSrRefresh.finishRefresh();
        mSrRefresh.finishLoadmore();
        hideEmpty();
        hideNetError();
        if (model == null || model.getItems() == null || model.getItems().size() <= 0) {
            // An empty later page while rows are already shown means there is no more data, so
            // only load-more is turned off and the rows stay. Any other empty result shows the
            // empty panel.
            if (page > 1 && mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                mSrRefresh.setEnableLoadmore(false);
                return;
            }
            showEmpty();
            return;
        }
        List<RespIncomItem> incomes = model.getItems();
        // Page 1 replaces the rows. A later page is appended to the adapter's own list, and the
        // whole list is rebuilt so month headers stay correct across the join. For example, a page
        // whose first row is in the same month as the previous last row gets no new header there.
        if (mAdapter == null) {
            rebuildItem(incomes);
            mAdapter = new IncomeAdapter(this);
            mAdapter.setListener(() -> pickerView.show());
            mAdapter.setData(incomes);
            mRvIncome.setAdapter(mAdapter);
        } else {
            if (page == 1) {
                rebuildItem(incomes);
                mAdapter.setData(incomes);
            } else {
                List<RespIncomItem> temp = mAdapter.getData();
                temp.addAll(incomes);
                rebuildItem(temp);
                mAdapter.setData(temp);
                // A later page with fewer than 10 rows is shown as the end of the data.
                if (incomes.size() < 10) {
                    mSrRefresh.finishLoadmoreWithNoMoreData();
                }
            }
        }
        // Any short page turns load-more off, including a short first page.
        if (incomes.size() < 10) {
            mSrRefresh.setEnableLoadmore(false);
        }
    }

    /**
     * Handles one page of the month-filtered list. Unlike setIncome, it also hides the month-empty
     * panel and sends every empty result to checkIfEmptyMonth.
     */
    @Override
    public void setMonthIncome(RespListBase<RespIncomItem> model) {
        mSrRefresh.finishRefresh();
        mSrRefresh.finishLoadmore();
        hideEmpty();
        hideMonthEmpty();
        hideNetError();
        if (model == null || model.getItems() == null || model.getItems().size() <= 0) {
            checkIfEmptyMonth();
            return;
        }
        List<RespIncomItem> incomes = model.getItems();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年M月", Locale.CHINA);
        // On page 1 only the first row gets a month header, formatted from its millisecond
        // addTime, because every row belongs to the picked month.
        if (page == 1) {
            RespIncomItem month = incomes.get(0);
            long _time = Long.valueOf(month.getAddTime());
            month.setMonthTime(simpleDateFormat.format(new Date(_time)));
        }
        rebuildMonthItem(incomes);
        if (mAdapter == null) {
            mAdapter = new IncomeAdapter(this);
            mAdapter.setListener(() -> pickerView.show());
            mAdapter.setData(incomes);
            mRvIncome.setAdapter(mAdapter);
        } else {
            if (page == 1) {
                mAdapter.setData(incomes);
            } else {
                // Later pages are appended without headers.
                mAdapter.appendData(incomes);
                if (incomes.size() < 10) {
                    mSrRefresh.finishLoadmoreWithNoMoreData();
                }
            }
        }
        if (incomes.size() < 10) {
            mSrRefresh.setEnableLoadmore(false);
        }
    }

    /**
     * If no rows are shown, it replaces the list with one placeholder row that carries the picked
     * month and the empty flag, and shows the month-empty panel. If rows are already shown, the
     * empty result is treated as the end of the data and load-more is turned off. When no adapter
     * exists yet, one is created for the placeholder.
     */
    private void checkIfEmptyMonth() {
        ArrayList<RespIncomItem> r = new ArrayList<>();
        if (mAdapter != null) {
            if (mAdapter.getData() == null || mAdapter.getData().size() <= 0) {
                RespIncomItem item = new RespIncomItem();
                item.setMonthTime(mSelectedMonth);
                item.setShowEmpty(true);
                r.add(item);
                mAdapter.setData(r);
                showMonthEmpty();
            } else {
                mSrRefresh.setEnableLoadmore(false);
            }
        } else {
            mAdapter = new IncomeAdapter(this);
            mAdapter.setListener(() -> pickerView.show());
            RespIncomItem item = new RespIncomItem();
            item.setMonthTime(mSelectedMonth);
            item.setShowEmpty(true);
            r.add(item);
            mAdapter.setData(r);
            mRvIncome.setAdapter(mAdapter);
            showMonthEmpty();
        }
    }

    @Override
    public void getIncomeFailed(String msg) {
        // Stops the spinners and steps back a failed load-more page.
        mSrRefresh.finishRefresh();
        mSrRefresh.finishLoadmore();
        // Page never drops below 1.
        if (page > 1) {
            page = page - 1;
        }
    }

    @Override
    public void getMonthIncomeFailed(String msg) {
        mSrRefresh.finishRefresh();
        mSrRefresh.finishLoadmore();
        if (page > 1) {
            page = page - 1;
        }
        checkIfEmptyMonth();
    }

    /**
     * Sets each row's detail time as yyyy-MM-dd HH:mm and gives a month header to each row whose
     * month differs from the row before it. For example, rows in months A, A, B get headers on the
     * first and third rows. addTime must be a millisecond count in text form, or Long.valueOf
     * throws NumberFormatException.
     */
    private void rebuildItem(List<RespIncomItem> incomes) {
        SimpleDateFormat formatMonth = new SimpleDateFormat("yyyy年M月", Locale.CHINA);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String month = null;
        String timeHelper;
        for (RespIncomItem temp : incomes) {
            long _time = Long.valueOf(temp.getAddTime());
            Date _date = new Date(_time);
            timeHelper = formatMonth.format(_date);
            temp.setDetailTime(format.format(_date));
            // month starts as null, so the first row always gets a header.
            if (!TextUtils.equals(timeHelper, month)) {
                month = timeHelper;
                temp.setMonthTime(month);
            }
        }
    }

    /**
     * Sets only detail times; setMonthIncome sets the single month header.
     */
    private void rebuildMonthItem(List<RespIncomItem> incomes) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        for (RespIncomItem temp : incomes) {
            long _time = Long.valueOf(temp.getAddTime());
            temp.setDetailTime(format.format(new Date(_time)));
        }
    }

    private String mWriterId;
    private String allIncome;
    /**
     * Page of the latest request, starting at 1. Refresh, load-more, the picker and the failure
     * callbacks all change it, and the response handlers read it.
     */
    private int page = 1;

    @BindView(R.id.sr_refresh)
    SmartRefreshLayout mSrRefresh;
    @BindView(R.id.fl_network_error)
    FrameLayout mLlNetError;
    @BindView(R.id.fl_empty_income)
    FrameLayout mFlEmpty;
    @BindView(R.id.fl_month_empty)
    FrameLayout mFlMonthEmpty;
    @BindView(R.id.tv_all_income)
    TextView mTvAllIncome;

    /**
     * The network-error panel hides both empty panels.
     */
    @Override
    protected void showNetError() {
        mLlNetError.setVisibility(View.VISIBLE);
        mFlEmpty.setVisibility(View.GONE);
        mFlMonthEmpty.setVisibility(View.GONE);
    }

    private void hideNetError() {
        mLlNetError.setVisibility(View.GONE);
    }

    @Override
    protected void showEmpty() {
        // The empty panel turns off both gestures; hideEmpty turns them back on at the start of
        // each response.
        mSrRefresh.setEnableRefresh(false);
        mSrRefresh.setEnableLoadmore(false);
        mFlEmpty.setVisibility(View.VISIBLE);
        mFlMonthEmpty.setVisibility(View.GONE);
    }

    private void hideEmpty() {
        mSrRefresh.setEnableRefresh(true);
        mSrRefresh.setEnableLoadmore(true);
        mFlEmpty.setVisibility(View.GONE);
    }

    /**
     * Turns off both gestures like showEmpty; hideMonthEmpty turns them back on when the next
     * month response arrives.
     */
    private void showMonthEmpty() {
        mSrRefresh.setEnableRefresh(false);
        mSrRefresh.setEnableLoadmore(false);
        mFlMonthEmpty.setVisibility(View.VISIBLE);
        mFlEmpty.setVisibility(View.GONE);
    }

    private void hideMonthEmpty() {
        mSrRefresh.setEnableRefresh(true);
        mSrRefresh.setEnableLoadmore(true);
        mFlMonthEmpty.setVisibility(View.GONE);
    }
}
