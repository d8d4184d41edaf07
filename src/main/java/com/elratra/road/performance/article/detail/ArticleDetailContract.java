/*
 * Declares the two sides of the article detail screen. View receives the fetched article, an order
 * or a failure message. Model supplies each request as an rx Observable for the presenter to
 * subscribe to.
 */
package com.elratra.road.performance.article.detail;

import com.elratra.road.mvp.IBaseView;
import com.elratra.road.network.response.RespArticleDetail;
import com.elratra.road.network.response.RespOrderData;

import rx.Observable;

public interface ArticleDetailContract {

    interface View extends IBaseView {

        void setArticle(RespArticleDetail articleDetail);

        void setOrder(RespOrderData order);

        void getArticleFailed(String error);
    }

    interface Model {
        Observable<RespArticleDetail> getArticleDetail(String articleId, String userId);

        Observable<RespOrderData> getOrder(String articleId, String userId, String pv, String pf, String payment);

        Observable<Object> updateCount(String articleId, String userId);
    }
}
