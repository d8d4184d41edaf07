/*
 * Runs the list and balance requests for HistoryActivity. It subscribes to the model's Observables
 * through BaseObserver and hands each result or failure back through the View interface.
 * Subscriptions are kept in the base class's mSubscriptions, and each list request clears that set
 * before adding its own.
 */
package com.elratra.road.performance.mine.cash.history;

import com.elratra.road.mvp.BaseMvpPresenter;
import com.elratra.road.mvp.BaseObserver;
import com.elratra.road.network.ServerException;
import com.elratra.road.network.response.RespAccount;
import com.elratra.road.network.response.RespCash;
import com.elratra.road.network.response.RespListBase;

import rx.Subscription;

public class HistoryPresenter extends BaseMvpPresenter<HistoryContract.View> {

    private HistoryContract.View mView;
    private HistoryContract.Model mModel;

    HistoryPresenter(HistoryContract.View view, HistoryContract.Model model) {
        this.mView = view;
        this.mModel = model;
    }

    void getCashList(String adminId, String pageIndex) {
        // The set is cleared before the new subscription is added, so anything it held, including
        // a balance request added earlier, is no longer kept there. This is why onResume asks for
        // the list before the balance.
        mSubscriptions.clear();
        // The third argument is always "10" here, and HistoryActivity treats fewer than 10 rows as
        // the last page.
        Subscription sub = mModel.getCashList(adminId, pageIndex, "10")
                .subscribe(new BaseObserver<RespListBase<RespCash>>(this) {
                    @Override
                    public void onNext(RespListBase<RespCash> respCashRespListBase) {
                        mView.setList(respCashRespListBase);
                    }

                    @Override
                    public void onError(ServerException e) {
                        // On failure, the loading state is dropped first, then the view gets the
                        // message, then the base failure handling runs with 0 as the time.
                        vMissLoad();
                        mView.getListFailed(e.getMessage());
                        vOnFail(e.getErrCode(),e.getMessage(),0);
                        e.printStackTrace();
                    }
                });
        mSubscriptions.add(sub);
    }

    /**
     * The type comes from the caller, and HistoryActivity sends "1". This request does not clear
     * mSubscriptions, so it is kept alongside the current list request.
     */
    void getRestAccount(String adminId, String type){
        Subscription sub = mModel.getRespAccount(adminId,type)
                .subscribe(new BaseObserver<RespAccount>(this) {
                    @Override
                    public void onNext(RespAccount respAccount) {
                        mView.setAccount(respAccount);
                    }

                    @Override
                    public void onError(ServerException e) {
                        vMissLoad();
                        mView.getAccountFailed(e.getMessage());
                        vOnFail(e.getErrCode(),e.getMessage(),0);
                        e.printStackTrace();
                    }
                });
        mSubscriptions.add(sub);
    }

}
