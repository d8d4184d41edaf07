/*
 * Forwards both requests to the shared ApiService instance and returns its Observables unchanged;
 * the presenter subscribes to them.
 */
package com.elratra.road.performance.news;

import com.elratra.road.network.ApiService;
import com.elratra.road.network.response.RespNews;
import com.elratra.road.network.response.RespNewsList;

import rx.Observable;

/*
 * 文件名称：NewsListModel.java
 * 内容摘要：公告列表页
 */

public class NewsListModel implements NewsListContract.Model{
    @Override
    public Observable<RespNews> getNewsList(String page, String page_size) {
        // The page number and page size are passed through as strings.
        return ApiService.getInstance().getNewsList(page,page_size);
    }

    @Override
    public Observable<RespNewsList> getNewsDetail(String id) {
        return ApiService.getInstance().getNewsDetail(id);
    }
}
