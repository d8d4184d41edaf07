/*
 * Shows a two-column grid of articles in one of three modes that initView picks. In purchased mode
 * the host supplies the list. In recommendation mode one request fills the grid. In paged mode
 * page 1 loads first, then pull to refresh and load more fetch further pages. Paged results go
 * through setArticleList, which replaces or appends by the current page and stops load more after
 * a short page. Failures and empty results switch to the empty or network-error layouts.
 */
package com.elratra.road.performance.article.list;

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
import com.elratra.road.adapter.ArticleAdapter;
import com.elratra.road.mvp.BaseMvpFragment;
import com.elratra.road.network.response.RespArticle;
import com.elratra.road.network.response.RespMore;
import com.elratra.road.network.response.RespSourceList;
import com.elratra.road.performance.main.MainActivity;
import com.elratra.road.utils.CommonUtils;
import com.elratra.road.utils.UiUtils;
import com.elratra.road.widget.CustomViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class ArticleListFragment extends BaseMvpFragment<ArticleListPresenter> implements ArticleListContract.View {
    @BindView(R.id.sr_refresh)
    SmartRefreshLayout mSrRefresh;
    @BindView(R.id.rv_article)
    RecyclerView mRvArticle;
    @BindView(R.id.fl_empty)
    FrameLayout mFlEmpty;
    @BindView(R.id.fl_network_error)
    FrameLayout mLlNetError;
    @BindView(R.id.fl_empty_content)
    FrameLayout mFlEmptyContent;

    /**
     * "1" selects the full list; setHot changes it to "0".
     */
    private String type = "1";
    private String cateId, cateIdClassify, recommendId;
    public static final String CATE_ID_FROM_HOME = "cate_id_from_home";
    public static final String CATE_ID_FROM_CLASSIFY = "cate_id_from_classify";
    /**
     * The page last requested. Refresh resets it to 1 and load more increments it, and
     * setArticleList reads it to choose between replacing and appending.
     */
    private int page = 1;
    private ArticleAdapter mAdapter;
    /**
     * Must be set through setIsPurchased before initView runs, since initView reads it once to
     * choose the mode.
     */
    private boolean isPurchased = false;
    private CustomViewPager mVpContent;
    /**
     * Stays -1, with no pager, unless setViewPager is called before initView.
     */
    private int pagePos = -1;

    @Override
    public View onCreatedView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (isDarkMode) {
            return inflater.inflate(R.layout.fragment_article_list_dark, container, false);
        } else {
            return inflater.inflate(R.layout.fragment_article_list, container, false);
        }
    }

    @Override
    public void initView() {
        if (mVpContent != null) {
            mVpContent.setObjectForPosition(getRootView(), pagePos);
        }
        Bundle bundle = getArguments();
        if (null != bundle) {
            cateId = bundle.getString(CATE_ID_FROM_HOME);
            cateIdClassify = bundle.getString(CATE_ID_FROM_CLASSIFY);
            // ArticleListActivity never sets this key; a caller that supplies it turns on
            // recommendation mode.
            recommendId = bundle.getString("home_more_article");
        }
        if (isPurchased) {
            mSrRefresh.setEnableLoadmore(false);
            mSrRefresh.setEnableRefresh(false);
        } else {
            if (!TextUtils.isEmpty(recommendId)) {
                mSrRefresh.setEnableRefresh(false);
                mSrRefresh.setEnableLoadmore(false);
                mPresenter.getRecommend(recommendId);
            } else {
                mSrRefresh.setEnableScrollContentWhenLoaded(true);
                mSrRefresh.setEnableHeaderTranslationContent(true);
                mSrRefresh.setEnableFooterTranslationContent(true);
                mSrRefresh.setEnableLoadmore(true);
                // A refresh restarts at page 1 and turns load more back on, since an earlier short
                // page may have turned it off.
                mSrRefresh.setOnRefreshListener(refreshLayout -> {
                    page = 1;
                    mSrRefresh.setEnableLoadmore(true);
                    mPresenter.getArticleList(cateId, cateIdClassify, type, String.valueOf(page));
                });

                mSrRefresh.setOnLoadmoreListener(refreshLayout -> {
                    // The page is incremented before the request, so after a failed load more,
                    // retry asks for that same page again.
                    page++;
                    mPresenter.getArticleList(cateId, cateIdClassify, type, String.valueOf(page));
                });
                mPresenter.getArticleList(cateId, cateIdClassify, type, String.valueOf(page));
            }
        }
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false);
        mRvArticle.setLayoutManager(layoutManager);
        if (null != getActivity()) {
            int screenWidth = UiUtils.getScreenWidth(getActivity());
            // horizontal offset of the second column, depending on the item width for the screen size
            int space;
            float dp = UiUtils.getScreenDpWidth(getActivity());
            // Wider screens use 173.66dp items and narrower ones 159dp, with 13.66dp margins on
            // both sides, and the space is half of what remains. On a 360dp screen that gives (360
            // - 2 × 13.66 - 2 × 159) / 2 ≈ 7.3dp, converted to pixels by dip2pix. A width of 0 or
            // less falls back to 14.66dp.
            if (dp > 390) {
                space = screenWidth > 0 ? (screenWidth - UiUtils.dip2pix(getActivity(), 13.66f) * 2
                        - UiUtils.dip2pix(getActivity(), 173.66f) * 2) / 2 : UiUtils.dip2pix(getActivity(), 14.66f);
            } else {
                space = screenWidth > 0 ? (screenWidth - UiUtils.dip2pix(getActivity(), 13.66f) * 2
                        - UiUtils.dip2pix(getActivity(), 159f) * 2) / 2 : UiUtils.dip2pix(getActivity(), 14.66f);
            }
            mRvArticle.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // Position % 2 is 1 only in the right column, so only those items get the left
                    // offset. Every item gets a 17dp top gap.
                    outRect.left = (parent.getChildLayoutPosition(view) % 2) * space;
                    outRect.top = UiUtils.dip2pix(getActivity(), 17f);
                }
            });
        }
    }

    public void setHot() {
        type = "0";
    }

    @Override
    public ArticleListPresenter initPresenter() {
        return new ArticleListPresenter(this, new ArticleListModel());
    }

    public void setIsPurchased() {
        isPurchased = true;
    }

    public void setPurchasedList(List<RespSourceList> list) {
        // Builds a fresh adapter on each call, replacing any list shown before. The views must
        // already be bound, so call this only after initView.
        mAdapter = new ArticleAdapter(getActivity());
        mAdapter.setData(list);
        mRvArticle.setAdapter(mAdapter);
    }

    @OnClick({R.id.tv_retry, R.id.tv_go_shopping, R.id.tv_go_main_page})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_go_shopping:
            case R.id.tv_go_main_page:
                Intent intent = new Intent(getActivity(), MainActivity.class);
                // Both buttons fall through to this one action, which opens MainActivity with
                // purpose 1.
                intent.putExtra("purpose", 1);
                startActivity(intent);
                break;
            case R.id.tv_retry:
                if (!CommonUtils.isNetworkAvailable(getActivity())) {
                    showToast("\u65e0\u7f51\u7edc\uff0c\u8bf7\u8fde\u63a5\u7f51\u7edc\u91cd\u8bd5\uff01");
                    return;
                }
                // The host supplies purchased lists, so retry has nothing to request.
                if (isPurchased) {
                    return;
                }
                if (!TextUtils.isEmpty(recommendId)) {
                    mPresenter.getRecommend(recommendId);
                } else {
                    mPresenter.getArticleList(cateId, cateIdClassify, type, String.valueOf(page));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setArticleList(RespArticle articleList) {
        // Both finish calls run on every result, ending whichever of refresh or load more started
        // this request.
        mSrRefresh.finishRefresh();
        mSrRefresh.finishLoadmore();
        hideNetError();
        if (articleList == null || articleList.getItems() == null || articleList.getItems().size() <= 0) {
            // An empty page while items are already shown means the list has ended, so only load
            // more is switched off and the shown items stay. With nothing shown, the empty layout
            // appears.
            if (null != mAdapter && null != mAdapter.getData() && mAdapter.getData().size() != 0) {
                mSrRefresh.setEnableLoadmore(false);
                return;
            }
            showEmpty();
        } else {
            // hideEmpty turns load more back on, so the short-page check below must come after it
            // to take effect.
            hideEmpty();
            List<RespSourceList> addList = articleList.getItems();
            if (null == mAdapter) {
                mAdapter = new ArticleAdapter(getActivity());
                mAdapter.setData(addList);
                mRvArticle.setAdapter(mAdapter);
            } else {
                // Page 1, from the first load or a refresh, replaces the data; later pages are
                // appended.
                if (page == 1) {
                    mAdapter.setData(addList);
                } else {
                    mAdapter.appendData(addList);
                    if (addList.size() < 10) {
                        mSrRefresh.finishLoadmoreWithNoMoreData();
                    }
                }
            }
            // Fewer than 10 items counts as the last page. For example, 7 items on page 3 are
            // appended, the footer shows no more data and load more is disabled.
            if (addList.size() < 10) {
                mSrRefresh.setEnableLoadmore(false);
            }
        }
    }

    @Override
    public void setRecommend(RespMore more) {
        // A missing or empty recommendation set leaves the grid as it was and shows no empty
        // layout.
        if (more == null || more.getChildList() == null || more.getChildList().size() <= 0) {
            return;
        }
        mAdapter = new ArticleAdapter(getActivity());
        mAdapter.setData(more.getChildList());
        mRvArticle.setAdapter(mAdapter);
    }

    @Override
    public void vOnFail(int code, String msg, long time) {
        super.vOnFail(code, msg, time);
        mSrRefresh.finishRefresh();
        mSrRefresh.finishLoadmore();
        // On failure the empty layout appears only when nothing is shown yet; otherwise the
        // earlier items stay visible.
        if (null == mAdapter || null == mAdapter.getData() || mAdapter.getData().size() == 0) {
            showEmpty();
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
        // Pulling can't start a request while the empty layout shows, until hideEmpty re-enables
        // refresh and load more.
        mSrRefresh.setEnableRefresh(false);
        mSrRefresh.setEnableLoadmore(false);
        mFlEmptyContent.setVisibility(View.VISIBLE);
    }

    private void hideEmpty() {
        mSrRefresh.setEnableRefresh(true);
        mSrRefresh.setEnableLoadmore(true);
        mFlEmptyContent.setVisibility(View.GONE);
    }

    public void showEmptyPurchased() {
        mFlEmpty.setVisibility(View.VISIBLE);
    }

    public void hideEmptyPurchased() {
        mFlEmpty.setVisibility(View.GONE);
    }

    /**
     * Must run before initView, which is where the pager and position are used.
     */
    void setViewPager(CustomViewPager vpContent, int pag) {
        mVpContent = vpContent;
        pagePos = pag;
    }
}
