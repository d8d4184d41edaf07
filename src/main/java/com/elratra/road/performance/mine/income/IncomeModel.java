/*
 * Implements the income Model by passing each call straight to the shared ApiService instance with
 * its arguments in the same order and returning that Observable unchanged, so paging, month
 * filtering and any scheduling are left to ApiService or the subscriber.
 */
package com.elratra.road.performance.mine.income;

import com.elratra.road.network.ApiService;
import com.elratra.road.network.response.RespIncomItem;
import com.elratra.road.network.response.RespListBase;

import rx.Observable;

public class IncomeModel implements IncomeContract.Model {
    @Override
    public Observable<RespListBase<RespIncomItem>> getIncome(String userId, String lastId, String size) {
        return ApiService.getInstance().getIncome(userId, lastId, size);
    }

    @Override
    public Observable<RespListBase<RespIncomItem>> getIncomeByMonth(String userId, String month, String size, String year) {
        return ApiService.getInstance().getIncomeByMonth(userId, month, size, year);
    }
}
