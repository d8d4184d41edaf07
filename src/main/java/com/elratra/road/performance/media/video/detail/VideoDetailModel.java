/*
 * Thin model that passes each contract call, with its arguments unchanged, to the matching request
 * on the ApiService singleton and returns that Observable as it is, with no caching or mapping;
 * updateCount maps to updateReadCount.
 */
package com.elratra.road.performance.media.video.detail;

import com.elratra.road.network.ApiService;
import com.elratra.road.network.response.RespOrderData;
import com.elratra.road.network.response.RespVideoDetail;

import rx.Observable;

public class VideoDetailModel implements VideoDetailContract.Model {
    @Override
    public Observable<RespVideoDetail> getVideoDetail(String pubId, String userId) {
        return ApiService.getInstance().getVideoDetail(pubId, userId);
    }

    @Override
    public Observable<RespOrderData> getOrder(String userId, String periodId, String itemType, String source, String payType) {
        return ApiService.getInstance().getOrder(userId, periodId, itemType, source, payType);
    }

    @Override
    public Observable<Object> updateCount(String videoId, String itemType) {
        return ApiService.getInstance().updateReadCount(videoId, itemType);
    }
}
