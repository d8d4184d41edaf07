/*
 * Sets the contract for the card screen. The model returns Rx observables that fetch or bind a
 * card for a user id, and the view receives the card or the outcome of the bind.
 */
package com.elratra.road.performance.mine.card;

import com.elratra.road.mvp.IBaseView;
import com.elratra.road.network.response.RespCard;

import rx.Observable;

public interface CardContract {
    interface Model {
        Observable<RespCard> getCard(String userId);

        Observable<Object> bindCard(String userId, String cardNum, String bankInfo, String userName);
    }

    interface View extends IBaseView {
        void setCard(RespCard card);

        void bindSuc();

        void bindFailed(String msg);
    }
}
