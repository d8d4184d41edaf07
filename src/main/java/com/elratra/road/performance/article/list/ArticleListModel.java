/*
 * Implements the list Model by forwarding each request unchanged to the shared ApiService
 * instance. The page and page size arrive as strings and are passed on as given, with no checks
 * here.
 */
package com.elratra.road.performance.article.list;

import com.elratra.road.network.ApiService;
import com.elratra.road.network.response.RespArticle;
import com.elratra.road.network.response.RespMore;

import rx.Observable;

public class ArticleListModel implements ArticleListContract.Model {

    @Override
    public Observable<RespArticle> getArticleList(String id, String cateIdClassify, String type, String page, String pageSize) {
        return ApiService.getInstance().getArticleList(id, cateIdClassify, type, page, pageSize);
    }

    @Override
    public Observable<RespMore> getRecommendMore(String dailyId) {
        return ApiService.getInstance().getMoreRecommend(dailyId);
    }

}
