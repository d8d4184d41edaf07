/*
 * Runs the fragment's two requests in the same way. Each clears earlier subscriptions, shows
 * loading and subscribes to the model, then hands the result to the view or, on error, hides
 * loading and reports the failure. Clearing first keeps only the newest request subscribed, so a
 * refresh started during a load-more replaces it.
 */
package com.elratra.road.performance.media.video.list;

import com.elratra.road.mvp.BaseMvpPresenter;
import com.elratra.road.mvp.BaseObserver;
import com.elratra.road.network.ServerException;
import com.elratra.road.network.response.RespMore;
import com.elratra.road.network.response.RespVideo;

import rx.Subscription;

public class VideoListPresenter extends BaseMvpPresenter<VideoListContract.View> {

    private VideoListContract.View mView;
    private VideoListContract.Model mModel;

    VideoListPresenter(VideoListContract.View view, VideoListContract.Model model) {
        this.mView = view;
        this.mModel = model;
    }

    /**
     * The fragment passes its page number as tagId, and the last model argument is fixed at "10".
     * This matches the fragment's check that fewer than 10 items means the last page.
     */
    public void getVideoList(String type, String tagId) {
        mSubscriptions.clear();
        vLoading("", 0L);
        Subscription subscription = mModel.getVideoList(type, tagId, "10")
                .subscribe(new BaseObserver<RespVideo>(this) {
                    @Override
                    public void onNext(RespVideo respVideo) {
                        VideoListPresenter.this.mView.setVideoList(respVideo);
                    }

                    @Override
                    public void onError(ServerException e) {
                        // Hides the loading indicator, then reports the server's error code and
                        // message with a zero time.
                        VideoListPresenter.this.vMissLoad();
                        VideoListPresenter.this.vOnFail(e.getErrCode(), e.getMessage(), 0L);
                        e.printStackTrace();
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Follows the same flow as getVideoList for one recommendation list, delivered to
     * setRecommend.
     */
    public void getRecommend(String recommendId) {
        mSubscriptions.clear();
        vLoading("", 0L);
        Subscription subscription = mModel.getRecommendMore(recommendId)
                .subscribe(new BaseObserver<RespMore>(this) {
                    @Override
                    public void onNext(RespMore respMore) {
                        VideoListPresenter.this.mView.setRecommend(respMore);
                    }

                    @Override
                    public void onError(ServerException e) {
                        VideoListPresenter.this.vMissLoad();
                        VideoListPresenter.this.vOnFail(e.getErrCode(), e.getMessage(), 0L);
                        e.printStackTrace();
                    }
                });
        mSubscriptions.add(subscription);
    }
}
