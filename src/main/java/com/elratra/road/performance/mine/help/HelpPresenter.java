/*
 * Drives the help screens by subscribing to the model's observables and passing the results to the
 * view. Each request first clears the tracked subscriptions and shows the loading indicator. It
 * then subscribes through BaseObserver and records the new subscription so the next request can
 * cancel it. On a ServerException it hides the loading indicator and reports the error code and
 * message through vOnFail.
 */
package com.elratra.road.performance.mine.help;

import com.elratra.road.mvp.BaseMvpPresenter;
import com.elratra.road.mvp.BaseObserver;
import com.elratra.road.network.ServerException;
import com.elratra.road.network.response.RespHelp;
import com.elratra.road.network.response.RespHelpList;

import rx.Subscription;

public class HelpPresenter extends BaseMvpPresenter<HelpContract.View> {

    /**
     * Typed as the help view so the callbacks can call setHelpList and setHelpDetail directly.
     */
    private HelpContract.View mView;
    private HelpContract.Model mModel;

    HelpPresenter(HelpContract.View view, HelpContract.Model model) {
        mModel = model;
        mView = view;
    }

    public void getHelpList() {
        // cancel last
        mSubscriptions.clear();
        vLoading("", 0);

        // new request
        Subscription subscription = mModel.getHelpList()
                .subscribe(new BaseObserver<RespHelp>(this) {
                    @Override
                    public void onNext(RespHelp respHelp) {
                        // Null or empty responses are still passed to the view, which decides what
                        // to show.
                        HelpPresenter.this.mView.setHelpList(respHelp);
                    }

                    @Override
                    public void onError(ServerException e) {
                        HelpPresenter.this.vMissLoad();
                        HelpPresenter.this.vOnFail(e.getErrCode(), e.getMessage(), 0);
                        e.printStackTrace();
                    }
                });

        mSubscriptions.add(subscription);
    }

    public void getHelpDetail(String helpId) {
        // cancel last
        mSubscriptions.clear();
        vLoading("", 0);

        // new request
        Subscription subscription = mModel.getHelpDetail(helpId)
                .subscribe(new BaseObserver<RespHelpList>(this) {
                    @Override
                    public void onNext(RespHelpList respHelpDetail) {
                        HelpPresenter.this.mView.setHelpDetail(respHelpDetail);
                    }

                    @Override
                    public void onError(ServerException e) {
                        HelpPresenter.this.vMissLoad();
                        HelpPresenter.this.vOnFail(e.getErrCode(), e.getMessage(), 0);
                        e.printStackTrace();
                    }
                });

        mSubscriptions.add(subscription);
    }

}
