/*
 * Serves both news screens. Each public method shows loading, starts a request through the model,
 * and either delivers the result to the view or hides loading and reports the server error through
 * vOnFail. Both methods share one subscription set, which is cleared before each request, so the
 * set holds at most the newest request.
 */
package com.elratra.road.performance.news;

import com.elratra.road.mvp.BaseMvpPresenter;
import com.elratra.road.mvp.BaseObserver;
import com.elratra.road.network.ServerException;
import com.elratra.road.network.response.RespNews;
import com.elratra.road.network.response.RespNewsList;

import rx.Subscription;

/*
 * 文件名称：NewsListPresenter.java
 * 内容摘要：公告列表页
 */

public class NewsListPresenter extends BaseMvpPresenter<NewsListContract.View> {

    private NewsListContract.View mView;
    private NewsListContract.Model mModel;

    public NewsListPresenter(NewsListContract.View view, NewsListContract.Model model) {
        mView = view;
        mModel = model;
    }

    /**
     * 文章列表
     */
    public void getNewsList(String page) {
        mSubscriptions.clear();
        vLoading("", 0L);
        // The page size is fixed at 10, which the list screen's check for a short last page relies
        // on.
        Subscription subscription = mModel.getNewsList(page,"10")
                .subscribe(new BaseObserver<RespNews>(this) {
                    @Override
                    public void onNext(RespNews respNews) {
                        mView.setNewsList(respNews);
                    }

                    @Override
                    public void onError(ServerException e) {
                        // Loading is hidden before the failure is reported; the error code and
                        // message come from the ServerException.
                        vMissLoad();
                        vOnFail(e.getErrCode(), e.getMessage(), 0L);
                        e.printStackTrace();
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * 文章详情
     */
    public void getNewsDetail(String id) {
        mSubscriptions.clear();
        vLoading("", 0L);
        Subscription subscription = mModel.getNewsDetail(id)
                .subscribe(new BaseObserver<RespNewsList>(this) {
                    @Override
                    public void onNext(RespNewsList respDetail) {
                        mView.setNewsDetail(respDetail);
                    }

                    @Override
                    public void onError(ServerException e) {
                        vMissLoad();
                        vOnFail(e.getErrCode(), e.getMessage(), 0L);
                        e.printStackTrace();
                    }
                });
        mSubscriptions.add(subscription);
    }
}
