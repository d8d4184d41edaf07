/*
 * Runs the two network requests for the detail screen and routes their results to the view. Each
 * method clears mSubscriptions, calls vLoading, subscribes to the model's observable through a
 * BaseObserver tied to this presenter, and stores the new subscription. Successful values go to
 * setWork or uploadSuc. Server errors call vMissLoad and vOnFail with the error's code and
 * message.
 */
package com.elratra.road.performance.mine.works.detail;

import com.elratra.road.mvp.BaseMvpPresenter;
import com.elratra.road.mvp.BaseObserver;
import com.elratra.road.network.ServerException;
import com.elratra.road.network.response.RespWorkDetail;

import rx.Subscription;

public class WorksDetailPresenter extends BaseMvpPresenter<WorksDetailContract.View> {

    /**
     * Its own reference to the view, set in the constructor and used by the success callbacks.
     */
    private WorksDetailContract.View mView;
    private WorksDetailContract.Model mModel;

    WorksDetailPresenter(WorksDetailContract.View mView, WorksDetailContract.Model model) {
        this.mView = mView;
        mModel = model;
    }

    public void getWorkDetail(String workId) {
        // Starting a request clears the earlier subscriptions, so after this method only the
        // newest request's subscription is held in mSubscriptions.
        mSubscriptions.clear();
        vLoading("", 0);
        Subscription subscription = mModel.getWorkDetail(workId)
                .subscribe(new BaseObserver<RespWorkDetail>(this) {
                    @Override
                    public void onNext(RespWorkDetail respWorkDetail) {
                        mView.setWork(respWorkDetail);
                    }

                    @Override
                    public void onError(ServerException e) {
                        vMissLoad();
                        vOnFail(e.getErrCode(), e.getMessage(), 0);
                        e.printStackTrace();
                    }
                });
        mSubscriptions.add(subscription);
    }

    public void uploadWork(String workId) {
        // Clears the detail request too, so an upload started while the detail is still loading
        // leaves only the upload tracked.
        mSubscriptions.clear();
        vLoading("", 0);
        Subscription subscription = mModel.uploadWork(workId).
                subscribe(new BaseObserver<String>(this) {
                    @Override
                    public void onNext(String s) {
                        mView.uploadSuc();
                    }

                    @Override
                    public void onError(ServerException e) {
                        vMissLoad();
                        vOnFail(e.getErrCode(), e.getMessage(), 0);
                        e.printStackTrace();
                    }
                });
        mSubscriptions.add(subscription);
    }
}
