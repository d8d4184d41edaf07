/*
 * Shows a two-column grid of video items for one humanity id from the fragment arguments, as the
 * view side of a HumanityDetailPresenter. initView computes the column gap, sets up refresh and
 * load-more, and requests page 1. Results return through setHumanityDetailList or
 * getDetailListFailed. The page field ties each result to the request that produced it. Requests
 * always pass "3" as the second argument.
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
import com.elratra.road.adapter.VideoAdapter;
import com.elratra.road.mvp.BaseMvpFragment;
import com.elratra.road.network.response.RespHumanityDetail;
import com.elratra.road.network.response.RespListBase;
import com.elratra.road.network.response.RespSourceList;
import com.elratra.road.utils.UiUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class VideoFragment extends BaseMvpFragment<HumanityDetailPresenter> implements HumanityDetailContract.View {

    @BindView(R.id.v_scroll)
    RecyclerView mRvVideo;
    @BindView(R.id.sr_refresh)
    SmartRefreshLayout mSrRefresh;
    @BindView(R.id.rl_empty)
    RelativeLayout mRlEmpty;

    private String humanityId;

    private VideoAdapter mAdapter;

    /**
     * 1-based number of the page last requested: set to 1 on refresh, raised by load-more, and
     * lowered again on a failed load-more.
     */
    private int page = 1;

    @Override
    public View onCreatedView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (isDarkMode)
            return inflater.inflate(R.layout.fragment_video_dark, container, false);
        return inflater.inflate(R.layout.fragment_video, container, false);
    }

    @Override
    public void initView() {
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2,
                RecyclerView.VERTICAL, false);
        mRvVideo.setLayoutManager(manager);
        // Stays 0 when there is no activity, and in that case no item decoration is added at all.
        int offset = 0;
        if (null != getActivity()) {
            int pixWidth = UiUtils.getScreenWidth(getActivity());
            float dpWidth = UiUtils.getScreenDpWidth(getActivity());
            // horizontal gap between the two columns, depending on the item width used for wide screens
            if (dpWidth > 390) {
                offset = pixWidth > 0 ? (pixWidth - UiUtils.dip2pix(getActivity(), 13.66f) * 2
                        - UiUtils.dip2pix(getActivity(), 173.66f) * 2) / 2 : UiUtils.dip2pix(getActivity(), 14.66f);
            } else {
                // For example, if pixWidth is 1080 and dip2pix yields 41 and 477, the gap is (1080
                // - 82 - 954) / 2 = 22 px; a non-positive pixWidth falls back to 14.66 dp.
                offset = pixWidth > 0 ? (pixWidth - UiUtils.dip2pix(getActivity(), 13.66f) * 2
                        - UiUtils.dip2pix(getActivity(), 159f) * 2) / 2 : UiUtils.dip2pix(getActivity(), 14.66f);
            }
            // Copied into a final local so the anonymous decoration can capture it.
            int finalOffset = offset;
            mRvVideo.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    int childLayoutPosition = parent.getChildLayoutPosition(view);
                    // Even positions, the left column, get no left inset; odd positions, the right
                    // column, are pushed right by the gap. For example, position 3 gives 3 % 2 *
                    // 22 = 22.
                    outRect.left = childLayoutPosition % 2 * finalOffset;
                    outRect.top = UiUtils.dip2pix(getActivity(), 17);
                }
            });
        }
        mSrRefresh.setEnableScrollContentWhenLoaded(true);
        mSrRefresh.setEnableHeaderTranslationContent(true);
        mSrRefresh.setEnableFooterTranslationContent(true);
        mSrRefresh.setEnableLoadmore(true);
        Bundle bundle = getArguments();
        // Without arguments, neither the listeners nor the first request are set up.
        if (null != bundle) {
            humanityId = bundle.getString("humanity_id");
            if (TextUtils.isEmpty(humanityId)) {
                showEmpty();
            } else {
                mSrRefresh.setOnRefreshListener(refreshLayout -> {
                    page = 1;
                    // Re-enables load-more, which a short or empty earlier page may have disabled.
                    mSrRefresh.setEnableLoadmore(true);
                    mPresenter.getHumanityDetailList(humanityId, "3", String.valueOf(page));
                });
                mSrRefresh.setOnLoadmoreListener(refreshLayout -> {
                    page += 1;
                    mPresenter.getHumanityDetailList(humanityId, "3", String.valueOf(page));
                });
                mPresenter.getHumanityDetailList(humanityId, "3", String.valueOf(page));
            }
        }
    }

    /**
     * Restarts from page 1 when called from outside, creating the presenter if needed and reusing
     * the stored humanityId.
     */
    void getData () {
        if (null == mPresenter)
            this.mPresenter = initPresenter();
        page = 1;
        mSrRefresh.setEnableLoadmore(true);
        mPresenter.getHumanityDetailList(humanityId, "3", String.valueOf(page));
    }

    @Override
    public HumanityDetailPresenter initPresenter() {
        return new HumanityDetailPresenter(this, new HumanityDetailModel());
    }

    @Override
    public void setHumanityDetailList(RespListBase<RespSourceList> sourceList) {
        // Finished first, whatever the response, because the same callback serves refresh,
        // load-more and the first load.
        mSrRefresh.finishRefresh();
        mSrRefresh.finishLoadmore();
        mRlEmpty.setVisibility(View.GONE);
        List<RespSourceList> videoList;
        // An empty or missing result shows the empty view only on page 1; on later pages it just
        // stops load-more.
        if (null == sourceList || sourceList.getItems() == null || sourceList.getItems().size() <= 0) {
            if (page == 1) {
                mSrRefresh.setEnableLoadmore(false);
                showEmpty();
            } else {
                mSrRefresh.setEnableLoadmore(false);
            }
        } else {
            videoList = sourceList.getItems();
            if (null == mAdapter) {
                mAdapter = new VideoAdapter(getActivity());
                mAdapter.setData(videoList);
                mRvVideo.setAdapter(mAdapter);
            } else {
                if (page == 1) {
                    mAdapter.setData(videoList);
                } else {
                    // Later pages are appended without comparing the response's own page number.
                    mAdapter.appendData(videoList);
                    if (videoList.size() < 10) {
                        mSrRefresh.finishLoadmoreWithNoMoreData();
                    }
                }
            }
            // Fewer than 10 items counts as the last page, on the first page as well as later
            // ones.
            if (videoList.size() < 10) {
                mSrRefresh.setEnableLoadmore(false);
            }
        }
    }

    @Override
    public void setHumanityDetail(RespHumanityDetail detail) {

    }

    @Override
    public void getDetailFailed(int code, String msg) {

    }

    @Override
    public void getDetailListFailed(int code, String msg) {
        mSrRefresh.finishRefresh();
        mSrRefresh.finishLoadmore();
        // Steps back after a failed load-more so the next attempt asks for the same page again.
        if (page > 1) {
            page -= 1;
        }
        // The empty view is shown only when nothing has been loaded into an adapter yet.
        if (null == mAdapter || mAdapter.getData() == null) {
            showEmpty();
        }
    }

    @Override
    public void showEmpty() {
        mRlEmpty.setVisibility(View.VISIBLE);
    }
}
