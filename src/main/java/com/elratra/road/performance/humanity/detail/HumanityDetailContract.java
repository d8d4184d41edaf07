/*
 * Pairs the detail screen's view callbacks with the model's data calls. The model returns RxJava
 * observables for a geography detail and for a paged list of related sources. The presenter feeds
 * each result or failure to the matching view method.
 */
package com.elratra.road.performance.humanity.detail;

import com.elratra.road.mvp.IBaseView;
import com.elratra.road.network.response.RespHumanityDetail;
import com.elratra.road.network.response.RespListBase;
import com.elratra.road.network.response.RespSourceList;

import rx.Observable;

public interface HumanityDetailContract {

    interface View extends IBaseView {

        void setHumanityDetail(RespHumanityDetail detail);

        void getDetailFailed(int code, String msg);

        void setHumanityDetailList(RespListBase<RespSourceList> sourceList);

        void getDetailListFailed(int code, String msg);
    }

    interface Model {

        Observable<RespHumanityDetail> getHumanityDetail(String id);

        /**
         * All four arguments are strings, including the page number and the page size.
         */
        Observable<RespListBase<RespSourceList>> getHumanityDetailList(String id, String type, String pageNo, String pageSize);
    }
}
