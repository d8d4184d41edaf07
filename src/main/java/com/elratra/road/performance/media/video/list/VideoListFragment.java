/*
 * Shows a two-column grid of videos in one of three modes chosen in initView. The first is a
 * purchased list pushed in through setPurchasedList, with paging off. The second is one
 * recommendation list fetched for an ID from the arguments. The third is a paged list of the
 * configured type with pull-to-refresh and load-more. Requests go through VideoListPresenter,
 * which calls back setVideoList, setRecommend or vOnFail, and the shared page counter decides
 * whether a result replaces or extends the adapter's data. setHot, setIsPurchased and setViewPager
 * only take effect if called before initView.
 */
package com.elratra.road.performance.media.video.list;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elratra.road.R;
import com.elratra.road.adapter.VideoAdapter;
import com.elratra.road.mvp.BaseMvpFragment;
import com.elratra.road.network.response.RespMore;
import com.elratra.road.network.response.RespSourceList;
import com.elratra.road.network.response.RespVideo;
import com.elratra.road.performance.main.MainActivity;
import com.elratra.road.utils.CommonUtils;
import com.elratra.road.utils.UiUtils;
import com.elratra.road.widget.CustomViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class VideoListFragment extends BaseMvpFragment<VideoListPresenter> implements VideoListContract.View {

    @BindView(R.id.v_scroll)
    RecyclerView mRvVideo;
    @BindView(R.id.sr_refresh)
    SmartRefreshLayout mSrRefresh;
    @BindView(R.id.fl_empty)
    FrameLayout mFlEmpty;
    @BindView(R.id.fl_empty_content)
    FrameLayout mFlEmptyContent;
    @BindView(R.id.fl_network_error)
    FrameLayout mLlNetError;

    private VideoAdapter mAdapter;
    /**
     * Request type: "1" by default, "0" after setHot.
     */
    private String type = "1";
    /**
     * One-based page sent with each request; reset to 1 on refresh and incremented on load-more.
     */
    private int page = 1;

    private CustomViewPager mVpContent;
    /**
     * Stays -1 unless setViewPager is called.
     */
    private int pagePos = -1;

    private boolean isPurchased = false;

    /**
     * Read from the "home_more_video" argument; when non-empty the fragment shows a single
     * recommendation list with no paging.
     */
    private String recommendId;

    @Override
    public View onCreatedView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Picks the dark or light layout by the inherited isDarkMode flag; both must contain every
        // ID bound above, since the binding requires them.
        if (isDarkMode)
            return inflater.inflate(R.layout.fragment_video_list_dark, container, false);
        else
            return inflater.inflate(R.layout.fragment_video_list, container, false);
    }

    @Override
    public void initView() {
        // Registers this page's root view with the pager at its position, only if setViewPager ran
        // first.
        if (mVpContent != null)
            mVpContent.setObjectForPosition(getRootView(), pagePos);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        mRvVideo.setLayoutManager(layoutManager);

        // Left gap for right-column items: screen width minus two 13.66dp margins and two item
        // widths (173.66dp on screens wider than 390dp, else 159dp), halved. For example, if
        // dip2pix gave 14 and 174 on a 400-px screen, (400 - 28 - 348) / 2 = 12. A non-positive
        // screen width falls back to 14.66dp.
        int offset = 0;
        if (getActivity() != null) {
            int screenWidth = UiUtils.getScreenWidth(getActivity());
            if (UiUtils.getScreenDpWidth(getActivity()) > 390) {
                if (screenWidth > 0)
                    offset = (screenWidth - UiUtils.dip2pix(getActivity(), 13.66f) * 2 - UiUtils.dip2pix(getActivity(), 173.66f) * 2) / 2;
                else
                    offset = UiUtils.dip2pix(getActivity(), 14.66f);
            } else {
                if (screenWidth > 0)
                    offset = (screenWidth - UiUtils.dip2pix(getActivity(), 13.66f) * 2 - UiUtils.dip2pix(getActivity(), 159f) * 2) / 2;
                else
                    offset = UiUtils.dip2pix(getActivity(), 14.66f);
            }
            // Copied into an effectively final local because offset is reassigned above and the
            // anonymous decoration below captures it.
            int finalOffset = offset;
            mRvVideo.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // Only odd positions, the right column, get the gap: position 3 gives 1 *
                    // offset, position 2 gives 0. Every item also gets a 17dp top gap.
                    outRect.left = (parent.getChildLayoutPosition(view) % 2) * finalOffset;
                    outRect.top = UiUtils.dip2pix(getActivity(), 17f);
                }
            });
        }

        // Purchased mode sends no request; its items arrive through setPurchasedList.
        if (isPurchased) {
            mSrRefresh.setEnableLoadmore(false);
            mSrRefresh.setEnableRefresh(false);
        } else {
            Bundle args = getArguments();
            if (args != null)
                recommendId = args.getString("home_more_video");
            if (!TextUtils.isEmpty(recommendId)) {
                mSrRefresh.setEnableRefresh(false);
                mSrRefresh.setEnableLoadmore(false);
                mPresenter.getRecommend(recommendId);
            } else {
                mSrRefresh.setEnableScrollContentWhenLoaded(true);
                mSrRefresh.setEnableHeaderTranslationContent(true);
                mSrRefresh.setEnableFooterTranslationContent(true);
                mSrRefresh.setEnableLoadmore(true);
                // Refresh restarts at page 1 and re-enables load-more, which a short last page may
                // have turned off.
                mSrRefresh.setOnRefreshListener(refreshLayout -> {
                    page = 1;
                    mSrRefresh.setEnableLoadmore(true);
                    mPresenter.getVideoList(type, String.valueOf(page));
                });
                mSrRefresh.setOnLoadmoreListener(refreshLayout -> {
                    // The page advances before the request so the call and the later setVideoList
                    // both see the new number.
                    page++;
                    mPresenter.getVideoList(type, String.valueOf(page));
                });
                mPresenter.getVideoList(type, String.valueOf(page));
            }
        }

    }

    @Override
    public VideoListPresenter initPresenter() {
        return new VideoListPresenter(this, new VideoListModel());
    }

    /**
     * Call before initView, which sends the first request with type.
     */
    public void setHot() {
        type = "0";
    }

    /**
     * Must be called before initView so it skips every request and disables both pull gestures.
     */
    public void setIsPurchased() {
        isPurchased = true;
    }

    /**
     * Replaces any adapter with a new one over the given list; mRvVideo must already be bound, so
     * call only after the view is created.
     */
    public void setPurchasedList(List<RespSourceList> mList) {
        mAdapter = new VideoAdapter(getActivity());
        mAdapter.setData(mList);
        mRvVideo.setAdapter(mAdapter);
    }

    @Override
    public void setVideoList(RespVideo video) {
        // Ends both indicators, whichever gesture started the request, and hides the network error
        // view.
        mSrRefresh.finishRefresh();
        mSrRefresh.finishLoadmore();
        hideNetError();
        if (video != null && video.getItems() != null && video.getItems().size() > 0) {
            hideEmpty();
            List<RespSourceList> mList = video.getItems();
            // The first non-empty result creates and attaches the adapter; later ones replace the
            // data on page 1 (a refresh) and append on later pages.
            if (mAdapter == null) {
                mAdapter = new VideoAdapter(getActivity());
                mAdapter.setData(mList);
                mRvVideo.setAdapter(mAdapter);
            } else if (page == 1) {
                mAdapter.setData(mList);
            } else {
                mAdapter.appendData(mList);
            }
            // A page of fewer than 10 items, the page size the presenter requests, counts as the
            // last one, so load-more is turned off. This must come after hideEmpty, which
            // re-enables it.
            if (mList.size() < 10)
                mSrRefresh.setEnableLoadmore(false);
        } else {
            // An empty result shows the empty view only if nothing is listed yet, so an empty
            // later page keeps the existing items.
            if (mAdapter == null || mAdapter.getData() == null || mAdapter.getData().size() == 0)
                showEmpty();
        }
    }

    @Override
    public void setRecommend(RespMore more) {
        // A null or empty recommendation leaves the grid unchanged; refresh is off in this mode,
        // so there is no indicator to finish.
        if (more != null && more.getChildList() != null && more.getChildList().size() > 0) {
            mAdapter = new VideoAdapter(getActivity());
            mAdapter.setData(more.getChildList());
            mRvVideo.setAdapter(mAdapter);
        }
    }

    @Override
    public void vOnFail(int code, String msg, long time) {
        // Keeps the base failure handling, then stops the indicators. As with an empty result, it
        // shows the empty view only when no items are listed.
        super.vOnFail(code, msg, time);
        mSrRefresh.finishRefresh();
        mSrRefresh.finishLoadmore();
        if (mAdapter == null || mAdapter.getData() == null || mAdapter.getData().size() == 0)
            showEmpty();
    }

    @OnClick({R.id.tv_go_shopping, R.id.tv_go_main_page, R.id.tv_retry})
    void onClick(View view) {
        switch (view.getId()) {
            // Both buttons open MainActivity with the "purpose" extra set to 1.
            case R.id.tv_go_shopping:
            case R.id.tv_go_main_page:
                Intent intentMain = new Intent(getActivity(), MainActivity.class);
                intentMain.putExtra("purpose", 1);
                startActivity(intentMain);
                break;
            case R.id.tv_retry:
                // Retry repeats the current mode's request at the current page, and only when the
                // network is up; purchased mode has nothing to refetch.
                if (CommonUtils.isNetworkAvailable(getActivity())) {
                    if (!isPurchased) {
                        if (!TextUtils.isEmpty(recommendId))
                            mPresenter.getRecommend(recommendId);
                        else
                            mPresenter.getVideoList(type, String.valueOf(page));
                    }
                } else
                    showToast("无网络，请连接网络重试！");
                break;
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
    public void showEmpty() {
        // Disables both pull gestures while the empty view is shown, leaving retry as the way to
        // reload; hideEmpty restores them.
        mSrRefresh.setEnableRefresh(false);
        mSrRefresh.setEnableLoadmore(false);
        mFlEmptyContent.setVisibility(View.VISIBLE);
    }

    private void hideEmpty() {
        mSrRefresh.setEnableRefresh(true);
        mSrRefresh.setEnableLoadmore(true);
        mFlEmptyContent.setVisibility(View.GONE);
    }

    /**
     * This empty view for the purchased mode is separate from the one showEmpty uses, and only the
     * host toggles it.
     */
    public void showEmptyPurchased() {
        mFlEmpty.setVisibility(View.VISIBLE);
    }

    public void hideEmptyPurchased() {
        mFlEmpty.setVisibility(View.GONE);
    }


    /**
     * Stores the pager and position for initView to register the root view, so call it before the
     * view is created.
     */
    public void setViewPager(CustomViewPager mVpContent, int pagePos) {
        this.mVpContent = mVpContent;
        this.pagePos = pagePos;
    }
}
