/*
 * Shows a two-column, paged grid of items for the humanity id in the fragment arguments, requested
 * from HumanityDetailPresenter with type argument "1". initView sets the column spacing and
 * pull-to-refresh, installs the refresh and load-more listeners, and sends the first request. The
 * presenter answers through setHumanityDetailList or getDetailListFailed. All of these read or
 * move the shared page field, and getData restarts the list from page 1.
 */
package com.elratra.road.performance.humanity.detail;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.elratra.road.network.response.RespHumanityDetail;
import com.elratra.road.network.response.RespListBase;
import com.elratra.road.network.response.RespSourceList;
import com.elratra.road.utils.UiUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 描述：作品列表
 */
public class ArticleFragment extends BaseMvpFragment<HumanityDetailPresenter> implements HumanityDetailContract.View {
    @BindView(R.id.sr_refresh)
    SmartRefreshLayout mSrRefresh;
    @BindView(R.id.rv_article)
    RecyclerView mRvArticle;
    @BindView(R.id.rl_empty)
    RelativeLayout mRlEmpty;

    private ArticleAdapter mAdapter;
    private int page = 1;

    private String humanityId;

    @Override
    public View onCreatedView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (isDarkMode) {
            return inflater.inflate(R.layout.fragment_article_dark, container, false);
        } else {
            return inflater.inflate(R.layout.fragment_article, container, false);
        }
    }

    @Override
    public void initView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false);
        mRvArticle.setLayoutManager(gridLayoutManager);

        int left = 0;
        if (getActivity() != null) {
            int screenWidth = UiUtils.getScreenWidth(getActivity());

            if (UiUtils.getScreenDpWidth(getActivity()) > 390) {
                // Gap given to the right column: the width left after two 13.66dp side margins and
                // two 173.66dp cells, halved. For example, if dip2pix returns 27 and 347 on a
                // 1080px screen, (1080 - 54 - 694) / 2 = 166. A non-positive screen width falls
                // back to a fixed 14.66dp, and screens of 390dp or less use 159dp cells instead.
                left = screenWidth > 0 ? (screenWidth - UiUtils.dip2pix(getActivity(), 13.66F) * 2 - UiUtils.dip2pix(getActivity(), 173.66F) * 2) / 2 : UiUtils.dip2pix(getActivity(), 14.66F);
            } else {
                left = screenWidth > 0 ? (screenWidth - UiUtils.dip2pix(getActivity(), 13.66F) * 2 - UiUtils.dip2pix(getActivity(), 159.0F) * 2) / 2 : UiUtils.dip2pix(getActivity(), 14.66F);
            }

            final int offset = left;
            mRvArticle.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // Position modulo 2 is 0 for the left column and 1 for the right, so only the
                    // right column is shifted by offset (166 in the example). Every cell also gets
                    // a 17dp top gap.
                    outRect.left = since(view, parent) * offset;
                    outRect.top = UiUtils.dip2pix(getActivity(), 17);
                }

                private int since(View child, RecyclerView parent) {
                    return parent.getChildLayoutPosition(child) % 2;
                }
            });
        }

        mSrRefresh.setEnableScrollContentWhenLoaded(true);
        mSrRefresh.setEnableHeaderTranslationContent(true);
        mSrRefresh.setEnableFooterTranslationContent(true);
        mSrRefresh.setEnableLoadmore(true);

        Bundle bundle = getArguments();
        if (bundle != null) {
            humanityId = bundle.getString("humanity_id");

            // Without an id no listeners are installed and no request is made. If there are no
            // arguments at all, not even the empty view is shown.
            if (TextUtils.isEmpty(humanityId)) {
                showEmpty();
            } else {
                mSrRefresh.setOnRefreshListener(refreshLayout -> {
                    page = 1;
                    mSrRefresh.setEnableLoadmore(true);
                    mPresenter.getHumanityDetailList(humanityId, "1", String.valueOf(page));
                });
                mSrRefresh.setOnLoadmoreListener(refreshLayout -> {
                    page++;
                    mPresenter.getHumanityDetailList(humanityId, "1", String.valueOf(page));
                });

                mPresenter.getHumanityDetailList(humanityId, "1", String.valueOf(page));
            }
        }
    }

    /**
     * Reload entry point for callers outside the fragment. It creates the presenter if none exists
     * yet, turns load-more back on, and asks for page 1 again with the humanityId read in
     * initView.
     */
    void getData() {
        if (mPresenter == null) {
            mPresenter = initPresenter();
        }
        page = 1;
        mSrRefresh.setEnableLoadmore(true);
        mPresenter.getHumanityDetailList(humanityId, "1", String.valueOf(page));
    }

    @Override
    public HumanityDetailPresenter initPresenter() {
        return new HumanityDetailPresenter(this, new HumanityDetailModel());
    }

    @Override
    public void setHumanityDetail(RespHumanityDetail respHumanityDetail) {

    }

    @Override
    public void setHumanityDetailList(RespListBase<RespSourceList> respList) {
        mSrRefresh.finishRefresh();
        mSrRefresh.finishLoadmore();
        mRlEmpty.setVisibility(View.GONE);

        if (respList == null || respList.getItems() == null || respList.getItems().size() <= 0) {
            // An empty first page shows the empty view. An empty later page only stops further
            // loading and keeps the items already shown.
            if (page ==1) {
                mSrRefresh.setEnableLoadmore(false);
                showEmpty();
            } else {
                mSrRefresh.setEnableLoadmore(false);
            }

            return;
        }

        List<RespSourceList> respSourceLists = respList.getItems();
        // The first non-empty response creates the adapter, whatever the page. After that, page 1
        // replaces the data and later pages are appended.
        if (mAdapter == null) {
            mAdapter = new ArticleAdapter(getActivity());
            mAdapter.setData(respSourceLists);
            mRvArticle.setAdapter(mAdapter);
        } else {
            if (page == 1) {
                mAdapter.setData(respSourceLists);
            } else {
                mAdapter.appendData(respSourceLists);
                if (respSourceLists.size() < 10) {
                    mSrRefresh.finishLoadmoreWithNoMoreData();
                }
            }
        }

        // Fewer than 10 items is taken as the last page, so load-more stays off until a refresh or
        // getData turns it back on.
        if (respSourceLists.size() < 10) {
            mSrRefresh.setEnableLoadmore(false);
        }
    }

    @Override
    public void showEmpty() {
        mRlEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void getDetailListFailed(int errorCode, String errorMsg) {
        mSrRefresh.finishRefresh();
        mSrRefresh.finishLoadmore();
        // Rolls back the increment made by the load-more listener, so the next load-more asks for
        // the same page again. For example, a failed page 3 leaves page at 2; page 1 is never
        // lowered.
        if (page > 1) {
            page--;
        }

        // Items already shown stay visible after a failure. The empty view appears only when no
        // adapter holding data exists.
        if (mAdapter == null || mAdapter.getData() == null) {
            showEmpty();
        }
    }

    @Override
    public void getDetailFailed(int errorCode, String errorMsg) {

    }
}
