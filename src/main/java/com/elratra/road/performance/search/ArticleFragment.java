/*
 * Shows the article search results as a two-column grid and pages through them by keyword.
 * setSearch stores the keyword, resets page to 1 and asks SearchPresenter for the first page. The
 * view callbacks setSearchResult and searchFailed then fill or extend the ArticleAdapter and
 * switch between the list and the empty view. Pull-to-refresh and load-more start disabled and are
 * turned on when results are shown; both reuse mKeyword and the shared page counter to request
 * page 1 or the next page. A page with fewer than 10 items ends paging by turning load-more off.
 */
package com.elratra.road.performance.search;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elratra.road.R;
import com.elratra.road.adapter.ArticleAdapter;
import com.elratra.road.mvp.BaseMvpFragment;
import com.elratra.road.network.response.RespListBase;
import com.elratra.road.network.response.RespSourceList;
import com.elratra.road.utils.UiUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 描述 : 搜索结果 文章页面
 */
public class ArticleFragment extends BaseMvpFragment<SearchPresenter> implements SearchContract.ISearchView {

    @BindView(R.id.sr_refresh)
    SmartRefreshLayout mSrRefresh;

    @BindView(R.id.rv_article)
    RecyclerView mRvArticle;

    @BindView(R.id.rl_empty)
    RelativeLayout mRlEmpty;

    /**
     * Page number of the latest request, starting at 1. Load-more raises it before sending the
     * request and searchFailed lowers it again, so a page that failed is requested again on the
     * next load-more.
     */
    private int page = 1;

    /**
     * Type value sent with every search request from this fragment; the audio and material
     * fragments send their own values.
     */
    private final String TYPE = "1";

    private ArticleAdapter mAdapter;

    /**
     * Keyword of the current search. Only setSearch sets it, and refresh and load-more reuse it.
     */
    private String mKeyword;

