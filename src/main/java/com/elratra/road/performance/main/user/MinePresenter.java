package com.elratra.road.performance.main.user;

import com.elratra.road.mvp.BaseMvpPresenter;
import com.elratra.road.mvp.BaseObserver;
import com.elratra.road.network.ServerException;
import com.elratra.road.network.response.RespAuthorMsg;
import com.elratra.road.network.response.RespListBase;
import com.elratra.road.network.response.RespUploadImageFile;
import com.elratra.road.network.response.RespWriter;

import rx.Subscription;

/**
 * Drives the user-center screen. Each action asks the model for an Rx observable and subscribes
 * with a BaseObserver; success goes to a matching view callback, and failure goes to the inherited
 * vOnFail with the server error code and message. Every subscription is added to the inherited
 * mSubscriptions. Uploads also keep a separate reference in mUploadSubscription, so a later
 * uploadImage or changeHead can cancel an upload that has not yet reported.
 */
public class MinePresenter extends BaseMvpPresenter<MineContract.View> {

    /**
     * View and model are fixed at construction and never replaced, so each callback below reports
     * to the view it was created with.
     */
    private MineContract.View mView;
    private MineContract.Model mModel;
    /**
     * Holds only the most recent upload request; it is overwritten by each uploadImage call and is
     * never cleared after completion.
     */
    private Subscription mUploadSubscription;

    MinePresenter(MineContract.View view, MineContract.Model model) {
        this.mView = view;
        this.mModel = model;
    }

    public void uploadImage(String filePath) {
        // A previous upload still pending is dropped first; other requests keep running.
        if (mUploadSubscription != null) mUploadSubscription.unsubscribe();
        // The loading state starts before the request, and only the error path below calls
        // vMissLoad.
        vLoading("", 0L);
        Subscription subscription = mModel.uploadImage(filePath)
                .subscribe(new BaseObserver<RespUploadImageFile>(this) {
                    @Override
                    public void onNext(RespUploadImageFile result) {
                        mView.setImage(result);
                    }

                    @Override
                    public void onError(ServerException e) {
                        vMissLoad();
                        vOnFail(e.getErrCode(), e.getMessage(), 0L);
                        e.printStackTrace();
                    }
                });
        // Kept alongside mSubscriptions so that the next uploadImage or changeHead can cancel just
        // this request without stopping the others.
        mUploadSubscription = subscription;
        mSubscriptions.add(subscription);
    }

    /**
     * Package-private, unlike the other actions, so only classes in this package can request
     * author messages. No loading state is started here, yet failures still call vMissLoad.
     */
    void getAuthorMessage(String userId) {
        Subscription subscription = mModel.getAuthorMessage(userId)
                .subscribe(new BaseObserver<RespListBase<RespAuthorMsg>>(this) {
                    @Override
                    public void onNext(RespListBase<RespAuthorMsg> result) {
                        mView.setAuthorMessage(result);
                    }

                    @Override
                    public void onError(ServerException e) {
                        vMissLoad();
                        vOnFail(e.getErrCode(), e.getMessage(), 0L);
                        e.printStackTrace();
                    }
                });
        mSubscriptions.add(subscription);
    }

    public void changeHead(String userId, String headUrl) {
        // As in uploadImage, a pending upload subscription is dropped once the head
        // change starts.
        if (mUploadSubscription != null) mUploadSubscription.unsubscribe();
        // Unlike uploadImage, no vLoading call comes before this request; success only tells the
        // view through changeHeadSuc.
        Subscription subscription = mModel.changeHeadImage(userId,headUrl)
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    public void onNext(String result) {
                        mView.changeHeadSuc();
                    }

                    @Override
                    public void onError(ServerException e) {
                        vMissLoad();
                        vOnFail(e.getErrCode(), e.getMessage(), 0L);
                        e.printStackTrace();
                    }
                });
        mSubscriptions.add(subscription);
    }

    public void getMyWriterInfo(String accountCode) {
        Subscription subscription  = mModel.getMyWriterInfo(accountCode)
                .subscribe(new BaseObserver<RespWriter>(this) {
                    @Override
                    public void onNext(RespWriter result) {
                        mView.setWriterInfo(result);
                    }

                    @Override
                    public void onError(ServerException e) {
                        // This request starts no loading state, so the error path only reports the
                        // failure and does not call vMissLoad.
                        vOnFail(e.getErrCode(), e.getMessage(), 0L);
                        e.printStackTrace();
                    }
                });
        mSubscriptions.add(subscription);
    }

    public void updateMessageState(String messageCode) {
        // Shows loading before the call; the error path dismisses it through vMissLoad before it
        // reports the failure.
        vLoading("", 0L);
        Subscription subscription  = mModel.updateMessageState(messageCode)
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    public void onNext(Object result) {
                        // The result body is ignored; any successful emission counts as a
                        // completed update.
                        mView.updateSuc();
                    }

                    @Override
                    public void onError(ServerException e) {
                        vMissLoad();
                        vOnFail(e.getErrCode(), e.getMessage(), 0L);
                        e.printStackTrace();
                    }
                });
        mSubscriptions.add(subscription);
    }
}
