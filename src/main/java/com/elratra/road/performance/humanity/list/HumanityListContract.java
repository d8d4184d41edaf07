/*
 * Pairs a model returning the response as an rx Observable with a view that receives it alongside
 * the base view callbacks.
 */
package com.elratra.road.performance.humanity.list;

import com.elratra.road.mvp.IBaseView;
import com.elratra.road.network.response.RespHumanity;

import rx.Observable;

public interface HumanityListContract {
    interface Model {
        Observable<RespHumanity> getHumanityList();
    }

    interface View extends IBaseView {
        void setHumanityList(RespHumanity humanity);
    }
}
