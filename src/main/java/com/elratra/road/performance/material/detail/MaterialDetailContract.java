/*
 * Pairs the data calls with the screen callbacks. Model returns RxJava 1 Observables for the
 * detail, the read-count update and order creation, and View receives the detail and order
 * results.
 */
package com.elratra.road.performance.material.detail;

import com.elratra.road.mvp.IBaseView;
import com.elratra.road.network.response.RespMaterialDetail;
import com.elratra.road.network.response.RespOrderData;

import rx.Observable;

public interface MaterialDetailContract {
    interface Model {
        Observable<RespMaterialDetail> getMaterialDetail(String materialId, String userId);

        Observable<Object> updateCount(String materialId, String userId);

        /**
         * The presenter fixes orderSrc and subject; payType is "1" or "2" from the activity.
         */
        Observable<RespOrderData> getOrder(String userId, String taId, String orderSrc, String subject, String payType);
    }

    interface View extends IBaseView {
        void setMaterialDetail(RespMaterialDetail detail);

        void setOrder(RespOrderData order);
    }
}
