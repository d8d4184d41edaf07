/*
 * Passes both article requests straight to the shared ApiService singleton and returns its
 * observables unchanged, with no caching or extra scheduling here.
 */
package com.elratra.road.performance.mine.works.detail;

import com.elratra.road.network.ApiService;
import com.elratra.road.network.response.RespWorkDetail;

import rx.Observable;

public class WorksDetailModel implements WorksDetailContract.Model {
    @Override
    public Observable<RespWorkDetail> getWorkDetail(String workId) {
        return ApiService.getInstance().getWorkDetail(workId);
    }

    @Override
    public Observable<String> uploadWork(String workId) {
        return ApiService.getInstance().uploadWork(workId);
    }
}
