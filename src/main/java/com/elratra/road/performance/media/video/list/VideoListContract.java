/*
 * Pairs a model that fetches a page of videos or one recommendation's videos as rx Observables
 * with a view that receives each response.
 */
package com.elratra.road.performance.media.video.list;

import com.elratra.road.mvp.IBaseView;
import com.elratra.road.network.response.RespMore;
import com.elratra.road.network.response.RespVideo;

import rx.Observable;

public interface VideoListContract {

    interface Model {

        Observable<RespVideo> getVideoList(String type, String tagId, String pageSize);

        Observable<RespMore> getRecommendMore(String recommendId);

    }

    interface View extends IBaseView {

        void setVideoList(RespVideo video);

        void setRecommend(RespMore more);

    }

}
