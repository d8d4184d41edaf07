/*
 * Declares the two sides that HistoryPresenter joins. Model returns rx Observables for a page of
 * withdrawal records and for the account. View receives each result, or a failure message, for the
 * list and for the balance.
 */
package com.elratra.road.performance.mine.cash.history;

import com.elratra.road.mvp.IBaseView;
import com.elratra.road.network.response.RespAccount;
import com.elratra.road.network.response.RespCash;
import com.elratra.road.network.response.RespListBase;

import rx.Observable;

public interface HistoryContract {
    interface Model{
        Observable<RespListBase<RespCash>> getCashList(String adminUserId, String pageIndex, String type);

        Observable<RespAccount> getRespAccount(String adminUserId, String type);
    }
    interface View extends IBaseView{
        void setList(RespListBase<RespCash> listBase);

        void getListFailed(String msg);

        void getAccountFailed(String msg);

        void setAccount(RespAccount account);
    }
}
