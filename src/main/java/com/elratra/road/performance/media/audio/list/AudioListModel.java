/*
 * Implements the audio list model by handing each request straight to the shared ApiService
 * instance and returning its Observable as is.
 */
package com.elratra.road.performance.media.audio.list;

import com.elratra.road.network.ApiService;
import com.elratra.road.network.response.RespAudio;
import com.elratra.road.network.response.RespMore;

import rx.Observable;

/**
 * 类名描述：听书
 */
public class AudioListModel implements AudioListContract.Model {

    @Override
    public Observable<RespAudio> getAudioList(String type, String page, String pageSize) {
        // Page and page size arrive as strings and are passed on unchanged.
        return ApiService.getInstance().getAudioList(type, page, pageSize);
    }

    @Override
    public Observable<RespMore> getRecommendMore(String recommend) {
        return ApiService.getInstance().getMoreRecommend(recommend);
    }
}
