/*
 * Shows the signed-in writer's own articles in a paged, pull-to-refresh list and lets each row be
 * deleted, submitted for publishing or shared. onCreated picks a light or dark layout, wires the
 * SmartRefreshLayout listeners and requests page 1; the presenter answers through setWorksList on
 * success or vOnFail on error. The page and mLoadingMore fields are shared by the refresh,
 * load-more and failure paths, so a failed load-more can step the page counter back. Row actions
 * arrive through WorksAdapter callbacks, and sharing goes through WorksShareDialog, which calls
 * back into shareWx, sharePyq or copyUrl for the article held in mShareWorks.
 */
package com.elratra.road.performance.mine.works.list;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elratra.road.R;
import com.elratra.road.adapter.WorksAdapter;
import com.elratra.road.mvp.BaseMvpActivity;
import com.elratra.road.network.response.RespListBase;
import com.elratra.road.network.response.RespWorksList;
import com.elratra.road.utils.UserUtils;
import com.elratra.road.widget.WorksShareDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class WorksListActivity extends BaseMvpActivity<WorksListPresenter> implements WorksListContract.View, WorksAdapter.OnWorksOptionListener, WorksShareDialog.OnShareListener {


    @BindView(R.id.rv_works)
    RecyclerView mRvWorks;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    /**
     * Page number sent to the presenter, starting at 1: reset to 1 on refresh and after a delete,
     * incremented on load-more, and decremented if that load-more fails.
     */
    private int page = 1;

    /**
     * Set only while a load-more request is outstanding, so vOnFail rolls page back for load-more
     * failures but not for refresh failures.
     */
    private boolean mLoadingMore;

    /**
     * Created on the first non-empty response and null until then; the empty-state checks treat
     * null as nothing shown.
     */
    private WorksAdapter mAdapter;
    @BindView(R.id.sr_refresh)
    SmartRefreshLayout mSrRefresh;
    /**
     * Article picked in onShare; the share and copy callbacks do nothing while it is null.
     */
    private RespWorksList mShareWorks;

    @Override
    protected void onCreated(Bundle savedInstanceState) {

        // Both layouts must contain rv_works, ll_empty and sr_refresh, because the binding looks
        // them up as required views.
        if (isDarkMode) {
            setContentView(R.layout.activity_works_list_dark);
        } else {
            setContentView(R.layout.activity_works_list);
        }

        if (isDarkMode) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.dark));
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        mRvWorks.setLayoutManager(linearLayoutManager);

        setTitle("我的文章");

        mSrRefresh.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        mSrRefresh.setEnableHeaderTranslationContent(true);
        mSrRefresh.setEnableFooterTranslationContent(true);
        mSrRefresh.setEnableLoadmore(true);//启用上拉加载更多
        mSrRefresh.setOnRefreshListener(refreshLayout -> {
            // Refresh restarts at page 1 and re-enables load-more, which setWorksList may have
            // turned off after a short page.
            page = 1;
            mSrRefresh.setEnableLoadmore(true);//启用上拉加载更多
            mPresenter.getWorksList(UserUtils.getWriterId(this), String.valueOf(page));
        });
        mSrRefresh.setOnLoadmoreListener(refreshLayout -> {
            // page advances before the request is sent; vOnFail undoes this while mLoadingMore is
            // still set.
            page++;
            mLoadingMore = true;
            mPresenter.getWorksList(UserUtils.getWriterId(this), String.valueOf(page));

        });

        mPresenter.getWorksList(UserUtils.getWriterId(this), String.valueOf(page));

    }

    @Override
    public WorksListPresenter initPresenter() {
        return new WorksListPresenter(this, new WorksListModel());
    }

    @Override
    public void setWorksList(RespListBase<RespWorksList> result) {

        // Cleared on success so that a later failure does not roll back a page that did load.
        mLoadingMore = false;
        mSrRefresh.finishRefresh();
        mSrRefresh.finishLoadmore();

        // hideEmpty re-enables refresh and load-more; the branches below turn load-more off again
        // when fewer than the page size of 10 items arrive.
        hideEmpty();
        // A null or empty later page keeps the current list and ends load-more; an empty first page
        // clears it. The empty view shows only when nothing is displayed.
        if (result != null && result.getItems().size() > 0) {
            if (mAdapter == null) {
                mAdapter = new WorksAdapter(this);
                mAdapter.setData(result.getItems());
                mAdapter.setListener(this);
                mRvWorks.setAdapter(mAdapter);
            } else {
                // Page 1 replaces the data (refresh or reload after delete); any later page is
                // appended.
                if (page == 1) {
                    mAdapter.setData(result.getItems());
                } else {
                    mAdapter.appendData(result.getItems());

                    // A short later page, e.g. 7 items on page 3, means no more data, so the
                    // footer finishes in its no-more-data state.
                    if (result.getItems().size() < 10) {
                        mSrRefresh.finishLoadmoreWithNoMoreData();
                    }
                }
            }
            // This also covers the first page: with 4 items on page 1, load-more is disabled and
            // page 2 is never requested.
            if (result.getItems().size() < 10) {
                mSrRefresh.setEnableLoadmore(false);
            }
        } else {
            if (page == 1 && mAdapter != null) {
                mAdapter.setData(new ArrayList<>());
            }
            if (mAdapter == null || mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                setEmpty();
            } else {
                mSrRefresh.setEnableLoadmore(false);
            }
        }


    }

    @Override
    public void delSuc() {
        // After a delete the list reloads from page 1, so the removed article drops out and paging
        // restarts.
        page = 1;
        mPresenter.getWorksList(UserUtils.getWriterId(this), String.valueOf(page));
    }

    @Override
    public void uploadSuc() {
        showToast("发布申请已提交，将在48小时内完成审核上架，请耐心等待！");
    }

    @Override
    public void vOnFail(int code, String msg, long time) {
        super.vOnFail(code, msg, time);
        // Only a failed load-more steps back: a failure on page 3 returns page to 2, so the next
        // pull asks for page 3 again.
        if (mLoadingMore) {
            mLoadingMore = false;
            page--;
        }
        mSrRefresh.finishRefresh();
        mSrRefresh.finishLoadmore();

        // The placeholder appears only when no articles are on screen; setEmpty also disables
        // refresh in that state.
        if (mAdapter == null || mAdapter.getData() == null || mAdapter.getData().size() == 0) {
            setEmpty();
        }
    }

    /**
     * Disables both pull gestures and shows the placeholder; hideEmpty reverses this at the start
     * of every successful response.
     */
    private void setEmpty() {
        mSrRefresh.setEnableLoadmore(false);
        mSrRefresh.setEnableRefresh(false);
        mLlEmpty.setVisibility(View.VISIBLE);

    }

    private void hideEmpty() {
        mSrRefresh.setEnableLoadmore(true);
        mSrRefresh.setEnableRefresh(true);
        mLlEmpty.setVisibility(View.GONE);
    }

    @Override
    public void delWork(String id) {
        // The delete request is sent only after the user confirms; success arrives in delSuc.
        new AlertDialog.Builder(this)
                .setPositiveButton("确定", (dialog, which) -> {
                    mPresenter.deleteWork(String.valueOf(id));

                })
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                })
                .setMessage("确定删除该文章么？")
                .create()
                .show();

    }

    @Override
    public void uploadWork(String id) {
        // Same confirm-first flow for submitting an article; success arrives in uploadSuc.
        new AlertDialog.Builder(this)
                .setPositiveButton("确定", (dialog, which) -> {
                    mPresenter.uploadWork(String.valueOf(id));

                })
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                })
                .setMessage("确定发布该文章么？")
                .create()
                .show();
    }

    @Override
    public void onShare(RespWorksList result) {
        // Stored before the dialog opens, because the dialog's callbacks take no argument and read
        // mShareWorks.
        mShareWorks = result;
        WorksShareDialog dialog = new WorksShareDialog(this);
        dialog.setShareListener(this);
        dialog.show();
    }


    /**
     * One listener serves both share targets and only reports the outcome with a toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            showToast("分享成功");
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showToast("分享失败："+t.getMessage());
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToast("取消分享");
        }
    };

    @Override
    public void shareWx() {
        if (mShareWorks != null) {

            // Builds a web-link card from the article's page URL, title, summary and cover image,
            // and sends it to the WEIXIN platform.
            UMImage thumb = new UMImage(this, mShareWorks.getCoverFileUrl());
            UMWeb web = new UMWeb("http://203.0.113.10/api/v1/articleInfo/getArticleInfo/" + mShareWorks.getId());
            web.setTitle(mShareWorks.getTitle());//标题
            web.setThumb(thumb);  //缩略图
            web.setDescription(mShareWorks.getSummary());//描述
            new ShareAction(this)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .withMedia(web)
                    .setCallback(shareListener)
                    .share();
        }

    }

    @Override
    public void sharePyq() {
        if (mShareWorks != null) {

            // Same link card as shareWx, sent to the WEIXIN_CIRCLE platform instead.
            UMImage thumb = new UMImage(this, mShareWorks.getCoverFileUrl());
            UMWeb web = new UMWeb("http://203.0.113.10/api/v1/articleInfo/getArticleInfo/" + mShareWorks.getId());
            web.setTitle(mShareWorks.getTitle());//标题
            web.setThumb(thumb);  //缩略图
            web.setDescription(mShareWorks.getSummary());//描述
            new ShareAction(this)
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedia(web)
                    .setCallback(shareListener)
                    .share();
        }

    }

    @Override
    public void copyUrl() {
        if (mShareWorks != null) {

            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the same article link that the share actions use; the toast shows only when
            // the clipboard service was obtained.
            ClipData mClipData = ClipData.newPlainText("text", "http://203.0.113.10/api/v1/articleInfo/getArticleInfo/" + mShareWorks.getId());
            if (cm != null) {
                cm.setPrimaryClip(mClipData);
                showToast("复制成功");
            }
        }

    }
}
