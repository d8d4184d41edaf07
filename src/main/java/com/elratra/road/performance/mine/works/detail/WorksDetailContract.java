/*
 * Declares the view callbacks and model calls shared by the article-detail presenter: fetching one
 * article and submitting it, both keyed by the same work id.
 */
package com.elratra.road.performance.mine.works.detail;

import com.elratra.road.mvp.IBaseView;
import com.elratra.road.network.response.RespWorkDetail;

import rx.Observable;

public interface WorksDetailContract {
    interface View extends IBaseView {
        void setWork(RespWorkDetail work);

        void uploadSuc();
    }

    interface Model {
        Observable<RespWorkDetail> getWorkDetail(String workId);

        Observable<String> uploadWork(String workId);
    }
}
