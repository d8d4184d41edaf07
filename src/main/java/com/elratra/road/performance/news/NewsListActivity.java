/*
 * Shows a paged news list in a RecyclerView inside a SmartRefreshLayout, under a collapsing header
 * whose back icon and status-bar style change as it scrolls. The page field is the cursor:
 * pull-to-refresh resets it to 1, load-more adds one, and each change is followed by a presenter
 * request for that page. The presenter answers through setNewsList, which replaces or appends
 * items and turns load-more off when fewer than 10 arrive. Failures end the spinners in vOnFail.
 */
package com.elratra.road.performance.news;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elratra.road.R;
import com.elratra.road.adapter.NewsAdapter;
import com.elratra.road.mvp.BaseFullImageMvpActivity;
import com.elratra.road.network.response.RespNews;
import com.elratra.road.network.response.RespNewsList;
import com.elratra.road.network.response.RespSourceList;
import com.elratra.road.utils.CommonUtils;
import com.elratra.road.utils.UiUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/*
 * 文件名称：NewsListActivity.java
 * 内容摘要：快讯列表页
 */

public class NewsListActivity extends BaseFullImageMvpActivity<NewsListPresenter> implements NewsListContract.View {
    /**
     * Holds the 1-based number of the page last requested. It keeps that value after a failure, so
     * retry asks for the same page.
     */
    private int page = 1;

    @BindView(R.id.rv_news)
    RecyclerView mRvNews;
    @BindView(R.id.sr_refresh)
    SmartRefreshLayout mSrRefresh;
    @BindView(R.id.rl_empty_news)
    RelativeLayout mRlEmpty;
    @BindView(R.id.fl_network_error)
    FrameLayout mLlNetError;
    @BindView(R.id.ll_top)
    LinearLayout mLlTop;
    @BindView(R.id.al_header)
    AppBarLayout mAlHeader;

    private NewsAdapter mAdapter;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        if (isDarkMode){
            setContentView(R.layout.activity_news_list_dark);
        }else {
            setContentView(R.layout.activity_news_list);
        }
        setTitle("");

        // The status bar height comes from the system dimen resource and is 0 when that resource
        // is not found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusHeight = 0;
        if (resourceId > 0) {
            statusHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // The top bar is 38.33dp tall plus the status bar, with the status bar height as top
        // padding, so its content sits below the status bar. For example, at density 3 with a 72px
        // status bar this gives about 115 + 72 = 187 px.
        int toolbarHeight = UiUtils.dip2pix(this,38.33f) + statusHeight;
        Toolbar.LayoutParams parentParams = new Toolbar.LayoutParams(UiUtils.getScreenWidth(this), toolbarHeight);
        mLlTop.setLayoutParams(parentParams);
        mLlTop.setPadding(0, statusHeight, 0, 0);

        Window window = this.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvNews.setLayoutManager(manager);
        mAlHeader.addOnOffsetChangedListener((AppBarLayout appBarLayout, int verticalOffset) -> {
            // Once the header has scrolled up by 360 px or more, light mode keeps dark status
            // icons, while dark mode switches to the white back icon and drops the light-status
            // flag. Below that threshold the default back icon and dark status icons return.
            if (verticalOffset <= -360) {//toolbar 向上滚动超过360时
                if (!isDarkMode){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                }else {
                    iv_back.setImageResource(R.mipmap.ic_back_white);
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    );
                }
            } else {
                iv_back.setImageResource(R.mipmap.ic_go_back);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
        });
        if (isDarkMode){
            window.setNavigationBarColor(getResources().getColor(R.color.dark));
        }
        mSrRefresh.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        mSrRefresh.setEnableHeaderTranslationContent(true);//是否下拉Header的时候向下平移列表或者内容
        mSrRefresh.setEnableFooterTranslationContent(true);//是否上拉Footer的时候向上平移列表或者内容
        mSrRefresh.setEnableLoadmore(true);
        // Refresh restarts at page 1 and turns load-more back on, which a short earlier page may
        // have turned off.
        mSrRefresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            mSrRefresh.setEnableLoadmore(true);
            mPresenter.getNewsList(String.valueOf(page));
        });
        mSrRefresh.setOnLoadmoreListener(refreshLayout -> {
            page = page + 1;
            mPresenter.getNewsList(String.valueOf(page));
        });
        mPresenter.getNewsList(String.valueOf(page));

    }


    @Override
    public NewsListPresenter initPresenter() {
        return new NewsListPresenter(this, new NewsListModel());
    }

    @Override
    public void setNewsList(RespNews respNewsLis) {
        // Both spinners are ended whichever one started the request, and the empty and error views
        // are hidden before the new result decides what to show.
        mSrRefresh.finishRefresh();
        mSrRefresh.finishLoadmore();
        mRlEmpty.setVisibility(View.GONE);
        hideNetError();
        // A null response shows the empty view. Otherwise, a null or empty item list shows the
        // empty view only on page 1; on later pages it just turns load-more off.
        if (respNewsLis != null) {
            // A null item list shows the empty view on any page; an empty one only on the first.
            if (respNewsLis.getItems() != null && respNewsLis.getItems().size() > 0) {
                List<RespSourceList> items = respNewsLis.getItems();
                // The first non-empty response creates the adapter whatever the page. After that,
                // page 1 replaces the data and later pages append to it.
                if (mAdapter == null) {
                    mAdapter = new NewsAdapter(this);
                    mAdapter.setData(items);
                    mRvNews.setAdapter(mAdapter);
                } else {
                    if (page == 1) {
                        mAdapter.setData(items);
                    } else {
                        mAdapter.appendData(items);
                        if (items.size() < 10) {
                            mSrRefresh.finishLoadmoreWithNoMoreData();
                        }
                    }
                }
                // The presenter asks for 10 items per page, so a shorter page is taken as the
                // last. For example, page 3 with 4 items is appended, marked as having no more
                // data, and load-more is disabled.
                if (items.size() < 10) {
                    mSrRefresh.setEnableLoadmore(false);
                }
            } else if (page == 1) {
                showEmpty();
            } else {
                mSrRefresh.setEnableLoadmore(false);
            }
        } else {
            showEmpty();
        }
    }

    @Override
    public void setNewsDetail(RespNewsList news) {

    }

    @OnClick(R.id.tv_retry)
    void onClick(){
        if (CommonUtils.isNetworkAvailable(this)){
            // Requests the current page number again; the error view is hidden only when a list
            // response arrives.
            mPresenter.getNewsList(String.valueOf(page));
        }else {
            showToast("无网络，请连接网络重试！");
        }
    }

    @Override
    protected void showNetError() {
        mLlNetError.setVisibility(View.VISIBLE);
    }

    private void hideNetError(){
        mLlNetError.setVisibility(View.GONE);
    }

    /**
     * Also turns off pull-to-refresh, and nothing in this class turns it back on.
     */
    @Override
    protected void showEmpty() {
        mRlEmpty.setVisibility(View.VISIBLE);
        mSrRefresh.setEnableLoadmore(false);//是否启用上拉加载功能
        mSrRefresh.setEnableRefresh(false);
    }

    /**
     * Ends whichever spinner is running after the base class has handled the failure.
     */
    @Override
    public void vOnFail(int code, String msg, long time) {
        super.vOnFail(code, msg, time);
        mSrRefresh.finishRefresh();
        mSrRefresh.finishLoadmore();
    }

}
