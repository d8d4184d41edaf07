/*
 * Shows search results of type "3" in a two-column vertical grid, fetching them page by page
 * through a SearchPresenter and paging with a SmartRefreshLayout. setSearch stores the keyword,
 * resets page to 1 and asks the presenter. The view callbacks setSearchResult and searchFailed
 * then close the refresh and load-more indicators, fill or extend the adapter, and toggle the
 * empty view. Pull-to-refresh and load-more start disabled in initView and are switched on only by
 * hideEmpty once a result arrives. The page counter is shared by every path, and a failed
 * load-more rolls it back.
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
import com.elratra.road.adapter.VideoAdapter;
import com.elratra.road.mvp.BaseMvpFragment;
import com.elratra.road.network.response.RespListBase;
import com.elratra.road.network.response.RespSourceList;
import com.elratra.road.utils.UiUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class VideoFragment extends BaseMvpFragment<SearchPresenter> implements SearchContract.ISearchView{
    @BindView(R.id.v_scroll)
    RecyclerView mRvVideo;
    @BindView(R.id.sr_refresh)
    SmartRefreshLayout mSrRefresh;
    @BindView(R.id.rl_empty)
    RelativeLayout mRlEmpty;

    /**
     * Passed unchanged as the type argument of every getSearch call made here.
     */
    private final String TYPE="3";
    /**
     * 1-based number of the last requested page. setSearch and refresh reset it to 1, load-more
     * increments it before requesting, and searchFailed decrements it again.
     */
    private int page = 1;
    private String mKeyword;

    private VideoAdapter mAdapter;

    @Override
    public View onCreatedView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both layout variants must contain v_scroll, sr_refresh and rl_empty, because the binding
        // requires all three views.
        if(isDarkMode) return inflater.inflate(R.layout.fragment_video_dark, container, false);
        else return inflater.inflate(R.layout.fragment_video, container, false);
    }

    @Override
    public void initView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false);
        mRvVideo.setLayoutManager(layoutManager);
        // Stays 0 when there is no activity, and in that case no item decoration is added at all.
        int offset = 0;
        if (getActivity() != null) {
            int screenWidth = UiUtils.getScreenWidth(getActivity());
            float dpWidth = UiUtils.getScreenDpWidth(getActivity());
            // The threshold picks the card width: 173.66dp above 390dp, else 159dp. The offset is
            // (screen − 2·13.66dp − 2·card)/2. For example, with 3 px per dp a 1080 px (360dp)
            // screen gives about (1080 − 82 − 954)/2 = 22 px. A non-positive screen width falls
            // back to 14.66dp.
            if(dpWidth > 390){
                offset = screenWidth > 0 ? (screenWidth - UiUtils.dip2pix(getActivity(), 13.66f) * 2
                        - UiUtils.dip2pix(getActivity(), 173.66f) * 2) / 2 : UiUtils.dip2pix(getActivity(), 14.66f);
            }else {
                offset = screenWidth > 0 ? (screenWidth - UiUtils.dip2pix(getActivity(), 13.66f) * 2
                        - UiUtils.dip2pix(getActivity(), 159.0f) * 2) / 2 : UiUtils.dip2pix(getActivity(), 14.66f);
            }

            int finalOffset = offset;
            mRvVideo.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // position % 2 is the column. Only the right column (1) gets a left inset of
                    // finalOffset, so that inset is the gap between the two columns. Every item,
                    // including the first row, gets a 17dp top inset.
                    int i = parent.getChildLayoutPosition(view) % 2;
                    outRect.left = i * finalOffset;
                    outRect.top = UiUtils.dip2pix(getActivity(), 17f);
                }
            });
        }

        mSrRefresh.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        mSrRefresh.setEnableHeaderTranslationContent(true);
        mSrRefresh.setEnableFooterTranslationContent(true);
        // Both stay off until hideEmpty turns them on after the first result.
        mSrRefresh.setEnableRefresh(false);
        mSrRefresh.setEnableLoadmore(false);
        mSrRefresh.setOnRefreshListener(refreshLayout -> {
            // Refresh restarts at page 1 and re-enables load-more, which a short earlier page may
            // have switched off.
            page = 1;
            mSrRefresh.setEnableLoadmore(true);
            mPresenter.getSearch(mKeyword,TYPE,String.valueOf(page));
        });
        mSrRefresh.setOnLoadmoreListener(refreshLayout -> {
            page++;
            mPresenter.getSearch(mKeyword,TYPE,String.valueOf(page));
        });
    }

    @Override
    public SearchPresenter initPresenter() {
        return new SearchPresenter(this,new SearchModel());
    }

    void setSearch(String keyword){
        mKeyword=keyword;
        page=1;
        // mPresenter can still be null when this is called, so a presenter is created on demand
        // before the request.
        if(mPresenter==null) mPresenter=initPresenter();
        mPresenter.getSearch(mKeyword,TYPE,String.valueOf(page));
    }

    @Override
    public void showEmpty(){
        mRlEmpty.setVisibility(View.VISIBLE);
        mRvVideo.setVisibility(View.GONE);
        mSrRefresh.setEnableRefresh(false);
        mSrRefresh.setEnableLoadmore(false);
    }

    private void hideEmpty(){
        mRlEmpty.setVisibility(View.GONE);
        mRvVideo.setVisibility(View.VISIBLE);
        mSrRefresh.setEnableRefresh(true);
        mSrRefresh.setEnableLoadmore(true);
    }

    @Override
    public void setSearchResult(RespListBase<RespSourceList> base) {
        mSrRefresh.finishRefresh();
        mSrRefresh.finishLoadmore();
        // This re-enables refresh and load-more and shows the list first. The branches below may
        // switch them off again.
        hideEmpty();
        if(base==null || base.getItems()==null || base.getItems().size()<=0){
            // An empty first page shows the empty view. An empty later page only stops load-more
            // and keeps the items already shown.
            if(page==1){
                showEmpty();
            }else{
                mSrRefresh.setEnableLoadmore(false);
            }
            return;
        }
        List<RespSourceList> arrays=base.getItems();

        // The first non-empty result creates and attaches the adapter with setData, whatever the
        // page number is.
        if(mAdapter==null){
            mAdapter=new VideoAdapter(getActivity());
            mAdapter.setData(arrays);
            mRvVideo.setAdapter(mAdapter);
        }else{
            if(page==1){//刷新，重新设置数据
                mAdapter.setData(arrays);
            }else{//加载更多
                mAdapter.appendData(arrays);
                // A load-more page shorter than 10 items is taken as the last one, and the footer
                // shows no more data.
                int size = 10;
                if(arrays.size()<size) mSrRefresh.finishLoadmoreWithNoMoreData();
            }
        }
        // This applies on every path, including the first page. For example, 7 results on page 1
        // leave load-more disabled.
        if(arrays.size()<10){
            mSrRefresh.setEnableLoadmore(false);
        }
    }

    @Override
    public void searchFailed(String msg){
        mSrRefresh.finishRefresh();
        mSrRefresh.finishLoadmore();
        // Lets a retry ask for the same page. For example, a failed page 3 sets page back to 2, so
        // the next load-more requests 3 again.
        if(page>1) page--;

        // The empty view appears only when nothing is shown yet, so items from earlier pages
        // survive a failed load.
        if(mAdapter==null || mAdapter.getData()==null || mAdapter.getData().size()==0) showEmpty();
    }
}
