/*
 * Supplies the list request by delegating to the shared API service instance, returning its
 * Observable unchanged for the presenter to subscribe to.
 */
package com.elratra.road.performance.humanity.list;

import com.elratra.road.network.ApiService;
import com.elratra.road.network.response.RespHumanity;

import rx.Observable;

public class HumanityListModel implements HumanityListContract.Model {
    @Override
    public Observable<RespHumanity> getHumanityList() {
        return ApiService.getInstance().getHumanityList();
    }
}
