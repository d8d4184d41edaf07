/*
 * Runs the withdrawal screen's requests. getCard loads the bound card the same way as on the card
 * screen. applyWithDraw posts the chosen card id and amount. Each shows loading, subscribes a
 * BaseObserver, stores the subscription in mSubscriptions, and on error dismisses loading before
 * passing the failure to the view.
 */
package com.elratra.road.performance.mine.cash;

import com.elratra.road.mvp.BaseMvpPresenter;
import com.elratra.road.mvp.BaseObserver;
import com.elratra.road.network.ServerException;
import com.elratra.road.network.response.RespCard;

import rx.Subscription;

public class CashPresenter extends BaseMvpPresenter<CashContract.View> {

    private CashContract.Model mModel;
    private CashContract.View mView;

    CashPresenter(CashContract.View view, CashContract.Model model) {
        this.mView = view;
        this.mModel = model;
    }

    public void getCard(String userId) {
        // Clears earlier subscriptions, so each new card load replaces the previous one in
        // mSubscriptions.
        mSubscriptions.clear();
        vLoading("", 0);
        Subscription subscription = mModel.getCard(userId).subscribe(new BaseObserver<RespCard>(this) {
            @Override
            public void onNext(RespCard card) {
                mView.setCard(card);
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

    public void applyWithDraw(String cardId, String money) {
        vLoading("", 0);
        // Unlike CardPresenter.bindCard, this also clears mSubscriptions, so a card load that is
        // still pending is removed before the withdrawal request starts.
        mSubscriptions.clear();
        // The remark is always empty and the pay type is always "1". Callers supply only the card
        // id and the amount.
        Subscription subscription = mModel.applyWithDraw(cardId, money, "", "1").subscribe(new BaseObserver<Object>(this) {
            @Override
            public void onNext(Object bean) {
                mView.applySuc();
            }

            @Override
            public void onError(ServerException e) {
                vMissLoad();
                vOnFail(e.getErrCode(), e.getMessage(), 0);
                // applyFailed runs after vOnFail and resets the activity's pending amount, so a
                // later success cannot subtract it.
                mView.applyFailed(e.getMessage());
                e.printStackTrace();
            }
        });
        mSubscriptions.add(subscription);
    }

}
