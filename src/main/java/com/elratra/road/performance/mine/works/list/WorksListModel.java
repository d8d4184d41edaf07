/*
 * Passes each call unchanged to the shared ApiService instance and returns its Observable for the
 * presenter to subscribe to; it keeps no state.
 */
package com.elratra.road.performance.mine.works.list;

import com.elratra.road.network.ApiService;
import com.elratra.road.network.response.RespListBase;
import com.elratra.road.network.response.RespWorksList;

import rx.Observable;

public class WorksListModel implements WorksListContract.Model {

    @Override
    public Observable<RespListBase<RespWorksList>> getMyWorksList(String userId, String page, String pageNum) {
        return ApiService.getInstance().getMyWorksList(userId,page,pageNum);
    }

    @Override
    public Observable<String> deleteWork(String articleInfoId) {
        return ApiService.getInstance().deleteWork(articleInfoId);
    }

    @Override
    public Observable<String> uploadWork(String articleInfoId) {
        return ApiService.getInstance().uploadWork(articleInfoId);
    }
}
