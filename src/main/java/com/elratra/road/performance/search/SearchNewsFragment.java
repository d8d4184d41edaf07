/*
 * Shows the news-category search results as a paged list with pull-to-refresh and load-more.
 * setSearch stores the keyword, resets to page 1 and asks SearchPresenter for results. Refresh and
 * load-more listeners reuse the stored keyword and the shared page counter. setSearchResult
 * replaces or appends items based on that counter and turns load-more off when a page returns
 * fewer than the fixed page size of 10. searchFailed rolls the counter back so the failed page is
 * requested again next time.
 */
package com.elratra.road.performance.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elratra.road.R;
import com.elratra.road.adapter.NewsAdapter;
import com.elratra.road.mvp.BaseMvpFragment;
import com.elratra.road.network.response.RespListBase;
import com.elratra.road.network.response.RespSourceList;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public class SearchNewsFragment extends BaseMvpFragment<SearchPresenter> implements SearchContract.ISearchView {
    @BindView(R.id.rv_news)
    RecyclerView mRvNews;
    @BindView(R.id.sr_refresh)
    SmartRefreshLayout mSrRefresh;
    @BindView(R.id.rl_empty)
    RelativeLayout mRlEmpty;
    /**
     * Passed as the type argument on every request from this fragment; the other result fragments
     * send their own values.
     */
    private final String TYPE = "4";
    private NewsAdapter mAdapter;
    /**
     * 1-based page number shared by setSearch, both listeners and the result handlers, which read
     * it to decide between replace and append.
     */
    private int page = 1;
    private String mKeyword;

    @Override
    public View onCreatedView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (isDarkMode) {
            return inflater.inflate(R.layout.fragment_search_news_dark, container, false);
        }
        return inflater.inflate(R.layout.fragment_search_news, container, false);
    }

    @Override
    public void initView() {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRvNews.setLayoutManager(llm);
        mSrRefresh.setEnableScrollContentWhenLoaded(true);
        mSrRefresh.setEnableHeaderTranslationContent(true);
        mSrRefresh.setEnableFooterTranslationContent(true);
        // Both gestures stay off until a first result arrives, because hideEmpty turns them on.
        mSrRefresh.setEnableRefresh(false);
        mSrRefresh.setEnableLoadmore(false);
        // 刷新
        mSrRefresh.setOnRefreshListener((RefreshLayout refreshLayout) -> {
            page = 1;
            mSrRefresh.setEnableLoadmore(true);
            mPresenter.getSearch(mKeyword, TYPE, String.valueOf(page));
        });
        // 加载更多
        mSrRefresh.setOnLoadmoreListener((RefreshLayout refreshLayout) -> {
            // The counter is bumped before the request; searchFailed lowers it again if the
            // request fails.
            page = page + 1;
            mPresenter.getSearch(mKeyword, TYPE, String.valueOf(page));
        });
    }

    /**
     * Called by the activity, possibly before this fragment has set up its presenter; in that case
     * it creates one here so the request is still sent.
     */
    void setSearch(String keyword) {
        mKeyword = keyword;
        page = 1;
        if (mPresenter == null) {
            mPresenter = initPresenter();
        }
        mPresenter.getSearch(mKeyword, TYPE, String.valueOf(page));
    }

    @Override
    public SearchPresenter initPresenter() {
        return new SearchPresenter(this, new SearchModel());
    }

    @Override
    public void setSearchResult(RespListBase<RespSourceList> list) {
        mSrRefresh.finishRefresh();
        mSrRefresh.finishLoadmore();
        hideEmpty();
        // hideEmpty has already re-enabled both gestures; the checks below may turn load-more off
        // again. The first non-empty result always creates the adapter with setData, whatever the
        // page.
        if (list != null && list.getItems() != null && list.getItems().size() > 0) {
            List<RespSourceList> items = list.getItems();
            if (mAdapter == null) {
                mAdapter = new NewsAdapter(getActivity());
                mAdapter.setData(items);
                mRvNews.setAdapter(mAdapter);
            } else {
                if (page == 1) {
                    mAdapter.setData(items);
                } else {
                    mAdapter.appendData(items);
                    if (items.size() < 10) {
                        mSrRefresh.finishLoadmoreWithNoMoreData();
                    }
                }
            }
            // A page shorter than 10 (the size SearchPresenter requests) is taken as the last one.
            // For example, page 1 with 7 items disables load-more; page 2 with 3 items is
            // appended, marked as no more data, and load-more is disabled.
            if (items.size() < 10) {
                mSrRefresh.setEnableLoadmore(false);
            }
        } else {
            // An empty page 1 shows the empty view. An empty later page only stops further loading
            // and keeps the items already shown.
            if (page == 1) {
                showEmpty();
            } else {
                mSrRefresh.setEnableLoadmore(false);
            }
        }
    }

    @Override
    public void searchFailed(String msg) {
        mSrRefresh.finishRefresh();
        mSrRefresh.finishLoadmore();
        // For example, if loading page 3 fails, the counter goes back to 2, so the next load-more
        // asks for page 3 again. The empty view is shown only if nothing has been loaded yet.
        if (page > 1) {
            page = page - 1;
        }
        if (mAdapter == null || mAdapter.getData() == null || mAdapter.getData().size() == 0) {
            showEmpty();
        }
    }

    @Override
    public void showEmpty() {
        mRlEmpty.setVisibility(View.VISIBLE);
        mRvNews.setVisibility(View.GONE);
        mSrRefresh.setEnableRefresh(false);
        mSrRefresh.setEnableLoadmore(false);
    }

    /**
     * Reverses showEmpty and re-enables both gestures; setSearchResult calls it on every response
     * before checking the items.
     */
    private void hideEmpty() {
        mRlEmpty.setVisibility(View.GONE);
        mRvNews.setVisibility(View.VISIBLE);
        mSrRefresh.setEnableRefresh(true);
        mSrRefresh.setEnableLoadmore(true);
    }
}
