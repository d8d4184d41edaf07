/*
 * Supplies CardPresenter's data by passing each call straight to the shared ApiService instance.
 * It returns that observable unchanged, so any threading or error mapping happens outside this
 * class.
 */
package com.elratra.road.performance.mine.card;

import com.elratra.road.network.ApiService;
import com.elratra.road.network.response.RespCard;

import rx.Observable;

public class CardModel implements CardContract.Model {
    @Override
    public Observable<RespCard> getCard(String userId) {
        return ApiService.getInstance().getBindCard(userId);
    }

    @Override
    public Observable<Object> bindCard(String userId, String cardNum, String bankInfo, String userName) {
        return ApiService.getInstance().bindCard(userId, cardNum, bankInfo, userName);
    }
}
