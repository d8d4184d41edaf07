/*
 * Implements the detail Model by passing each call straight to the shared ApiService instance. It
 * adds no caching, retry or thread switching of its own, so any scheduling comes from the
 * Observables the service returns.
 */
package com.elratra.road.performance.article.detail;

import com.elratra.road.network.ApiService;
import com.elratra.road.network.response.RespArticleDetail;
import com.elratra.road.network.response.RespOrderData;

import rx.Observable;

public class ArticleDetailModel implements ArticleDetailContract.Model {


    @Override
    public Observable<RespArticleDetail> getArticleDetail(String articleId, String userId) {
        return ApiService.getInstance().getArticleDetail(articleId, userId);
    }

    @Override
    public Observable<RespOrderData> getOrder(String articleId, String userId, String pv, String pf, String payment) {
        return ApiService.getInstance().getOrder(articleId, userId, pv, pf, payment);
    }

    @Override
    public Observable<Object> updateCount(String articleId, String userId) {
        // The contract's updateCount maps onto the service's read-count request.
        return ApiService.getInstance().updateReadCount(articleId, userId);
    }
}
