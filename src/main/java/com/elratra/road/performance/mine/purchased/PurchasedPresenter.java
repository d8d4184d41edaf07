/*
 * Requests one user's purchases and hands each response to the View as it arrives, including a
 * null one, which PurchasedActivity handles as empty. Earlier subscriptions are cleared before the
 * call, and the new subscription is kept afterwards.
 */
package com.elratra.road.performance.mine.purchased;

import com.elratra.road.mvp.BaseMvpPresenter;
import com.elratra.road.mvp.BaseObserver;
import com.elratra.road.network.ServerException;
import com.elratra.road.network.response.RespPurchased;

import rx.Subscription;

public class PurchasedPresenter extends BaseMvpPresenter<PurchasedContract.View> {
    private PurchasedContract.View mView;
    private PurchasedContract.Model mModel;

    PurchasedPresenter(PurchasedContract.View view, PurchasedContract.Model model) {
        this.mView = view;
        this.mModel = model;
    }

    public void getPurchased(String userId) {
        mSubscriptions.clear();
        vLoading("", 0);
        Subscription s = mModel.getPurchased(userId)
                .subscribe(new BaseObserver<RespPurchased>(this) {
                    @Override
                    public void onNext(RespPurchased base) {

                        mView.setPurchased(base);

                    }

                    @Override
                    public void onError(ServerException e) {
                        // Failures go to the shared vOnFail with the server's error code and
                        // message rather than to a screen-specific callback as in the income
                        // presenter.
                        vMissLoad();
                        vOnFail(e.getErrCode(), e.getMessage(), 0);
                        e.printStackTrace();
                    }
                });
        mSubscriptions.add(s);
    }
}
