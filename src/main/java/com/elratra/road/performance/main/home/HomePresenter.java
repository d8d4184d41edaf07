/*
 * Runs the four home data requests, each one separate from the others. Every method subscribes to
 * a Model Observable through a BaseObserver tied to this presenter. It passes a successful result
 * to the matching View setter and adds the Subscription to the inherited mSubscriptions. The
 * requests need no order among themselves. Their error paths differ in which of the load-ending
 * and view-specific failure calls they make.
 */
package com.elratra.road.performance.main.home;

import com.elratra.road.mvp.BaseMvpPresenter;
import com.elratra.road.mvp.BaseObserver;
import com.elratra.road.network.ServerException;
import com.elratra.road.network.response.RespBanner;
import com.elratra.road.network.response.RespCategory;
import com.elratra.road.network.response.RespHome;
import com.elratra.road.network.response.RespHomeItem;
import com.elratra.road.network.response.RespListBase;
import com.elratra.road.utils.LogUtils;

import rx.Subscription;

class HomePresenter extends BaseMvpPresenter<HomeContract.View> {

    /**
     * Holds its own View reference from the constructor, separate from whatever the base presenter
     * keeps.
     */
    private HomeContract.View mView;
    private HomeContract.Model mModel;

    HomePresenter(HomeContract.View view, HomeContract.Model model) {
        this.mView = view;
        this.mModel = model;
    }

    void getBanner() {
        Subscription subscription = mModel.getBanner()
                .subscribe(new BaseObserver<RespListBase<RespBanner>>(this) {
                    @Override
                    public void onNext(RespListBase<RespBanner> o) {
                        mView.setBanner(o);
                    }

                    @Override
                    public void onError(ServerException e) {
                        // vMissLoad runs before vOnFail. The 0 passed as the last argument is the
                        // same in all four error handlers.
                        vMissLoad();
                        LogUtils.logd("banner failed");
                        vOnFail(e.getErrCode(), e.getMessage(), 0);
                        e.printStackTrace();
                    }
                });
        // Without adding the subscription here, the base presenter's collection would not hold it.
        mSubscriptions.add(subscription);

    }

    void getCategory() {
        Subscription subscription = mModel.getCategory()
                .subscribe(new BaseObserver<RespListBase<RespCategory>>(this) {
                    @Override
                    public void onNext(RespListBase<RespCategory> o) {
                        mView.setCategory(o);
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

    void getEditors() {
        Subscription subscription = mModel.getHomeEditors()
                .subscribe(new BaseObserver<RespListBase<RespHomeItem>>(this) {
                    @Override
                    public void onNext(RespListBase<RespHomeItem> o) {
                        mView.setEditors(o);
                    }

                    @Override
                    public void onError(ServerException e) {
                        // This is the only error handler that skips vMissLoad. It tells the view
                        // through getEditorFailed and then vOnFail.
                        mView.getEditorFailed();
                        vOnFail(e.getErrCode(), e.getMessage(), 0);
                        e.printStackTrace();
                    }
                });
        mSubscriptions.add(subscription);
    }

    void getRecommend() {
        Subscription subscription = mModel.getHomeRecommend()
                .subscribe(new BaseObserver<RespHome>(this) {
                    @Override
                    public void onNext(RespHome o) {
                        mView.setRecommend(o);
                    }

                    @Override
                    public void onError(ServerException e) {
                        // The recommendation failure both ends loading and calls the view's own
                        // getRecommendFailed before the generic vOnFail.
                        vMissLoad();
                        mView.getRecommendFailed();
                        vOnFail(e.getErrCode(), e.getMessage(), 0);
                        e.printStackTrace();
                    }
                });
        mSubscriptions.add(subscription);
    }
}
