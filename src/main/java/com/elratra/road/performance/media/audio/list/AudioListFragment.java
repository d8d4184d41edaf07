/*
 * Shows one tab of audio items in a three-column grid and loads its data in one of three modes,
 * chosen when initView runs. In purchased mode, set by setIsPurchased, pulling is off and the list
 * arrives only through setPurchasedList. When the arguments carry a recommend id, one
 * recommendation group is fetched with pulling off. Otherwise the presenter pages through the list
 * for the current type, and setAudioList replaces or appends items depending on page.
 * setViewPager, setHot and setIsPurchased take effect only if called before initView.
 */
package com.elratra.road.performance.media.audio.list;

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
import com.elratra.road.adapter.AudioAdapter;
import com.elratra.road.mvp.BaseMvpFragment;
import com.elratra.road.network.response.RespAudio;
import com.elratra.road.network.response.RespMore;
import com.elratra.road.network.response.RespSourceList;
import com.elratra.road.performance.main.MainActivity;
import com.elratra.road.utils.CommonUtils;
import com.elratra.road.utils.UiUtils;
import com.elratra.road.widget.CustomViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 类名描述：听书列表
 */
public class AudioListFragment extends BaseMvpFragment<AudioListPresenter> implements AudioListContract.View {

    @BindView(R.id.rv_audio)
    RecyclerView mRvAudio;
    @BindView(R.id.sr_refresh)
    SmartRefreshLayout mSrRefresh;
    @BindView(R.id.fl_empty)
    FrameLayout mFlEmpty;
    @BindView(R.id.fl_empty_content)
    FrameLayout mFlEmptyContent;
    @BindView(R.id.fl_network_error)
    FrameLayout mLlNetError;

    /**
     * Page of the current request; reset to 1 on refresh and raised by one on each load-more.
     */
    private int page = 1;
    /**
     * List type sent to the server: "1" by default, "0" after setHot.
     */
    private String type = "1";
    private AudioAdapter mAdapter;
    private String recommendId;
    private boolean isPurchased = false;

    /**
     * Position of this tab in mVpContent, -1 until setViewPager gives one.
     */
    private int pagePos = -1;
    private CustomViewPager mVpContent;

