/*
 * Forwards each call straight to the ApiService singleton and returns its Observable unchanged. It
 * adds no caching, threading or error mapping, so the presenter's observers see exactly what the
 * service emits. updateCount maps onto updateReadCount.
 */
package com.elratra.road.performance.material.detail;

import com.elratra.road.network.ApiService;
import com.elratra.road.network.response.RespMaterialDetail;
import com.elratra.road.network.response.RespOrderData;

import rx.Observable;

public class MaterialDetailModel implements MaterialDetailContract.Model {
    @Override
    public Observable<RespMaterialDetail> getMaterialDetail(String materialId, String userId) {
        return ApiService.getInstance().getMaterialDetail(materialId, userId);
    }

    @Override
    public Observable<RespOrderData> getOrder(String userId, String taId, String orderSrc, String subject, String payType) {
        return ApiService.getInstance().getOrder(userId, taId, orderSrc, subject, payType);
    }

    @Override
    public Observable<Object> updateCount(String id, String userId) {
        return ApiService.getInstance().updateReadCount(id, userId);
    }
}
