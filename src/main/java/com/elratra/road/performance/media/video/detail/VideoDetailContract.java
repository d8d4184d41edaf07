/*
 * Defines the contract between this screen's parts: the view gets the video detail and the created
 * order, and the model returns rx Observables for fetching the detail, creating an order and
 * updating a read count.
 */
package com.elratra.road.performance.media.video.detail;

import com.elratra.road.mvp.IBaseView;
import com.elratra.road.network.response.RespOrderData;
import com.elratra.road.network.response.RespVideoDetail;

import rx.Observable;

public interface VideoDetailContract {
    interface View extends IBaseView {
        void setVideoDetail(RespVideoDetail data);

        void setOrder(RespOrderData data);
    }

    interface Model {
        Observable<RespVideoDetail> getVideoDetail(String pubId, String userId);

        Observable<RespOrderData> getOrder(String userId, String periodId, String itemType, String source, String payType);

        Observable<Object> updateCount(String videoId, String itemType);
    }
}
