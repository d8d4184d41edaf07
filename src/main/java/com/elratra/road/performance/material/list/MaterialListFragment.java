/*
 * Shows one list of materials in one of three modes. A purchased list is filled from outside
 * through setPurchasedList. A recommendation list is fetched once when a recommendation id is in
 * the arguments. Otherwise a category or hot list is fetched page by page, with pull-to-refresh
 * and load-more. setHot, setIsPurchased and setViewPager must run before initView, which reads the
 * flags and starts the first request. The presenter answers through setMaterialList, setRecommend
 * or vOnFail, which switch between the list, an empty layout and a network-error layout.
 */
package com.elratra.road.performance.material.list;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elratra.road.R;
import com.elratra.road.adapter.MaterialListAdapter;
import com.elratra.road.mvp.BaseMvpFragment;
import com.elratra.road.network.response.RespMaterial;
import com.elratra.road.network.response.RespMore;
import com.elratra.road.network.response.RespSourceList;
import com.elratra.road.performance.main.MainActivity;
import com.elratra.road.utils.CommonUtils;
import com.elratra.road.utils.UiUtils;
import com.elratra.road.widget.CustomViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 素材列表
 *
 */

public class MaterialListFragment extends BaseMvpFragment<MaterialListPresenter> implements MaterialListContract.View {

    @BindView(R.id.rv_material_list)
    RecyclerView mRvMaterialList;
    @BindView(R.id.sr_refresh)
    SmartRefreshLayout mSrRefresh;
    @BindView(R.id.fl_empty)
    FrameLayout mFlEmpty;
    @BindView(R.id.fl_empty_content)
    FrameLayout mFlEmptyContent;
    @BindView(R.id.fl_network_error)
    FrameLayout mLlNetError;
    private MaterialListAdapter mAdapter;
    /**
     * Argument key for the category id that every list request sends; read in initView.
     */
    public static final String KEY_INTENT_ID = "key_cate_id";
    //是否是分类
    public static final String KEY_IS_CLASSIFY = "key_is_classify";


    /**
     * Sent as the isHot parameter: "1" by default, "0" after setHot.
     */
    private String type = "1";
    private String cateId;
    /**
     * 1-based page of the last list request; reset to 1 on refresh and raised by one before each
     * load-more.
     */
    private int page = 1;

    private boolean isPurchased = false;
    private String recommendId;//更多热门
    private CustomViewPager mVpContent;
    /**
     * Index of this page in mVpContent; stays -1 until setViewPager is called.
     */
    private int pagePos = -1;

