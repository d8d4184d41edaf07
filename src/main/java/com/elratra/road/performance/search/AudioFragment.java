/*
 * Shows the audio search results as a three-column grid and pages through them by keyword.
 * setSearch stores the keyword, resets page to 1 and asks SearchPresenter for page 1.
 * setSearchResult and searchFailed then fill or extend the AudioAdapter and switch between the
 * list and the empty view. Refresh and load-more start disabled and are turned on once results are
 * shown; both reuse mKeyword and the page counter. A page shorter than 10 items turns load-more
 * off, and a new page-1 result clears the footer's no-more-data state.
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
import com.elratra.road.adapter.AudioAdapter;
import com.elratra.road.mvp.BaseMvpFragment;
import com.elratra.road.network.response.RespListBase;
import com.elratra.road.network.response.RespSourceList;
import com.elratra.road.utils.UiUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 描述 : 搜索结果 音频列表页面
 */
public class AudioFragment extends BaseMvpFragment<SearchPresenter> implements SearchContract.ISearchView {

    @BindView(R.id.sr_refresh) SmartRefreshLayout mSrRefresh;

    @BindView(R.id.rv_audio) RecyclerView mRvAudio;

    @BindView(R.id.rl_empty) RelativeLayout mRlEmpty;

    /**
     * Page of the latest request. Load-more raises it before asking and searchFailed lowers it
     * back, so a failed page is requested again next time.
     */
    private int page = 1;

    /**
     * Type value sent with every search request from this fragment.
     */
    private final String TYPE = "2";

    private AudioAdapter mAdapter;

    /**
     * Keyword set by setSearch and reused by refresh and load-more.
     */
    private String mKeyword;

    @Override
    public View onCreatedView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both layouts must provide the sr_refresh, rv_audio and rl_empty ids bound to this
        // fragment.
        if(isDarkMode){
            return inflater.inflate(R.layout.fragment_audio_dark, container, false);
        }else {
            return inflater.inflate(R.layout.fragment_audio, container, false);
        }
    }

    @Override
    public void initView() {

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        mRvAudio.setLayoutManager(layoutManager);

        // Spacing needs the activity for the screen size. Without an activity, no decoration is
        // added.
        if(getActivity() != null){
            int screenWidth = UiUtils.getScreenWidth(getActivity());
            float screenDpWidth = UiUtils.getScreenDpWidth(getActivity());
            final int offset;
            // Screens wider than 390 dp assume wider items. The width left after two margins and
            // three items is divided by 6. Example: with screenWidth 1200 and dip2pix giving 42
            // and 303, the offset is (1200 - 84 - 909) / 6 = 34, since integer division drops the
            // .5. A screen width of 0 or less falls back to a fixed 7 value.
            if(screenDpWidth > 390){
                offset = screenWidth>0?(screenWidth - UiUtils.dip2pix(getActivity(), 14f) * 2 - UiUtils.dip2pix(getActivity(), 101f) *3)/6:UiUtils.dip2pix(getActivity(), 7f);
            }else {
                offset = screenWidth>0?(screenWidth - UiUtils.dip2pix(getActivity(), 14f) * 2 - UiUtils.dip2pix(getActivity(), 92.33f) *3)/6:UiUtils.dip2pix(getActivity(), 7f);
            }

            mRvAudio.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // The column index times offset shifts each column further right. With an
                    // offset of 34, positions 3, 4 and 5 get left 0, 34 and 68.
                    outRect.left = parent.getChildLayoutPosition(view)%3 * offset;
                    outRect.top = UiUtils.dip2pix(getActivity(), 17f);
                }
            });
        }

        mSrRefresh.setEnableScrollContentWhenLoaded(true);
        mSrRefresh.setEnableHeaderTranslationContent(true);
        mSrRefresh.setEnableFooterTranslationContent(true);
        // Both gestures stay off until hideEmpty turns them on.
        mSrRefresh.setEnableRefresh(false);
        mSrRefresh.setEnableLoadmore(false);

        // Refresh returns to page 1 and turns load-more back on, in case a short page disabled it.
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
     * Starts a new keyword at page 1, creating the presenter first if mPresenter is still null.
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
        mRvAudio.setVisibility(View.GONE);
        mSrRefresh.setEnableRefresh(false);
        mSrRefresh.setEnableLoadmore(false);
    }

    private void hideEmpty(){
        mRlEmpty.setVisibility(View.GONE);
        mRvAudio.setVisibility(View.VISIBLE);
        mSrRefresh.setEnableRefresh(true);
        mSrRefresh.setEnableLoadmore(true);
    }

    @Override
    public void setSearchResult(RespListBase<RespSourceList> searchList) {

        // Both indicators are stopped, whichever gesture started the request.
        mSrRefresh.finishRefresh();
        mSrRefresh.finishLoadmore();
        if(page == 1){
            // This clears the no-more-data state left by an earlier last page, so a new search or
            // refresh can page again.
            mSrRefresh.resetNoMoreData();
        }

        // hideEmpty turns both gestures back on; the checks below turn them off again for an empty
        // first page or a short page.
        hideEmpty();

        if(searchList == null || searchList.getItems() == null || searchList.getItems().size() <= 0){
            if(page == 1){
                showEmpty();
            }
        }else {
            List<RespSourceList> list = searchList.getItems();

            // The first non-empty result creates and attaches the adapter, and later results reuse
            // it.
            if(mAdapter == null){
                mAdapter = new AudioAdapter(getActivity());
                mAdapter.setData(list);
                mRvAudio.setAdapter(mAdapter);
            }else {
                if(page == 1){
                    mAdapter.setData(list);
                }else {
                    mAdapter.appendData(list);
                    // A later page with fewer than 10 items marks the end in the footer.
                    if(list.size() < 10){
                        mSrRefresh.finishLoadmoreWithNoMoreData();
                    }
                }
            }

            // Pages are treated as 10 items, so 9 items on any page turns load-more off, while 10
            // leaves it on.
            if(list.size() < 10){
                mSrRefresh.setEnableLoadmore(false);
            }
        }
    }

    @Override
    public void searchFailed(String msg) {
        mSrRefresh.finishRefresh();
        mSrRefresh.finishLoadmore();
        // This reverts the load-more increment. Page 1 stays at 1.
        if(page > 1){
            page--;
        }

        // The empty view appears only when no items have been shown yet.
        if(mAdapter == null || mAdapter.getData() == null|| mAdapter.getData().size() == 0){
            showEmpty();
        }
    }
}
