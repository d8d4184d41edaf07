/*
 * Declares both sides of the income feature: a View that receives either the full income list or
 * one month's list, each with its own failure callback, and a Model that fetches those lists as rx
 * Observables, with every argument passed as a String.
 */
package com.elratra.road.performance.mine.income;

import com.elratra.road.mvp.IBaseView;
import com.elratra.road.network.response.RespIncomItem;
import com.elratra.road.network.response.RespListBase;

import rx.Observable;

public interface IncomeContract {
    interface View extends IBaseView {
        void setIncome(RespListBase<RespIncomItem> income);

        void getIncomeFailed(String error);

        void setMonthIncome(RespListBase<RespIncomItem> income);

        void getMonthIncomeFailed(String error);
    }

    interface Model {
        Observable<RespListBase<RespIncomItem>> getIncome(String userId, String lastId, String size);

        Observable<RespListBase<RespIncomItem>> getIncomeByMonth(String userId, String month, String size, String year);
    }
}
