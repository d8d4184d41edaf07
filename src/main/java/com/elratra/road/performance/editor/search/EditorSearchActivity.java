/*
 * Searches editors by keyword and shows the matches ten at a time, with refresh, load-more, an
 * empty view and a count label. The keyboard's search action sets mKeyword and page 1, then asks
 * the presenter. The reply comes back through setSearchResult, or through vOnFail on error.
 * mKeyword, page and mAdapter are the shared state: refresh reuses the stored keyword, load-more
 * raises page, and a failure lowers it. The count label shows the number of items in the adapter,
 * or 0 when nothing is shown.
 */
package com.elratra.road.performance.editor.search;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elratra.road.R;
import com.elratra.road.adapter.EditorAdapter;
import com.elratra.road.mvp.BaseMvpActivity;
import com.elratra.road.network.response.RespEditor;
import com.elratra.road.network.response.RespListBase;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 *  搜索编客
 *
 */
public class EditorSearchActivity extends BaseMvpActivity<EditorSearchPresenter> implements EditorSearchContract.View {

    @BindView(R.id.et_search) EditText mEtSearch;
    @BindView(R.id.tv_editor) TextView mTvEditor;
    @BindView(R.id.rv_editor) RecyclerView mRvEditor;
    @BindView(R.id.sr_refresh) SmartRefreshLayout mSrRefresh;
    @BindView(R.id.fl_empty) FrameLayout mFlEmpty;
    /**
     * The last keyword searched. It stays null until the first search, and refresh does nothing
     * while it is null.
     */
    private String mKeyword;
    private int page = 1;
    private EditorAdapter mAdapter;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        if (isDarkMode)
            setContentView(R.layout.activity_editor_search_dark);
        else
            setContentView(R.layout.activity_editor_search);

        LinearLayoutManager allManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        mRvEditor.setLayoutManager(allManager);

        mSrRefresh.setEnableScrollContentWhenLoaded(true);
        mSrRefresh.setEnableHeaderTranslationContent(true);
        mSrRefresh.setEnableFooterTranslationContent(true);
        mSrRefresh.setEnableLoadmore(true);
        // Before any search there is nothing to reload, so the header is simply finished.
        mSrRefresh.setOnRefreshListener(layout -> {
            if (mKeyword == null) {
                mSrRefresh.finishRefresh();
                return;
            }
            page = 1;
            mSrRefresh.setEnableLoadmore(true);
            search(mKeyword, String.valueOf(page));
        });
        mSrRefresh.setOnLoadmoreListener(layout -> {
            page++;
            search(mKeyword, String.valueOf(page));
        });
        // Returning true consumes the search action. Other actions return false and keep their
        // default handling.
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String keyword = mEtSearch.getText().toString().trim();
                // The trimmed text is checked, so a keyword made only of spaces counts as empty
                // and sends no request.
                if (TextUtils.isEmpty(keyword)) {
                    showToast("请输入搜索关键词");
                    return true;
                }
                // A new keyword restarts at page 1, so setSearchResult replaces the shown items
                // instead of appending to them.
                page = 1;
                mKeyword = keyword;
                search(keyword, String.valueOf(page));
                hideSoftKeyboard();
                return true;
            }
            return false;
        });
    }

    private void search(String keyword, String page) {
        mPresenter.getSearchEditor(keyword, page);
    }

    @OnClick({R.id.iv_back, R.id.iv_search_clear})
    void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search_clear:
                // Clears only the text. mKeyword and the shown results stay until the next search.
                mEtSearch.setText("");
                showInput(mEtSearch);
                break;
        }
    }

    @Override
    public EditorSearchPresenter initPresenter() {
        return new EditorSearchPresenter(this, new EditorSearchModel());
    }

    @Override
    public void setSearchResult(RespListBase<RespEditor> list) {
        mSrRefresh.finishRefresh();
        mSrRefresh.finishLoadmore();
        // An empty first page shows the empty view and a count of 0. An empty load-more page only
        // turns load-more off and keeps the shown results.
        if (list == null || list.getItems() == null || list.getItems().size() <= 0) {
            if (page > 1 && mAdapter != null) {
                mSrRefresh.setEnableLoadmore(false);
                return;
            }
            setEmpty();
            setEditorCount(0);
            return;
        }
        // A non-empty reply shows the list again and turns refresh and load-more back on, undoing
        // setEmpty.
        hideEmpty();
        List<RespEditor> respEditorList = list.getItems();
        // The first results create the adapter. After that, page 1 replaces the items and later
        // pages append to them.
        if (mAdapter == null) {
            mAdapter = new EditorAdapter(this);
            mAdapter.setData(respEditorList);
            mRvEditor.setAdapter(mAdapter);
        } else {
            int limit = 10;
            if (page == 1) {
                mAdapter.setData(respEditorList);
            } else {
                mAdapter.appendData(respEditorList);
            }
            // Fewer than the requested 10 items marks the last page. For example, a keyword with
            // 12 matches arrives as 10 and then 2, and the second reply ends load-more.
            if (respEditorList.size() < limit) {
                mSrRefresh.finishLoadmoreWithNoMoreData();
            }
        }
        if (respEditorList.size() < 10) {
            mSrRefresh.setEnableLoadmore(false);
        }
        // The count shows all loaded items, not just this page, so pages of 10 and 2 give 12.
        setEditorCount(mAdapter.getData().size());
    }

    private void setEditorCount(int size) {
        // The span runs from index 2 to the end, so the first two characters keep the view's own
        // size and the bracketed count is drawn at 36 px. For size 5 the text has 5 characters and
        // the span covers [2, 5).
        String msg = "编客（" + size + "）";
        SpannableString ss = new SpannableString(msg);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(36);
        ss.setSpan(span, 2, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvEditor.setText(ss);
    }

    @Override
    public void vOnFail(int code, String msg, long time) {
        super.vOnFail(code, msg, time);
        // Rolls back a failed load-more so the next one asks for the same page.
        if (page > 1) {
            page--;
        }
        mSrRefresh.finishRefresh();
        mSrRefresh.finishLoadmore();
        // The count is redrawn from the adapter, or shows 0 before any results have arrived.
        if (mAdapter == null) {
            setEditorCount(0);
        } else {
            setEditorCount(mAdapter.getData().size());
        }
    }

    /**
     * Hides the list and turns off both refresh and load-more, so only a new search from the
     * keyboard leaves this state.
     */
    protected void setEmpty() {
        mFlEmpty.setVisibility(View.VISIBLE);
        mRvEditor.setVisibility(View.GONE);
        mSrRefresh.setEnableLoadmore(false);
        mSrRefresh.setEnableRefresh(false);
    }

    private void hideEmpty() {
        mFlEmpty.setVisibility(View.GONE);
        mRvEditor.setVisibility(View.VISIBLE);
        mSrRefresh.setEnableLoadmore(true);
        mSrRefresh.setEnableRefresh(true);
    }

}