    @Override
    public View onCreatedView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (isDarkMode) {
            return inflater.inflate(R.layout.fragment_audio_list_dark, container, false);
        } else {
            return inflater.inflate(R.layout.fragment_audio_list, container, false);
        }
    }

    @Override
    public void initView() {
        // Registers the root view with the pager at this tab's position, which only happens if
        // setViewPager ran before initView.
        if (mVpContent != null) {
            mVpContent.setObjectForPosition(getRootView(), pagePos);
        }

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        mRvAudio.setLayoutManager(manager);
        if (getActivity() != null) {
            int screenWidth = UiUtils.getScreenWidth(getActivity());
            final int offset;
            // The column gap is the screen width left after two 14dp margins and three item widths
            // (101dp above 390dp, 92.33dp otherwise), split into six. With a 1080px width and
            // dip2pix giving 42 and 277, (1080 - 84 - 831) / 6 = 27 in integer division; a width
            // of 0 falls back to 7dp.
            if (UiUtils.getScreenDpWidth(getActivity()) > 390) {
                offset = screenWidth > 0 ? (screenWidth - UiUtils.dip2pix(getActivity(), 14f)*2 -
                        UiUtils.dip2pix(getActivity(), 101f) * 3) / 6 : UiUtils.dip2pix(getActivity(), 7f);
            } else {
                offset = screenWidth > 0 ? (screenWidth - UiUtils.dip2pix(getActivity(), 14f)*2 -
                        UiUtils.dip2pix(getActivity(), 92.33f) * 3) / 6 : UiUtils.dip2pix(getActivity(), 7f);
            }
            mRvAudio.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                           @NonNull RecyclerView.State state) {
                    // Shifts each item right by its column times offset, so columns 0, 1 and 2 get
                    // 0, 27 and 54 in the example above; each item also gets a 17dp top gap.
                    outRect.left = parent.getChildLayoutPosition(view) % 3 * offset;
                    outRect.top = UiUtils.dip2pix(getActivity(), 17f);
                }
            });
        }

        if (isPurchased) {
            mSrRefresh.setEnableRefresh(false);
            mSrRefresh.setEnableLoadmore(false);
        } else {
            Bundle bundle = getArguments();
            if (bundle != null) {
                recommendId = bundle.getString("home_more_audio");
            }
            // A recommend id from the arguments selects a single, unpaged recommendation request.
            if (!TextUtils.isEmpty(recommendId)) {
                mSrRefresh.setEnableRefresh(false);
                mSrRefresh.setEnableLoadmore(false);
                mPresenter.getRecommend(recommendId);
            } else {
                mSrRefresh.setEnableScrollContentWhenLoaded(true);
                mSrRefresh.setEnableHeaderTranslationContent(true);
                mSrRefresh.setEnableFooterTranslationContent(true);
                mSrRefresh.setEnableLoadmore(true);
                // Pull-to-refresh restarts at page 1 and re-enables load-more, which a short page
                // may have turned off.
                mSrRefresh.setOnRefreshListener(refreshLayout -> {
                    page = 1;
                    mSrRefresh.setEnableLoadmore(true);
                    mPresenter.getAudioList(type, String.valueOf(page));
                });
                mSrRefresh.setOnLoadmoreListener(refreshLayout -> {
                    page++;
                    mPresenter.getAudioList(type, String.valueOf(page));
                });
                mPresenter.getAudioList(type, String.valueOf(page));
            }
        }
    }

    public void setHot() {
        this.type = "0";
    }

    @Override
    public AudioListPresenter initPresenter() {
        return new AudioListPresenter(this, new AudioListModel());
    }

    /**
     * Must be called before initView; it makes initView send no request and leaves the data to
     * setPurchasedList.
     */
    public void setIsPurchased() {
        this.isPurchased = true;
    }

    /**
     * Builds a fresh adapter on each call, so the given list replaces whatever was shown.
     */
    public void setPurchasedList(List<RespSourceList> data) {
        mSrRefresh.finishRefresh();
        mSrRefresh.finishLoadmore();

        mAdapter = new AudioAdapter(getActivity());
        mAdapter.setData(data);
        mRvAudio.setAdapter(mAdapter);
    }

    @Override
    public void vOnFail(int code, String msg, long time) {
        super.vOnFail(code, msg, time);
        mSrRefresh.finishRefresh();
        mSrRefresh.finishLoadmore();
    }

    @Override
    public void setAudioList(RespAudio respAudio) {
        mSrRefresh.finishRefresh();
        mSrRefresh.finishLoadmore();
        hideNetError();
        if (respAudio != null && respAudio.getItems() != null && respAudio.getItems().size() > 0) {
            // hideEmpty re-enables refresh and load-more before the page-size check below, which
            // can then turn load-more off again.
            hideEmpty();
            List<RespSourceList> data = respAudio.getItems();
            // The first non-empty response creates the adapter; later ones replace its data on
            // page 1 and append on later pages.
            if (mAdapter == null) {
                mAdapter = new AudioAdapter(getActivity());
                mAdapter.setData(data);
                mRvAudio.setAdapter(mAdapter);
            } else {
                if (page == 1) {
                    mAdapter.setData(data);
                } else {
                    mAdapter.appendData(data);
                }
            }
            // Fewer than 10 items, the page size the presenter requests, means there is no further
            // page, so load-more stops; a page of exactly 10 keeps it on.
            if (data.size() < 10) {
                mSrRefresh.setEnableLoadmore(false);
            }
        } else {
            // An empty or null response shows the empty view only when nothing is listed yet, so
            // an empty later page keeps the earlier items.
            if (mAdapter == null || mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                showEmpty();
            }
        }
    }

    @Override
    public void setRecommend(RespMore respMore) {
        // Null or empty recommendation groups leave the list untouched.
        if (respMore != null && respMore.getChildList() != null && respMore.getChildList().size() > 0) {
            mAdapter = new AudioAdapter(getActivity());
            mAdapter.setData(respMore.getChildList());
            mRvAudio.setAdapter(mAdapter);
        }
    }

    @OnClick({R.id.tv_go_shopping, R.id.tv_go_main_page, R.id.tv_retry})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_go_shopping:
            case R.id.tv_go_main_page:
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("purpose", 1);
                startActivity(intent);
                break;
            case R.id.tv_retry: {
                // Retry checks connectivity first, then repeats the request for the current mode
                // at the current page; purchased mode sends nothing.
                if (!CommonUtils.isNetworkAvailable(getActivity())) {
                    showToast("无网络，请连接网络重试！");
                } else {
                    if (!isPurchased) {
                        if (!TextUtils.isEmpty(recommendId)) {
                            mPresenter.getRecommend(recommendId);
                        } else {
                            mPresenter.getAudioList(type, String.valueOf(page));
                        }
                    }
                }
                break;
            }
            default:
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
     * The purchased empty view is mFlEmpty, separate from the mFlEmptyContent view that showEmpty
     * and hideEmpty toggle.
     */
    public void showEmptyPurchased() {
        mFlEmpty.setVisibility(View.VISIBLE);
    }

    public void hideEmptyPurchased() {
        mFlEmpty.setVisibility(View.GONE);
    }

    public void setViewPager(CustomViewPager vp, int pos) {
        mVpContent = vp;
        pagePos = pos;
    }
}
