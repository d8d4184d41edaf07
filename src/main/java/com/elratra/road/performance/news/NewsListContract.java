/*
 * Links the news screens to their model: the model returns RxJava Observables for one page of news
 * or for a single item, and the view receives those results through its two setters.
 */
package com.elratra.road.performance.news;

import com.elratra.road.mvp.IBaseView;
import com.elratra.road.network.response.RespNews;
import com.elratra.road.network.response.RespNewsList;

import rx.Observable;

/*
 * 文件名称：NewsListContract.java
 * 内容摘要：公告列表页
 */

public interface NewsListContract {
    interface View extends IBaseView {

        void setNewsList(RespNews respNewsList);

        void setNewsDetail(RespNewsList news);
    }

    interface Model {

        Observable<RespNews> getNewsList(String page,String page_size);
        Observable<RespNewsList> getNewsDetail(String id);

    }
}
