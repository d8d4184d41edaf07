/*
 * Runs the audio list requests for the view: each call clears the tracked subscriptions, shows
 * loading, subscribes to the model's Observable and adds the new subscription to mSubscriptions.
 * Results go to the view's setAudioList or setRecommend; errors dismiss loading and go to vOnFail.
 */
package com.elratra.road.performance.media.audio.list;

import com.elratra.road.mvp.BaseMvpPresenter;
import com.elratra.road.mvp.BaseObserver;
import com.elratra.road.network.ServerException;
import com.elratra.road.network.response.RespAudio;
import com.elratra.road.network.response.RespMore;

import rx.Subscription;

/**
 * 类名描述：听书
 */

public class AudioListPresenter extends BaseMvpPresenter<AudioListContract.View> {

    private AudioListContract.View mView;
    private AudioListContract.Model mModel;

    AudioListPresenter(AudioListContract.View view, AudioListContract.Model model) {
        mView = view;
        mModel = model;
    }

    public void getAudioList(String type, String page) {
        mSubscriptions.clear();
        vLoading("", 0L);
        // The page size is fixed at "10", and the fragment's check for fewer than 10 items relies
        // on it to stop load-more.
        Subscription subscription = mModel.getAudioList(type, page, "10").subscribe(new BaseObserver<RespAudio>(this) {
            @Override
            public void onNext(RespAudio respAudio) {
                mView.setAudioList(respAudio);
            }

            @Override
            public void onError(ServerException ee) {
                // Dismisses loading, then passes the server error code and message to vOnFail with
                // a time of 0.
                vMissLoad();
                vOnFail(ee.getErrCode(), ee.getMessage(), 0L);
                ee.printStackTrace();
            }
        });
        mSubscriptions.add(subscription);
    }

    public void getRecommend(String recommendId) {
        mSubscriptions.clear();
        vLoading("", 0L);
        Subscription subscription = mModel.getRecommendMore(recommendId).subscribe(new BaseObserver<RespMore>(this) {
            @Override
            public void onNext(RespMore respMore) {
                mView.setRecommend(respMore);
            }

            @Override
            public void onError(ServerException ee) {
                vMissLoad();
                vOnFail(ee.getErrCode(), ee.getMessage(), 0L);
                ee.printStackTrace();
            }
        });
        mSubscriptions.add(subscription);
    }
}
