/*
 * Runs the card screen's two requests. getCard loads the bound card and bindCard submits new
 * details. Each shows the loading indicator, subscribes a BaseObserver to the model's observable,
 * passes the result to the view, and stores the subscription in mSubscriptions. On error the
 * loading indicator is dismissed; a failed load goes to vOnFail, and a failed bind goes to
 * bindFailed with the server message.
 */
package com.elratra.road.performance.mine.card;

import com.elratra.road.mvp.BaseMvpPresenter;
import com.elratra.road.mvp.BaseObserver;
import com.elratra.road.network.ServerException;
import com.elratra.road.network.response.RespCard;

import rx.Subscription;

public class CardPresenter extends BaseMvpPresenter<CardContract.View> {

    private CardContract.Model mModel;
    /**
     * Callbacks reach the activity through this reference, which is set in the constructor.
     */
    private CardContract.View mView;

    CardPresenter(CardContract.View view, CardContract.Model model) {
        this.mView = view;
        this.mModel = model;
    }

    public void getCard(String userId) {
        // Clears earlier subscriptions before each load. bindCard does not clear, so a load that
        // is still pending is kept when a bind starts.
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

    public void bindCard(String userId, String cardNum, String bankInfo, String userName) {
        vLoading("", 0);
        Subscription subscription = mModel.bindCard(userId, cardNum, bankInfo, userName).subscribe(new BaseObserver<Object>(this) {
            @Override
            public void onNext(Object s) {
                mView.bindSuc();
            }

            @Override
            public void onError(ServerException e) {
                vMissLoad();
                // Only the message is passed on. The error code is ignored here, unlike in
                // getCard.
                mView.bindFailed(e.getMessage());
            }
        });
        mSubscriptions.add(subscription);
    }

}
