/*
 * Shows the user's withdrawal history as a paged list together with the current balance, and opens
 * CashActivity to request a withdrawal. onResume asks HistoryPresenter for page 1 and for the
 * balance. The presenter answers through setList, getListFailed, setAccount and getAccountFailed.
 * The refresh layout's pull and load-more listeners move the page counter, which setList reads to
 * decide whether to replace or append the adapter's rows. The balance kept in mAccount decides
 * whether the apply button shows, and it supplies the amount passed to CashActivity.
 */
package com.elratra.road.performance.mine.cash.history;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elratra.road.R;
import com.elratra.road.adapter.CashHistoryAdapter;
import com.elratra.road.mvp.BaseMvpActivity;
import com.elratra.road.network.response.RespAccount;
import com.elratra.road.network.response.RespCash;
import com.elratra.road.network.response.RespListBase;
import com.elratra.road.network.response.RespUserInfo;
import com.elratra.road.performance.mine.cash.CashActivity;
import com.elratra.road.utils.StringUtils;
import com.elratra.road.utils.UserUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * Description: 提现历史页面
 */
public class HistoryActivity extends BaseMvpActivity<HistoryPresenter> implements HistoryContract.View {
    @BindView(R.id.rv_cash_out_history)
    RecyclerView mRvHistory;
    @BindView(R.id.tv_apply_for_cash)
    TextView mTvApply;
    @BindView(R.id.tv_empty_tip)
    TextView mTvTip;
    @BindView(R.id.tv_rest_of_account)
    TextView mTvRest;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.sr_refresh)
    SmartRefreshLayout mSrRefresh;
    @BindView(R.id.fl_network_error)
    FrameLayout mLlNetError;

    /**
     * Stays null when no user info is stored, and is then passed unchanged into every request.
     */
    private String mAdminId;
    /**
     * One-based page index. Refresh and onResume reset it to 1 and load-more raises it. setList
     * reads it when a response arrives to choose between replacing and appending.
     */
    private int page = 1;
    /**
     * Created only on the first non-empty result, so an empty first result shows the empty view
     * instead of an empty list.
     */
    private CashHistoryAdapter mAdapter;
    /**
     * The last non-null account given to setAccount. Until one arrives, CashActivity is opened
     * with "0" as the amount.
     */
    private RespAccount mAccount;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // isDarkMode picks one of two layouts, and both must contain every id bound to this class.
        if (isDarkMode)
            setContentView(R.layout.activity_history_dark);
        else
            setContentView(R.layout.activity_history);
        setTitle("我的提现");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvHistory.setLayoutManager(linearLayoutManager);
        RespUserInfo userInfo = UserUtils.getUserInfo(this);
        if (userInfo != null) {
            mAdminId = userInfo.getAdminUserId();
        }
        mSrRefresh.setEnableScrollContentWhenLoaded(true);
        mSrRefresh.setEnableHeaderTranslationContent(true);
        mSrRefresh.setEnableFooterTranslationContent(true);
        mSrRefresh.setEnableLoadmore(true);
        // Pull-to-refresh starts again from page 1 and clears any earlier no-more-data state, so
        // load-more can run again.
        mSrRefresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            mSrRefresh.setEnableLoadmore(true);
            mSrRefresh.resetNoMoreData();
            mPresenter.getCashList(mAdminId, String.valueOf(page));
        });
        // Because page is then above 1, setList appends this result instead of replacing the list.
        mSrRefresh.setOnLoadmoreListener(refreshLayout -> {
            page++;
            mPresenter.getCashList(mAdminId, String.valueOf(page));
        });
        // Makes the tip clickable at once, before any balance is known.
        setSpan();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including after CashActivity closes. It starts
        // the list over (a later page asked again would be appended twice), with paging on again.
        page = 1;
        mSrRefresh.setEnableLoadmore(true);
        mSrRefresh.resetNoMoreData();
        mPresenter.getCashList(mAdminId, String.valueOf(page));
        mPresenter.getRestAccount(mAdminId, "1");
    }

    /**
     * Colours the last two characters of the empty-history tip and makes them a link to
     * CashActivity. LinkMovementMethod is what lets the ClickableSpan receive taps. The string
     * resource needs at least two characters, or the span start becomes negative.
     */
    private void setSpan() {
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.string_empty_cash_history));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_fb7921));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(HistoryActivity.this, CashActivity.class);
                // Sends the same extra as onBtnClick, so both entry points give CashActivity the
                // same amount.
                if (mAccount != null){
                    intent.putExtra("extra_money",mAccount.getBalance());
                }else {
                    intent.putExtra("extra_money","0");
                }
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Removes the default link underline; the colour still comes from colorSpan.
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(colorSpan, spannableString.length() - 2, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan, spannableString.length() - 2, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvTip.setMovementMethod(LinkMovementMethod.getInstance());
        mTvTip.setText(spannableString);
    }

    @Override
    public HistoryPresenter initPresenter() {
        return new HistoryPresenter(this, new HistoryModel());
    }

    @OnClick(R.id.tv_apply_for_cash)
    void onBtnClick() {
        Intent intent = new Intent(HistoryActivity.this, CashActivity.class);
        if (mAccount != null){
            intent.putExtra("extra_money",mAccount.getBalance());
        }else {
            intent.putExtra("extra_money","0");
        }
        startActivity(intent);
    }

    @Override
    public void setList(RespListBase<RespCash> listBase) {
        mSrRefresh.finishRefresh();
        mSrRefresh.finishLoadmore();
        mLlEmpty.setVisibility(View.GONE);
        hideNetError();
        hideEmpty();
        // A null or empty item list has two meanings. If rows are already shown, the previous page
        // was the last, so load-more is switched off. If no rows are shown, the empty view
        // appears.
        if (listBase == null || listBase.getItems() == null || listBase.getItems().size() <= 0) {
            if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                mSrRefresh.setEnableLoadmore(false);
            } else {
                showEmpty();
            }
            return;
        }
        final List<RespCash> mList = listBase.getItems();
        if (mAdapter == null) {
            mAdapter = new CashHistoryAdapter(this);
            mAdapter.setData(mList);
            mRvHistory.setAdapter(mAdapter);
        } else {
            // An adapter that already exists still replaces its data on page 1, so refreshes and
            // onResume never duplicate rows.
            if (page == 1) {
                mAdapter.setData(mList);
            } else {
                mAdapter.appendData(mList);
                // A page with fewer than 10 rows marks the end. For example, page 3 with 4 rows is
                // appended, the footer shows no more data, and load-more is switched off below.
                if (mList.size() < 10) {
                    mSrRefresh.finishLoadmoreWithNoMoreData();
                }
            }
        }
        // This also covers the first page: a first page of 6 rows disables the load-more that
        // hideEmpty had just re-enabled.
        if (mList.size() < 10) {
            mSrRefresh.setEnableLoadmore(false);
        }
    }

    @Override
    public void getListFailed(String msg) {
        // Follows the same rule as an empty response: rows already shown are kept but paging
        // stops, otherwise the empty view appears.
        if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
            mSrRefresh.setEnableLoadmore(false);
        } else {
            showEmpty();
        }
    }

    @Override
    public void getAccountFailed(String msg) {
        // Falls back to a zero balance and a plain tip text, which replaces the clickable span set
        // earlier.
        showToast(msg);
        mTvRest.setText("¥0");
        mTvTip.setText("无相关提现记录");
    }

    @Override
    public void setAccount(RespAccount account) {
        if (account != null) {
            mAccount = account;
            String str = "¥" + StringUtils.formatPrice(account.getBalance());
            mTvRest.setText(str);
            // The balance string is parsed as a float. "12.50" shows the apply button and rebuilds
            // the clickable tip, while "0" hides the button and sets plain tip text.
            if (Float.valueOf(account.getBalance()) > 0) {
                mTvApply.setVisibility(View.VISIBLE);
                setSpan();
            } else {
                mTvApply.setVisibility(View.GONE);
                mTvTip.setText("无相关提现记录");
            }
        } else {
            // With a null account, mAccount keeps any earlier value.
            mTvRest.setText("¥0");
            mTvApply.setVisibility(View.GONE);
        }
    }

    @Override
    protected void showNetError() {
        mLlNetError.setVisibility(View.VISIBLE);
    }

    private void hideNetError() {
        mLlNetError.setVisibility(View.GONE);
    }

    @Override
    protected void showEmpty() {
        // Besides showing the empty view, this hides the refresh layout and disables pull and
        // load-more. Only a later setList, through hideEmpty, brings them back.
        mLlEmpty.setVisibility(View.VISIBLE);
        mSrRefresh.setVisibility(View.GONE);
        mSrRefresh.setEnableLoadmore(false);
        mSrRefresh.setEnableRefresh(false);
    }

    private void hideEmpty() {
        mLlEmpty.setVisibility(View.GONE);
        mSrRefresh.setVisibility(View.VISIBLE);
        mSrRefresh.setEnableLoadmore(true);
        mSrRefresh.setEnableRefresh(true);
    }

    @Override
    public void vOnFail(int code, String msg, long time) {
        // After the base failure handling, this stops any running refresh or load-more animation.
        super.vOnFail(code, msg, time);
        mSrRefresh.finishRefresh();
        mSrRefresh.finishLoadmore();
    }
}
