/*
 * Declares the two sides of the audio detail screen: a Model that returns request Observables for
 * the detail, an order and a count update, and a View that receives the detail and order results.
 */
package com.elratra.road.performance.media.audio.detail;

import com.elratra.road.mvp.IBaseView;
import com.elratra.road.network.response.RespAudioDetail;
import com.elratra.road.network.response.RespOrderData;

import rx.Observable;

/**
 * Description 有声的详情页面协议
 */
public interface AudioDetailContract {
    interface Model {
        Observable<RespAudioDetail> getAudioDetail(String ebookRecommendId,String userId);

        Observable<RespOrderData> getOrder(String type, String userId, String price, String payType, String ebookRecommendId);

        Observable<Object> updateCount(String id, String type);

    }

    interface View extends IBaseView {

        void setAudioDetail(RespAudioDetail body);

        void setOrder(RespOrderData body);

    }
}
