/*
 * Declares the article list screen's contract. The View receives a page of articles or a
 * recommendation set, and the Model returns each as an Observable for the presenter to subscribe
 * to.
 */
package com.elratra.road.performance.article.list;

import com.elratra.road.mvp.IBaseView;
import com.elratra.road.network.response.RespArticle;
import com.elratra.road.network.response.RespMore;

import rx.Observable;

public interface ArticleListContract {
    interface View extends IBaseView {

        void setArticleList(RespArticle articleList);
        void setRecommend(RespMore recommends);
    }

    interface Model {
        Observable<RespArticle> getArticleList(String id, String cateIdClassify, String type, String page, String pageSize);

       Observable<RespMore> getRecommendMore(String dailyId);

    }
}