    @Override
    public View onCreatedView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // isDarkMode picks between two layouts; both must contain the sr_refresh, rv_article and
        // rl_empty ids that the binding looks up.
        if(isDarkMode){
            return inflater.inflate(R.layout.fragment_article_dark, container, false);
        }else {
            return inflater.inflate(R.layout.fragment_article, container, false);
        }
    }

    @Override
    public void initView() {

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false);
        mRvArticle.setLayoutManager(layoutManager);

        // The column spacing needs the screen size from the activity. Without an activity, no
        // spacing decoration is added at all.
        if(getActivity() != null){

            int screenWidth = UiUtils.getScreenWidth(getActivity());
            float screenDpWidth = UiUtils.getScreenDpWidth(getActivity());
            int offset;
            // Screens wider than 390 dp assume wider items. Offset is the width left after two
            // side margins and two items, halved. Example: if screenWidth is 1200 and dip2pix
            // gives 41 and 521, the offset is (1200 - 82 - 1042) / 2 = 38. A screen width of 0 or
            // less falls back to a fixed 14.66 value.
            if(screenDpWidth > 390){
                offset = screenWidth>0?(screenWidth - UiUtils.dip2pix(getActivity(), 13.66f) * 2 - UiUtils.dip2pix(getActivity(), 173.66f) *2)/2:UiUtils.dip2pix(getActivity(), 14.66f);
            }else {
                offset = screenWidth>0?(screenWidth - UiUtils.dip2pix(getActivity(), 13.66f) * 2 - UiUtils.dip2pix(getActivity(), 159f) *2)/2:UiUtils.dip2pix(getActivity(), 14.66f);
            }

            mRvArticle.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // Only odd positions, the right column, are shifted by offset. With an offset
                    // of 38, position 4 gets left 0 and position 5 gets left 38. Every item gets
                    // the same top gap.
                    outRect.left = parent.getChildLayoutPosition(view)%2 * offset;
                    outRect.top = UiUtils.dip2pix(getActivity(), 17f);
                }
            });
        }

        // Both gestures stay off until hideEmpty turns them on when a result arrives.
        mSrRefresh.setEnableRefresh(false);
        mSrRefresh.setEnableLoadmore(false);
        mSrRefresh.setEnableScrollContentWhenLoaded(true);
        mSrRefresh.setEnableHeaderTranslationContent(true);
        mSrRefresh.setEnableFooterTranslationContent(true);

        // Pull-to-refresh starts over at page 1 with the stored keyword. It also turns load-more
        // back on, since a short page may have turned it off.
        mSrRefresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            mSrRefresh.setEnableLoadmore(true);
            mPresenter.getSearch(mKeyword, TYPE, String.valueOf(page));

        });


        mSrRefresh.setOnLoadmoreListener(refreshLayout -> {
            page++;

            mPresenter.getSearch(mKeyword, TYPE, String.valueOf(page));
        });
    }

    @Override
    public SearchPresenter initPresenter() {
        return new SearchPresenter(this, new SearchModel());
    }

    /**
     * Entry point for a new keyword. It resets paging and creates the presenter while mPresenter
     * is still null, so the first request can always be sent.
     */
    void setSearch(String keyword){
        mKeyword = keyword;
        page = 1;
        if(mPresenter == null){
            mPresenter = initPresenter();
        }
        mPresenter.getSearch(mKeyword, TYPE, String.valueOf(page));
    }

    @Override
    public void showEmpty() {
        mRlEmpty.setVisibility(View.VISIBLE);
        mRvArticle.setVisibility(View.GONE);
        mSrRefresh.setEnableRefresh(false);
        mSrRefresh.setEnableLoadmore(false);
    }

    private void hideEmpty(){
        mRlEmpty.setVisibility(View.GONE);
        mRvArticle.setVisibility(View.VISIBLE);
        mSrRefresh.setEnableRefresh(true);
        mSrRefresh.setEnableLoadmore(true);
    }

    @Override
    public void setSearchResult(RespListBase<RespSourceList> searchList) {

        // Both finish calls run on every result, so whichever gesture started the request stops
        // its indicator.
        mSrRefresh.finishRefresh();
        mSrRefresh.finishLoadmore();

        // hideEmpty runs first and turns refresh and load-more back on. The branches below turn
        // them off again when page 1 comes back empty or a page comes back short.
        hideEmpty();

        if(searchList == null || searchList.getItems() == null || searchList.getItems().size() <= 0){
            // An empty result on a later page leaves the items already shown in place.
            if(page == 1){
                showEmpty();
            }
        }else {
            List<RespSourceList> list = searchList.getItems();
            // The first result with items creates the adapter and attaches it. Later results reuse
            // that adapter.
            if(mAdapter == null){
                mAdapter = new ArticleAdapter(getActivity());
                mAdapter.setData(list);
                mRvArticle.setAdapter(mAdapter);
            }else {
                if(page == 1){
                    mAdapter.setData(list);
                }else {
                    mAdapter.appendData(list);
                    // A later page with fewer than 10 items is the last one, so the footer shows
                    // that there is no more data.
                    if(list.size() < 10){
                        mSrRefresh.finishLoadmoreWithNoMoreData();
                    }
                }
            }

            // Pages are treated as 10 items. For example, a first page of 7 items turns load-more
            // off at once, while exactly 10 items leaves it on so page 2 can be requested.
            if(list.size() < 10){
                mSrRefresh.setEnableLoadmore(false);
            }
        }
    }

    @Override
    public void searchFailed(String msg) {
        mSrRefresh.finishRefresh();
        mSrRefresh.finishLoadmore();
        // This undoes the increment made by load-more. Page 1 is never lowered.
        if(page > 1){
            page--;
        }

        // The empty view replaces the list only when nothing has been shown yet. Otherwise the
        // earlier results stay visible after a failure.
        if(mAdapter == null || mAdapter.getData() == null || mAdapter.getData().size() == 0){
            showEmpty();
        }
    }
}
