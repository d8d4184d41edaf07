/*
 * Defines what the presenter connects: a Model that returns rx Observables for listing, deleting
 * and submitting articles, and a View that receives the list or each action's success.
 */
package com.elratra.road.performance.mine.works.list;

import com.elratra.road.mvp.IBaseView;
import com.elratra.road.network.response.RespListBase;
import com.elratra.road.network.response.RespWorksList;

import rx.Observable;

public interface WorksListContract {
    interface Model {
        Observable<RespListBase<RespWorksList>> getMyWorksList(String userId, String page,String pageNum);

        Observable<String> deleteWork(String id);

        Observable<String> uploadWork(String id);
    }

    interface View extends IBaseView {

        void setWorksList(RespListBase<RespWorksList> result);

        void delSuc();

        void uploadSuc();
    }
}
