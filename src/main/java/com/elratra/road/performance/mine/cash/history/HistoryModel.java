/*
 * Forwards both requests unchanged to the ApiService singleton. HistoryPresenter therefore gets
 * the raw Observables and does its own subscribing and error handling.
 */
package com.elratra.road.performance.mine.cash.history;

import com.elratra.road.network.ApiService;
import com.elratra.road.network.response.RespAccount;
import com.elratra.road.network.response.RespCash;
import com.elratra.road.network.response.RespListBase;

import rx.Observable;

public class HistoryModel implements HistoryContract.Model {

    @Override
    public Observable<RespListBase<RespCash>> getCashList(String adminUserId, String pageIndex, String type) {
        return ApiService.getInstance().getCashList(adminUserId,pageIndex,type);
    }

    @Override
    public Observable<RespAccount> getRespAccount(String adminUserId, String type) {
        return ApiService.getInstance().getRestAccount(adminUserId,type);
    }
}
