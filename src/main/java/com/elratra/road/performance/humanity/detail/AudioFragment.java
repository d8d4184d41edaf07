/*
 * Shows a three-column, paged grid of items for the humanity id in the fragment arguments,
 * requested from HumanityDetailPresenter with type argument "2". initView sizes the column gaps,
 * installs the refresh and load-more listeners, and sends the first request. Results return
 * through setHumanityDetailList and failures through getDetailListFailed. Each of these reads or
 * moves the shared page field.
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
import com.elratra.road.adapter.AudioAdapter;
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
public class AudioFragment extends BaseMvpFragment<HumanityDetailPresenter> implements HumanityDetailContract.View {
    @BindView(R.id.rv_audio)
    RecyclerView mRvAudio;
    @BindView(R.id.sr_refresh)
    SmartRefreshLayout mSrRefresh;
    @BindView(R.id.rl_empty)
    RelativeLayout mRlEmpty;

    private AudioAdapter mAdapter;
    private int page = 1;

    private String humanityId;

    @Override
    public View onCreatedView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (isDarkMode) {
            return inflater.inflate(R.layout.fragment_audio_dark, container, false);
        } else {
            return inflater.inflate(R.layout.fragment_audio, container, false);
        }
    }

    @Override
    public void initView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        mRvAudio.setLayoutManager(gridLayoutManager);

        int left = 0;

        if (getActivity() != null) {
            int screenWidth = UiUtils.getScreenWidth(getActivity());

            if (UiUtils.getScreenDpWidth(getActivity()) > 390) {
                // Gap per slot: the width left after two 14dp margins and three 101dp cells,
                // divided by 6. For example, if dip2pix returns 28 and 202 on a 1080px screen,
                // (1080 - 56 - 606) / 6 = 69. A non-positive screen width falls back to 7dp, and
                // screens of 390dp or less use 92.33dp cells.
                left = screenWidth > 0 ? (screenWidth - UiUtils.dip2pix(getActivity(), 14.0F) * 2 - UiUtils.dip2pix(getActivity(), 101.0F) * 3) / 6 : UiUtils.dip2pix(getActivity(), 7.0F);
            } else {
                left = screenWidth > 0 ? (screenWidth - UiUtils.dip2pix(getActivity(), 14.0F) * 2 - UiUtils.dip2pix(getActivity(), 92.33F) * 3) / 6 : UiUtils.dip2pix(getActivity(), 7.0F);
            }

            final int offset = left;

            mRvAudio.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // Position modulo 3 gives 0, 1 or 2, so the columns are shifted by 0, offset
                    // and twice offset (0, 69 and 138 in the example). Each cell also gets a 17dp
                    // top gap.
                    outRect.left = since(view, parent) * offset;
                    outRect.top = UiUtils.dip2pix(getActivity(), 17);
                }

                private int since(View child, RecyclerView parent) {
                    return parent.getChildLayoutPosition(child) % 3;
                }
            });
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            humanityId = bundle.getString("humanity_id");

            // With an empty id the empty view is shown, no listeners are set and no request is
            // made.
            if (TextUtils.isEmpty(humanityId)) {
                showEmpty();
            } else {
                mSrRefresh.setOnRefreshListener(refreshLayout -> {
                    page = 1;
                    mSrRefresh.setEnableLoadmore(true);
                    mPresenter.getHumanityDetailList(humanityId, "2", String.valueOf(page));
                });
                mSrRefresh.setOnLoadmoreListener(refreshLayout -> {
                    page++;
                    mPresenter.getHumanityDetailList(humanityId, "2", String.valueOf(page));
                });

                mPresenter.getHumanityDetailList(humanityId, "2", String.valueOf(page));
            }
        }
    }

    /**
     * Called from outside the fragment to reload. It builds the presenter if it is missing, turns
     * load-more back on, and asks for page 1 with the stored humanityId.
     */
    void getData() {
        if (mPresenter == null) {
            mPresenter = initPresenter();
        }
        page = 1;
        mSrRefresh.setEnableLoadmore(true);
        mPresenter.getHumanityDetailList(humanityId, "2", String.valueOf(page));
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
            // No items on page 1 means the list is empty. No items on a later page just ends
            // paging and keeps what is shown.
            if (page == 1) {
                mSrRefresh.setEnableLoadmore(false);
                showEmpty();
            } else {
                mSrRefresh.setEnableLoadmore(false);
            }

            return;
        }

        List<RespSourceList> respSourceLists = respList.getItems();
        // The adapter is created on the first non-empty response. Afterwards, page 1 replaces the
        // data and later pages are appended, and fewer than 10 appended items marks the end.
        if (mAdapter == null) {
            mAdapter = new AudioAdapter(getActivity());
            mAdapter.setData(respSourceLists);
            mRvAudio.setAdapter(mAdapter);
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

        // A page shorter than 10 items counts as the last one and disables load-more until the
        // next refresh or getData.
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
        // Undoes the load-more increment, so a failed page 4 sets page back to 3 and the next
        // load-more retries page 4. Page 1 stays as it is.
        if (page > 1) {
            page--;
        }

        // Items already shown are kept after a failure. The empty view only appears when no
        // adapter with data exists.
        if (mAdapter == null || mAdapter.getData() == null) {
            showEmpty();
        }
    }

    @Override
    public void getDetailFailed(int errorCode, String errorMsg) {

    }
}
