/*
 * Runs the list request and routes its outcome to the view: a result goes to setHumanityList, a
 * server error dismisses loading and reports through the failure callback.
 */
package com.elratra.road.performance.humanity.list;

import com.elratra.road.mvp.BaseMvpPresenter;
import com.elratra.road.mvp.BaseObserver;
import com.elratra.road.network.ServerException;
import com.elratra.road.network.response.RespHumanity;

import rx.Subscription;

class HumanityListPresenter extends BaseMvpPresenter<HumanityListContract.View> {

    private HumanityListContract.Model mModel;

    /**
     * Set in the constructor and used for results, separate from the view given to attachView.
     */
    private HumanityListContract.View mView;

    HumanityListPresenter(HumanityListContract.View view, HumanityListContract.Model model) {
        mView = view;
        mModel = model;
    }

    void getHumanityList() {
        // Earlier subscriptions are cleared before the new one is added, so only the latest
        // request is held.
        mSubscriptions.clear();
        vLoading("", 0L);
        Subscription subscription = this.mModel.getHumanityList()
                .subscribe(new BaseObserver<RespHumanity>(this) {
                    @Override
                    public void onNext(RespHumanity result) {
                        HumanityListPresenter.this.mView.setHumanityList(result);
                    }

                    @Override
                    public void onError(ServerException e) {
                        // Loading is dismissed before reporting so the indicator does not outlive
                        // the failure.
                        HumanityListPresenter.this.vMissLoad();
                        HumanityListPresenter.this.vOnFail(e.getErrCode(), e.getMessage(), 0L);
                        e.printStackTrace();
                    }
                });
        mSubscriptions.add(subscription);
    }
}
