/*
 * Pairs a View that receives the whole purchase summary in one call with a Model that fetches it
 * by user id.
 */
package com.elratra.road.performance.mine.purchased;

import com.elratra.road.mvp.IBaseView;
import com.elratra.road.network.response.RespPurchased;

import rx.Observable;

public interface PurchasedContract {
    interface View extends IBaseView {
        void setPurchased(RespPurchased purchased);
    }

    interface Model {
        Observable<RespPurchased> getPurchased(String userId);
    }
}