    @Override
    public View onCreatedView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The classify flag picks the classify layouts over the material ones, and isDarkMode
        // picks the dark variant, giving four layouts. With no arguments a material layout is
        // used.
        Bundle arguments = getArguments();
        boolean isClassify = false;
        if (arguments != null) {
            isClassify = arguments.getBoolean(KEY_IS_CLASSIFY);
        }
        if (isClassify) {
            if (isDarkMode) {
                return inflater.inflate(R.layout.fragment_classify_list_dark, container, false);

            } else {
                return inflater.inflate(R.layout.fragment_classify_list, container, false);

            }
        } else {
            if (isDarkMode) {
                return inflater.inflate(R.layout.fragment_material_list_dark, container, false);

            } else {
                return inflater.inflate(R.layout.fragment_material_list, container, false);

            }
        }

    }


    @Override
    public void initView() {
        // The root view is registered with the pager only if setViewPager ran before the view was
        // created.
        if (mVpContent != null) {
            mVpContent.setObjectForPosition(getRootView(), pagePos);
        }

        // Child views without their own layout params get full width and wrapped height.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvMaterialList.setLayoutManager(linearLayoutManager);
        mRvMaterialList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.top = UiUtils.dip2pix(getActivity(), 17.0f);
            }
        });

        // Purchased mode turns off both gestures and requests nothing; its rows arrive through
        // setPurchasedList.
        if (isPurchased) {
            mSrRefresh.setEnableRefresh(false);
            mSrRefresh.setEnableLoadmore(false);
        } else {
            Bundle bundle = getArguments();
            if (bundle != null) {
                cateId = bundle.getString(KEY_INTENT_ID);
                recommendId = bundle.getString("home_more_material");
            }
            // A recommendation id wins over the category. The list comes in one response, so
            // neither gesture is offered.
            if (!TextUtils.isEmpty(recommendId)) {//更多热门
                mSrRefresh.setEnableRefresh(false);
                mSrRefresh.setEnableLoadmore(false);
                mPresenter.getRecommend(recommendId);
            } else {// 分类+热门
                mSrRefresh.setEnableScrollContentWhenLoaded(true);
                mSrRefresh.setEnableHeaderTranslationContent(true);
                mSrRefresh.setEnableFooterTranslationContent(true);
                mSrRefresh.setEnableLoadmore(true);
                //刷新
                mSrRefresh.setOnRefreshListener(refreshLayout -> {
                    page = 1;
                    // Load-more is switched back on because a short earlier page may have switched
                    // it off.
                    mSrRefresh.setEnableLoadmore(true);
                    mPresenter.getMaterialList(cateId, type, String.valueOf(page));
                });
                //加载
                mSrRefresh.setOnLoadmoreListener(refreshLayout -> {
                    page = page + 1;
                    mPresenter.getMaterialList(cateId, type, String.valueOf(page));
                });
                mPresenter.getMaterialList(cateId, type, String.valueOf(page));
            }
        }
    }

    /**
     * 选择热门
     */
    public void setHot() {
        type = "0";
    }

    /**
     * 标记为已购列表
     */
    public void setIsPurchased() {
        isPurchased = true;
    }

    /**
     * 设置已购查询列表
     */
    public void setPurchasedList(List<RespSourceList> list) {
        // Builds a fresh adapter each time, replacing any list already shown. It needs the bound
        // RecyclerView, so it can only be called after the view exists.
        mAdapter = new MaterialListAdapter(getActivity());
        mAdapter.setData(list);
        mRvMaterialList.setAdapter(mAdapter);
    }


    @Override
    public MaterialListPresenter initPresenter() {
        return new MaterialListPresenter(this, new MaterialListModel());
    }

    @Override
    public void setMaterialList(RespMaterial respMaterial) {
        mSrRefresh.finishRefresh();
        mSrRefresh.finishLoadmore();
        hideNetError();
        // A null response, null items or zero items all count as no data.
        if (respMaterial != null && respMaterial.getItems() != null && respMaterial.getItems().size() > 0) {
            // hideEmpty re-enables load-more, so it must run before the short-page check below,
            // which may disable it again.
            hideEmpty();
            List<RespSourceList> items = respMaterial.getItems();
            if (mAdapter == null) {
                //初始化
                mAdapter = new MaterialListAdapter(getActivity());
                mAdapter.setData(items);
                mRvMaterialList.setAdapter(mAdapter);
            } else {

                // Page 1 replaces the rows, as after a refresh, and later pages append. For
                // example, page 3 with 7 items appends them and marks that there is no more data.
                if (page == 1) {
                    mAdapter.setData(items);
                } else {
                    mAdapter.appendData(items);
                    if (items.size() < 10) {
                        mSrRefresh.finishLoadmoreWithNoMoreData();
                    }
                }
            }
            // A page with fewer than 10 items, the size the model requests, is taken as the last
            // one. Load-more stays off until the next refresh.
            if (items.size() < 10) {
                mSrRefresh.setEnableLoadmore(false);
            }

        } else {
            // An empty page arriving after rows are shown leaves those rows in place; the empty
            // layout appears only when nothing has loaded.
            if (mAdapter == null || mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                showEmpty();
            }

        }
    }


    /**
     * 更多推荐
     */
    @Override
    public void setRecommend(RespMore respMore) {
        // A missing or empty child list leaves the view unchanged; otherwise a fresh adapter
        // replaces any earlier one.
        if (respMore != null && respMore.getChildList() != null && respMore.getChildList().size() > 0) {
            mAdapter = new MaterialListAdapter(getActivity());
            mAdapter.setData(respMore.getChildList());
            mRvMaterialList.setAdapter(mAdapter);
        }
    }

    @Override
    public void vOnFail(int code, String msg, long time) {
        super.vOnFail(code, msg, time);
        mSrRefresh.finishRefresh();
        mSrRefresh.finishLoadmore();
        // A failure keeps rows already on screen. With no rows, a reachable network shows the
        // empty layout and no network shows the error layout.
        if (mAdapter == null || mAdapter.getData() == null || mAdapter.getData().size() == 0) {
            if (CommonUtils.isNetworkAvailable(getActivity())) {
                showEmpty();
            } else {
                showNetError();
            }
        }
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.tv_go_shopping, R.id.tv_go_main_page, R.id.tv_retry})
    void onClick(View view) {
        switch (view.getId()) {
            // This case has no break and falls through, so both buttons open MainActivity with
            // purpose 1.
            case R.id.tv_go_shopping:
                // 进入购物页
            case R.id.tv_go_main_page: {
                // 进入主页
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("purpose", 1);
                startActivity(intent);
                break;
            }
            case R.id.tv_retry: {
                //重试
                if (CommonUtils.isNetworkAvailable(getActivity())) {
                    if (!isPurchased) {
                        if (!TextUtils.isEmpty(recommendId)) {
                            mPresenter.getRecommend(recommendId);
                        } else {
                            mPresenter.getMaterialList(cateId, type, String.valueOf(page));
                        }
                    }
                } else {
                    showToast("无网络，请连接网络重试！");
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Must be called before the view is created, so that initView can register the root view at
     * position i.
     */
    void setViewPager(CustomViewPager vpList, int i) {
        mVpContent = vpList;
        pagePos = i;
    }


    /**
     * 网络故障
     */
    @Override
    protected void showNetError() {
        mLlNetError.setVisibility(View.VISIBLE);
    }

    private void hideNetError() {
        mLlNetError.setVisibility(View.GONE);
    }

    /**
     * 显示空页面
     */
    @Override
    public void showEmpty() {
        //无内容时无需加载更多
        mSrRefresh.setEnableRefresh(false);
        // Refresh goes off along with load-more. Only hideEmpty, reached when a later response has
        // items, turns both back on.
        mSrRefresh.setEnableLoadmore(false);
        mFlEmptyContent.setVisibility(View.VISIBLE);

    }

    private void hideEmpty() {
        mSrRefresh.setEnableRefresh(true);
        mSrRefresh.setEnableLoadmore(true);
        mFlEmptyContent.setVisibility(View.GONE);
    }

    /**
     * The purchased empty layout is a separate view that only callers of these two methods show or
     * hide.
     */
    public void showEmptyPurchased() {
        mFlEmpty.setVisibility(View.VISIBLE);
    }

    public void hideEmptyPurchased() {
        mFlEmpty.setVisibility(View.GONE);
    }
}
