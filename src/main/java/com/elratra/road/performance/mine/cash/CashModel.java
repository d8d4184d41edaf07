/*
 * Supplies CashPresenter's data by passing each call straight to the shared ApiService instance.
 * It returns that observable unchanged, so any threading or error mapping happens outside this
 * class.
 */
package com.elratra.road.performance.mine.cash;

import com.elratra.road.network.ApiService;
import com.elratra.road.network.response.RespCard;

import rx.Observable;

public class CashModel implements CashContract.Model {
    @Override
    public Observable<RespCard> getCard(String userId) {
        return ApiService.getInstance().getBindCard(userId);
    }

    @Override
    public Observable<Object> applyWithDraw(String cardId, String money, String remark, String payType) {
        return ApiService.getInstance().applyWithDraw(cardId, money, remark, payType);
    }
}
