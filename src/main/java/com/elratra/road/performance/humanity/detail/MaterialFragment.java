/*
 * Shows a paged list of material items for one humanity id, supplied in the fragment arguments,
 * and acts as the view side of a HumanityDetailPresenter. initView wires pull-to-refresh and
 * load-more to the presenter and requests page 1. The presenter answers through
 * setHumanityDetailList or getDetailListFailed. The page field is shared by the listeners and the
 * callbacks, so the page a callback sees is the one last requested. Requests always pass "0" as
 * the second argument.
 */
package com.elratra.road.performance.humanity.detail;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.elratra.road.adapter.MaterialListAdapter;
import com.elratra.road.mvp.BaseMvpFragment;
import com.elratra.road.network.response.RespHumanityDetail;
import com.elratra.road.network.response.RespListBase;
import com.elratra.road.network.response.RespSourceList;
import com.elratra.road.utils.UiUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class MaterialFragment extends BaseMvpFragment<HumanityDetailPresenter> implements HumanityDetailContract.View {

    @BindView(R.id.rv_material_list)
    RecyclerView mRvMaterialList;
    @BindView(R.id.sr_refresh)
    SmartRefreshLayout mSrRefresh;
    @BindView(R.id.rl_empty)
    RelativeLayout mRlEmpty;

    /**
     * Read from the "humanity_id" argument in initView; when it is null or empty, the empty view
     * is shown and no request is made.
     */
    private String humanityId;

    private MaterialListAdapter mAdapter;

    /**
     * 1-based number of the page last requested: reset to 1 on refresh, raised before each
     * load-more, and lowered again when a load-more fails.
     */
    private int page = 1;

    @Override
    public View onCreatedView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (isDarkMode) {
            return inflater.inflate(R.layout.fragment_material_dark, container, false);
        } else {
            return inflater.inflate(R.layout.fragment_material, container, false);
        }
    }

    @Override
    public void initView() {
        // Default item params match the list's width and wrap their height, so each row fills the
        // width of the vertical list.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvMaterialList.setLayoutManager(manager);
        // Adds a 17 dp gap above every item, including the first.
        mRvMaterialList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.top = UiUtils.dip2pix(getActivity(), 17);
            }
        });
        Bundle bundle = getArguments();
        // Without arguments, no listeners are set and nothing is requested.
        if (null != bundle) {
            humanityId = bundle.getString("humanity_id");
            Log.i("MaterialFragment", String.valueOf(humanityId));
            if (TextUtils.isEmpty(humanityId)) {
                showEmpty();
            } else {
                mSrRefresh.setOnRefreshListener(refreshLayout -> {
                    page = 1;
                    // Load-more is turned back on here because an empty or short page may have
                    // turned it off.
                    mSrRefresh.setEnableLoadmore(true);
                    mPresenter.getHumanityDetailList(humanityId, "0", String.valueOf(page));
                });
                mSrRefresh.setOnLoadmoreListener(refreshLayout -> {
                    // The page is raised before the request so the presenter fetches the next
                    // page, for example 1 to 2.
                    page += 1;
                    mPresenter.getHumanityDetailList(humanityId, "0", String.valueOf(page));
                });
                mPresenter.getHumanityDetailList(humanityId, "0", String.valueOf(page));
            }
        }
    }

    /**
     * Reloads page 1 from outside the fragment, creating the presenter first if it does not exist
     * yet; it uses whatever humanityId initView stored.
     */
    void getData () {
        if (null == mPresenter)
            this.mPresenter = initPresenter();
        page = 1;
        mSrRefresh.setEnableLoadmore(true);
        mPresenter.getHumanityDetailList(humanityId, "0", String.valueOf(page));
    }

    @Override
    public HumanityDetailPresenter initPresenter() {
        return new HumanityDetailPresenter(this, new HumanityDetailModel());
    }

    @Override
    public void setHumanityDetailList(RespListBase<RespSourceList> sourceList) {
        // Both indicators are finished because this one callback answers refreshes, load-mores and
        // the first load alike.
        mSrRefresh.finishRefresh();
        mSrRefresh.finishLoadmore();
        mRlEmpty.setVisibility(View.GONE);
        List<RespSourceList> materialList;
        // A null response, null items or an empty list on page 1 shows the empty view; on a later
        // page it only stops load-more.
        if (null == sourceList || sourceList.getItems() == null || sourceList.getItems().size() <= 0) {
            if (page == 1) {
                mSrRefresh.setEnableLoadmore(false);
                showEmpty();
            } else {
                mSrRefresh.setEnableLoadmore(false);
            }
        } else {
            materialList = sourceList.getItems();
            // The first non-empty response creates the adapter with its items, whatever the page
            // number.
            if (null == mAdapter) {
                mAdapter = new MaterialListAdapter(getActivity());
                mAdapter.setData(materialList);
                mRvMaterialList.setAdapter(mAdapter);
            } else {
                if (page == 1) {
                    mAdapter.setData(materialList);
                } else {
                    // only append when the response belongs to the requested page
                    if (TextUtils.equals(String.valueOf(page), sourceList.getCurPage())) {
                        mAdapter.appendData(materialList);
                        if (materialList.size() < 10) {
                            mSrRefresh.finishLoadmoreWithNoMoreData();
                        }
                    } else {
                        // For example, when page is 3 and the response reports curPage "2", its
                        // items are dropped and load-more is stopped.
                        mSrRefresh.setEnableLoadmore(false);
                    }
                }
            }
            // Fewer than 10 items is taken as the last page, so even a short first page disables
            // load-more.
            if (materialList.size() < 10) {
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
        showToast(msg);
        // Undoes the load-more increment, so the next load-more asks for the same page again; page
        // 1 stays at 1.
        if (page > 1) {
            page -= 1;
        }
        mSrRefresh.finishRefresh();
        mSrRefresh.finishLoadmore();
        // The empty view appears only when no list data has been shown yet.
        if (null ==mAdapter || mAdapter.getData() == null) {
            showEmpty();
        }
    }

    @Override
    public void showEmpty() {
        mRlEmpty.setVisibility(View.VISIBLE);
    }
}
