/*
 * Shows two editor lists on one screen: a recommended list loaded once, and a full list loaded ten
 * at a time with pull-to-refresh and load-more. onCreated sets up both lists, sends both first
 * requests and wires the refresh layout. The presenter then calls setRecommendList and setAllList
 * with results, or vOnFail on error. The page field is the shared paging state: refresh resets it
 * to 1, load-more raises it, and a failure lowers it again. The two header buttons open the search
 * screen or a web page.
 */
package com.elratra.road.performance.editor.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elratra.road.R;
import com.elratra.road.adapter.EditorAdapter;
import com.elratra.road.mvp.BaseMvpActivity;
import com.elratra.road.network.response.RespEditor;
import com.elratra.road.network.response.RespEditorPage;
import com.elratra.road.network.response.RespListBase;
import com.elratra.road.performance.editor.search.EditorSearchActivity;
import com.elratra.road.performance.webpage.CommonWebActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 *  编客列表
 *
 */
public class EditorListActivity extends BaseMvpActivity<EditorListPresenter> implements EditorListContract.View {

    @BindView(R.id.rv_recommend) RecyclerView mRvRecommend;
    @BindView(R.id.rv_all_editor) RecyclerView mRvAll;
    @BindView(R.id.sr_refresh) SmartRefreshLayout mSrRefresh;
    private EditorAdapter mRecommendAdapter;
    private EditorAdapter mAllAdapter;
    /**
     * Page number of the latest full-list request, starting at 1. setAllList reads it to choose
     * between replacing and appending items.
     */
    private int page = 1;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // Dark mode picks a separate layout, and both layouts must hold every id that the view
        // binding looks up.
        if (isDarkMode)
            setContentView(R.layout.activity_editor_list_dark);
        else
            setContentView(R.layout.activity_editor_list);
        setTitle("全部编客");

        LinearLayoutManager recommendManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        mRvRecommend.setLayoutManager(recommendManager);
        mRvRecommend.setNestedScrollingEnabled(false);

        LinearLayoutManager allManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        mRvAll.setLayoutManager(allManager);
        mRvAll.setNestedScrollingEnabled(false);

        // Both first requests go out here, with the full list at page 1.
        loading("", 0L);
        mPresenter.getAllEditorList(String.valueOf(page));
        mPresenter.getRecommendEditorList();

        mSrRefresh.setEnableScrollContentWhenLoaded(true);
        mSrRefresh.setEnableHeaderTranslationContent(true);
        mSrRefresh.setEnableFooterTranslationContent(true);
        mSrRefresh.setEnableLoadmore(true);
        // Refresh turns load-more back on because a short or empty page will have turned it off.
        mSrRefresh.setOnRefreshListener(layout -> {
            page = 1;
            mSrRefresh.setEnableLoadmore(true);
            mPresenter.getAllEditorList(String.valueOf(page));
        });
        // Load-more raises page before the request is sent, and vOnFail lowers it again if the
        // request fails.
        mSrRefresh.setOnLoadmoreListener(layout -> {
            page++;
            mPresenter.getAllEditorList(String.valueOf(page));
        });
    }

    @OnClick({R.id.tv_search, R.id.tv_become_author})
    void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                turnToActivity(EditorSearchActivity.class);
                break;
            case R.id.tv_become_author:
                // Opens the shared web screen and passes a title, a page address and a type tag as
                // extras.
                Intent intent = new Intent(this, CommonWebActivity.class);
                intent.putExtra("web_intent_title", "申请成为编客");
                intent.putExtra("web_intent_url", "http://203.0.113.10/api/v1/page/getPageInfoByCode/PAGE-EDIT");
                intent.putExtra("web_static_type", "become_editor");
                startActivity(intent);
                break;
        }
    }

    @Override
    public EditorListPresenter initPresenter() {
        return new EditorListPresenter(this, new EditorListModel());
    }

    @Override
    public void setRecommendList(RespListBase<RespEditor> list) {
        // A null or empty recommend result leaves the current list as it is. A non-empty result
        // gets a new adapter each time.
        if (list == null)
            return;
        List<RespEditor> editorList = list.getList();
        if (editorList != null && editorList.size() > 0) {
            mRecommendAdapter = new EditorAdapter(this);
            mRecommendAdapter.setData(editorList);
            mRvRecommend.setAdapter(mRecommendAdapter);
        }
    }

    @Override
    public void setAllList(RespEditorPage list) {
        // Both finish calls run first so the refresh header or load-more footer stops on every
        // reply, including empty ones.
        mSrRefresh.finishRefresh();
        mSrRefresh.finishLoadmore();
        // An empty or missing page only turns load-more off, and the items already shown stay.
        if (list == null || list.getItems() == null || list.getItems().size() <= 0) {
            mSrRefresh.setEnableLoadmore(false);
            return;
        }
        List<RespEditor> respEditorList = list.getItems();
        // The first non-empty reply creates the adapter. Later replies replace the items on page 1
        // (after a refresh) and append them on any other page.
        if (mAllAdapter == null) {
            mAllAdapter = new EditorAdapter(this);
            mAllAdapter.setData(respEditorList);
            mRvAll.setAdapter(mAllAdapter);
        } else {
            int limit = 10;
            if (page == 1) {
                mAllAdapter.setData(respEditorList);
            } else {
                mAllAdapter.appendData(respEditorList);
            }
            // The request asks for 10 items, so fewer than 10 marks the last page. For example, 23
            // editors arrive as pages of 10, 10 and 3, and the third page ends load-more.
            if (respEditorList.size() < limit) {
                mSrRefresh.finishLoadmoreWithNoMoreData();
            }
        }
        if (respEditorList.size() < 10) {
            mSrRefresh.setEnableLoadmore(false);
        }
    }

    @Override
    public void vOnFail(int code, String msg, long time) {
        super.vOnFail(code, msg, time);
        // Undoes the load-more increment so a retry asks for the same page. For example, a failed
        // page 3 leaves page at 2, and the next load-more asks for 3 again.
        if (page > 1)
            page--;
        mSrRefresh.finishRefresh();
        mSrRefresh.finishLoadmore();
    }
}
