/*
 * Drives the article detail screen. Each call starts a request from the Model and routes its
 * result or failure back to the View and to the base presenter's loading and failure handling.
 * Every call first clears mSubscriptions, so starting one request drops whatever an earlier call
 * had added there.
 */
package com.elratra.road.performance.article.detail;

import com.elratra.road.mvp.BaseMvpPresenter;
import com.elratra.road.mvp.BaseObserver;
import com.elratra.road.network.ServerException;
import com.elratra.road.network.response.RespArticleDetail;
import com.elratra.road.network.response.RespOrderData;

import rx.Subscription;

public class ArticleDetailPresenter extends BaseMvpPresenter<ArticleDetailContract.View> {
    private ArticleDetailContract.View mView;
    private ArticleDetailContract.Model mModel;

    ArticleDetailPresenter(ArticleDetailContract.View view, ArticleDetailContract.Model model) {
        this.mView = view;
        this.mModel = model;
    }

    public void getArticleDetail(String id,String userId) {
        // Clearing before adding leaves only this request in mSubscriptions.
        mSubscriptions.clear();
        vLoading("", 0);
        Subscription subscription = mModel.getArticleDetail(id,userId).subscribe(new BaseObserver<RespArticleDetail>(this) {
            @Override
            public void onNext(RespArticleDetail content) {
                mView.setArticle(content);
            }

            @Override
            public void onError(ServerException exception) {
                // Hides the loading shown above, then reports the message through the view's own
                // callback and through the shared failure handler.
                vMissLoad();
                mView.getArticleFailed(exception.getMessage());
                vOnFail(exception.getErrCode(), exception.getMessage(), 0);
                exception.printStackTrace();
            }
        });
        mSubscriptions.add(subscription);
    }

    void getOrder(String articleId, String userId, String payment) {
        mSubscriptions.clear();
        vLoading("", 0);
        // pv and pf are always the literal "1" here; only the payment value comes from the caller.
        Subscription subscription = mModel.getOrder(articleId, userId, "1", "1", payment).subscribe(new BaseObserver<RespOrderData>(this) {
            @Override
            public void onNext(RespOrderData data) {
                mView.setOrder(data);
            }

            @Override
            public void onError(ServerException exception) {
                vMissLoad();
                vOnFail(exception.getErrCode(), exception.getMessage(), 0);
                exception.printStackTrace();
            }
        });
        mSubscriptions.add(subscription);
    }

    void updateCount(String articleId) {
        mSubscriptions.clear();
        // This call shows no loading indicator, passes the literal "1" as the user id and ignores
        // failures, so the count update stays invisible on screen.
        Subscription subscription = mModel.updateCount(articleId, "1").subscribe(new BaseObserver<Object>(this) {

            @Override
            public void onNext(Object o) {
                super.onNext(o);
            }

            @Override
            public void onError(ServerException exception) {
            }
        });
        mSubscriptions.add(subscription);
    }
}
