/*
 * Presenter for the article list screen that asks its model for article pages or recommended items
 * and hands each result to the view. Both request methods share one pattern: they empty the
 * inherited mSubscriptions collection, call vLoading, subscribe to the model observable through a
 * BaseObserver tied to this presenter, and store the new subscription back in mSubscriptions. A
 * successful response goes to mView.setArticleList or mView.setRecommend. A ServerException calls
 * vMissLoad and then vOnFail with the error code and message. Because both methods clear the same
 * collection, starting one request also drops whatever subscription the other one had stored
 * there.
 */
package com.elratra.road.performance.article.list;

import com.elratra.road.mvp.BaseMvpPresenter;
import com.elratra.road.mvp.BaseObserver;
import com.elratra.road.network.ServerException;
import com.elratra.road.network.response.RespArticle;
import com.elratra.road.network.response.RespMore;

import rx.Subscription;

public class ArticleListPresenter extends BaseMvpPresenter<ArticleListContract.View> {

    private ArticleListContract.View mView;
    private ArticleListContract.Model mModel;


    ArticleListPresenter(ArticleListContract.View mView, ArticleListContract.Model mModel) {
        this.mView = mView;
        this.mModel = mModel;
    }

    /**
     * 获取文章列表
     * @param page
     */
    public void getArticleList(String cateId,String keyWord,String sort,String page){
        // mSubscriptions is emptied before the new request, so only the latest list or recommend
        // request stays tracked here.
        mSubscriptions.clear();
        vLoading("",0);
        // The page size is fixed at "10" for every article page; the caller supplies only the
        // category, keyword, sort order and page number.
        Subscription subscribe =
                mModel.getArticleList(cateId,keyWord,sort, page, "10")
                        .subscribe(new BaseObserver<RespArticle>(this) {
                            @Override
                            public void onNext(RespArticle response) {
                                mView.setArticleList(response);
                            }

                            @Override
                            public void onError(ServerException e) {
                                vMissLoad();
                                vOnFail(e.getErrCode(), e.getMessage(),0);
                                e.printStackTrace();
                            }
                        });
        mSubscriptions.add(subscribe);
    }
    /**
     * 获取热门推荐列表
     * @param userId 用户id
     */
    public void getRecommend(String userId){
        // This clears the same collection getArticleList uses, so calling it drops a tracked
        // article-list request as well.
        mSubscriptions.clear();
        vLoading("",0);
        Subscription subscribe =
                mModel.getRecommendMore(userId)
                        .subscribe(new BaseObserver<RespMore>(this) {
                            @Override
                            public void onNext(RespMore response) {
                                mView.setRecommend(response);
                            }

                            @Override
                            public void onError(ServerException e) {
                                vMissLoad();
                                vOnFail(e.getErrCode(), e.getMessage(),0);
                                e.printStackTrace();
                            }
                        });
        mSubscriptions.add(subscribe);
    }

}
