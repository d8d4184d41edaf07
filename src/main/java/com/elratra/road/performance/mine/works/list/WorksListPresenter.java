/*
 * Runs the list, delete and submit requests for WorksListActivity. Each method cancels pending
 * subscriptions, shows a loading indicator and subscribes to the model's Observable. On success
 * the result goes to the view; on a ServerException the loader is hidden and the failure is
 * reported through vOnFail. All three methods share mSubscriptions, so starting any request drops
 * whichever one was still running.
 */
package com.elratra.road.performance.mine.works.list;

import com.elratra.road.mvp.BaseMvpPresenter;
import com.elratra.road.mvp.BaseObserver;
import com.elratra.road.network.ServerException;
import com.elratra.road.network.response.RespListBase;
import com.elratra.road.network.response.RespWorksList;

import rx.Subscription;

public class WorksListPresenter extends BaseMvpPresenter<WorksListContract.View> {

    /**
     * Success callbacks go through this field, while loading and failure go through the inherited
     * vLoading, vMissLoad and vOnFail.
     */
    private WorksListContract.View mView;
    private WorksListContract.Model mModel;

    WorksListPresenter(WorksListContract.View mView, WorksListContract.Model mModel) {
        this.mView = mView;
        this.mModel = mModel;
    }

    public void getWorksList(String userId,String page) {
        // Clearing first unsubscribes older requests, so a refresh started during a load-more
        // keeps the superseded page from reaching setWorksList.
        mSubscriptions.clear();
        vLoading("", 0L);
        // The page size is fixed at 10, which matches the short-page checks in the activity.
        Subscription subscribe =
                mModel.getMyWorksList(userId,page, "10")
                        .subscribe(new BaseObserver<RespListBase<RespWorksList>>(this) {
                            @Override
                            public void onNext(RespListBase<RespWorksList> data) {

                                mView.setWorksList(data);
                            }

                            @Override
                            public void onError(ServerException e) {
                                vMissLoad();
                                vOnFail(e.getErrCode(), e.getMessage(), 0L);
                                e.printStackTrace();
                            }
                        });
        mSubscriptions.add(subscribe);
    }

    public void deleteWork(String id) {
        // A delete also cancels any list load in flight; delSuc then reloads page 1.
        mSubscriptions.clear();
        vLoading("", 0L);
        Subscription subscribe =
                mModel.deleteWork(id)
                        .subscribe(new BaseObserver<String>(this) {
                            @Override
                            public void onNext(String result) {

                                mView.delSuc();
                            }

                            @Override
                            public void onError(ServerException e) {
                                vMissLoad();
                                vOnFail(e.getErrCode(), e.getMessage(), 0L);
                                e.printStackTrace();
                            }
                        });
        mSubscriptions.add(subscribe);
    }

    public void uploadWork(String id) {
        // A submit likewise cancels other pending requests; its only success effect is the view's
        // toast.
        mSubscriptions.clear();
        vLoading("", 0L);
        Subscription subscribe =
                mModel.uploadWork(id)
                        .subscribe(new BaseObserver<String>(this) {
                            @Override
                            public void onNext(String result) {

                                mView.uploadSuc();
                            }

                            @Override
                            public void onError(ServerException e) {
                                vMissLoad();
                                vOnFail(e.getErrCode(), e.getMessage(), 0L);
                                e.printStackTrace();
                            }
                        });
        mSubscriptions.add(subscribe);
    }
}
