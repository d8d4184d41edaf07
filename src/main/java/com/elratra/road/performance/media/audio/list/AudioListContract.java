/*
 * Declares the two sides of the audio list screen: a view that receives a page of audio or a
 * recommendation group, and a model that fetches either one as an Rx Observable.
 */
package com.elratra.road.performance.media.audio.list;

import com.elratra.road.mvp.IBaseView;
import com.elratra.road.network.response.RespAudio;
import com.elratra.road.network.response.RespMore;

import rx.Observable;

/**
 * 类名描述：听书
 */
public interface AudioListContract {

    interface View extends IBaseView {
        void setAudioList(RespAudio respAudio);

        void setRecommend(RespMore respMore);
    }

    interface Model {
        Observable<RespAudio> getAudioList(String type, String page, String pageSize);

        Observable<RespMore> getRecommendMore(String recommendId);
    }
}
