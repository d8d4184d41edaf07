/*
 * Fetches video data through the ApiService singleton and returns its Observables unchanged for
 * the presenter to subscribe to.
 */
package com.elratra.road.performance.media.video.list;

import com.elratra.road.network.ApiService;
import com.elratra.road.network.response.RespMore;
import com.elratra.road.network.response.RespVideo;

import rx.Observable;

public class VideoListModel implements VideoListContract.Model {

    @Override
    public Observable<RespVideo> getVideoList(String type, String tagId, String pageSize) {
        return ApiService.getInstance().getVideoList(type, tagId, pageSize);
    }

    @Override
    public Observable<RespMore> getRecommendMore(String recommendId) {
        return ApiService.getInstance().getMoreRecommend(recommendId);
    }
}
