/*
 * Runs the audio detail requests for a View: each method starts a Model Observable, subscribes a
 * BaseObserver that forwards results to the View, and stores the Subscription in mSubscriptions.
 * Each method clears mSubscriptions first, so starting one request removes whatever an earlier
 * call had added there.
 */
package com.elratra.road.performance.media.audio.detail;

import com.elratra.road.mvp.BaseMvpPresenter;
import com.elratra.road.mvp.BaseObserver;
import com.elratra.road.network.ServerException;
import com.elratra.road.network.response.RespAudioDetail;
import com.elratra.road.network.response.RespOrderData;

import rx.Subscription;

/**
 * Description 详情的P层，数据请求在这里处理
 */
public class AudioDetailPresenter extends BaseMvpPresenter<AudioDetailContract.View> {
    private AudioDetailContract.Model mModel;
    private AudioDetailContract.View mView;

    AudioDetailPresenter(AudioDetailContract.View view, AudioDetailContract.Model model) {
        this.mView = view;
        this.mModel = model;
    }


    public void getAudioDetail(String id, String userId) {
        mSubscriptions.clear();
        // Shows loading before subscribing; on failure the error path hides it with vMissLoad and
        // then reports the code and message.
        vLoading("", 0);
        Subscription subscription = mModel.getAudioDetail(id, userId)
                .subscribe(new BaseObserver<RespAudioDetail>(this) {
                    @Override
                    public void onNext(RespAudioDetail body) {
                        mView.setAudioDetail(body);
                    }

                    @Override
                    public void onError(ServerException e) {
                        vMissLoad();
                        vOnFail(e.getErrCode(),  e.getMessage(), 0);
                        e.printStackTrace();
                    }
                });
        mSubscriptions.add(subscription);
    }


    void getOrder(String type, String userId, String ebookRecommendId) {
        mSubscriptions.clear();
        vLoading("", 0);
        // Sends the fixed strings "2" as price and "1" as payType; only type, userId and
        // ebookRecommendId come from the caller.
        Subscription subscription = mModel.getOrder(type, userId, "2", "1", ebookRecommendId).subscribe(new BaseObserver<RespOrderData>(this) {
            @Override
            public void onNext(RespOrderData body) {
                mView.setOrder(body);
            }

            @Override
            public void onError(ServerException e) {
                vMissLoad();
                vOnFail(e.getErrCode(),  e.getMessage(), 0);
                e.printStackTrace();
            }
        });
        mSubscriptions.add(subscription);

    }

    void updateCount(String id) {
        mSubscriptions.clear();
        // Passes the fixed type "2" and shows no loading, and its empty onError means a failed
        // update never reaches the View.
        Subscription subscription = mModel.updateCount(id, "2").subscribe(new BaseObserver<Object>(this) {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
            }

            @Override
            public void onError(ServerException e) {

            }
        });
        mSubscriptions.add(subscription);

    }
}
