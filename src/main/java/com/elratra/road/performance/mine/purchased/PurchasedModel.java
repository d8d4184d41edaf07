/*
 * Fetches a user's purchases by passing the call straight to the shared ApiService instance and
 * returning its Observable unchanged.
 */
package com.elratra.road.performance.mine.purchased;

import com.elratra.road.network.ApiService;
import com.elratra.road.network.response.RespPurchased;

import rx.Observable;

public class PurchasedModel implements PurchasedContract.Model {
    @Override
    public Observable<RespPurchased> getPurchased(String userId) {
        return ApiService.getInstance().getPurchased(userId);
    }
}
