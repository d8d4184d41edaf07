/*
 * Presenter that connects the screen to VideoDetailModel. Each method clears mSubscriptions,
 * subscribes to the model's Observable with a BaseObserver bound to this presenter, and stores the
 * new subscription. Successful results go straight to the view (setVideoDetail, setOrder). Detail
 * and order failures call vMissLoad and vOnFail with the server's error code and message.
 */
package com.elratra.road.performance.media.video.detail;

import com.elratra.road.mvp.BaseMvpPresenter;
import com.elratra.road.mvp.BaseObserver;
import com.elratra.road.network.ServerException;
import com.elratra.road.network.response.RespOrderData;
import com.elratra.road.network.response.RespVideoDetail;

import rx.Subscription;

public class VideoDetailPresenter extends BaseMvpPresenter<VideoDetailContract.View> {
    private VideoDetailContract.View mView;
    private VideoDetailContract.Model mModel;

    VideoDetailPresenter(VideoDetailContract.View view, VideoDetailContract.Model model) {
        mView = view;
        mModel = model;
    }

    void getVideoDetail(String pubId, String userId) {
        // mSubscriptions is cleared before each new request, so it holds only the subscription
        // started here.
        mSubscriptions.clear();
        // vLoading is called before the request; the matching vMissLoad appears here only on the
        // error path.
        vLoading("", 0);
        Subscription subscription = mModel.getVideoDetail(pubId, userId)
                .subscribe(new BaseObserver<RespVideoDetail>(this) {
                    @Override
                    public void onNext(RespVideoDetail data) {
                        mView.setVideoDetail(data);
                    }

                    @Override
                    public void onError(ServerException e) {
                        vMissLoad();
                        vOnFail(e.getErrCode(), e.getMessage(), 0);
                        e.printStackTrace();
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * 支付
     */
    void getOrder(String userId, String periodId, String payType) {
        mSubscriptions.clear();
        vLoading("", 0);
        // The item type is fixed at "3" and the source at "1"; only the user, the period id (the
        // video's id) and the payment method vary.
        Subscription subscription = mModel.getOrder(userId, periodId, "3", "1", payType)
                .subscribe(new BaseObserver<RespOrderData>(this) {
                    @Override
                    public void onNext(RespOrderData data) {
                        mView.setOrder(data);
                    }

                    @Override
                    public void onError(ServerException e) {
                        vMissLoad();
                        vOnFail(e.getErrCode(), e.getMessage(), 0);
                        e.printStackTrace();
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * 更新阅读量
     */
    void updateCount(String videoId) {
        mSubscriptions.clear();
        // Uses the same fixed item type "3" as getOrder; no loading call is made, and failures are
        // dropped because onError is empty.
        Subscription subscription = mModel.updateCount(videoId, "3")
                .subscribe(new BaseObserver<Object>(this) {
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
