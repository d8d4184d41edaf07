/*
 * Implements the audio detail Model by passing each call's arguments straight to the shared
 * ApiService instance and returning its Observable unchanged; subscribing, and so running the
 * request, is left to the presenter.
 */
package com.elratra.road.performance.media.audio.detail;

import com.elratra.road.network.ApiService;
import com.elratra.road.network.response.RespAudioDetail;
import com.elratra.road.network.response.RespOrderData;

import rx.Observable;

/**
 * Description 有声详情的Mode层，主要负责获取数据
 */
public class AudioDetailModel implements AudioDetailContract.Model {
    @Override
    public Observable<RespAudioDetail> getAudioDetail(String ebookRecommendId,String userId) {
        return ApiService.getInstance().getAudioDetail(ebookRecommendId,userId);
    }

    @Override
    public Observable<RespOrderData> getOrder(String type, String userId, String price, String payType, String ebookRecommendId) {
        return ApiService.getInstance().getOrder(type, userId, price, payType, ebookRecommendId);
    }

    @Override
    public Observable<Object> updateCount(String id, String type) {
        // The contract's updateCount maps to the service's updateReadCount with the same id and
        // type.
        return ApiService.getInstance().updateReadCount(id,type);
    }
}
