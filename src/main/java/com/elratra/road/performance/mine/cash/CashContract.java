/*
 * Sets the contract for the withdrawal screen. The model fetches the bound card and posts a
 * withdrawal with card id, amount, remark and pay type. The view receives the card and the result
 * of the withdrawal.
 */
package com.elratra.road.performance.mine.cash;

import com.elratra.road.mvp.IBaseView;
import com.elratra.road.network.response.RespCard;

import rx.Observable;

public interface CashContract {
    interface Model {
        Observable<RespCard> getCard(String userId);

        Observable<Object> applyWithDraw(String cardId, String money, String remark, String payType);
    }

    interface View extends IBaseView {
        void setCard(RespCard card);

        void applySuc();

        void applyFailed(String msg);
    }
}
