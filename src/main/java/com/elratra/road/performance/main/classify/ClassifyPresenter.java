/*
 * Fetches the material or article list through the model and hands it to the view. Each request
 * subscribes with a BaseObserver tied to this presenter. A success goes to the matching view
 * setter. A ServerException leads to vMissLoad, then to vOnFail with the error code and message.
 */
package com.elratra.road.performance.main.classify;

import com.elratra.road.mvp.BaseMvpPresenter;
import com.elratra.road.mvp.BaseObserver;
import com.elratra.road.network.ServerException;
import com.elratra.road.network.response.RespClassifyList;
import com.elratra.road.network.response.RespListBase;

import rx.Subscription;

public class ClassifyPresenter extends BaseMvpPresenter<ClassifyContract.View> {

    private ClassifyContract.View mView;
    private ClassifyContract.Model mModel;

    /**
     * Callbacks reach the view through the mView field stored here.
     */
    ClassifyPresenter(ClassifyContract.View view, ClassifyContract.Model model) {
        this.mView = view;
        this.mModel = model;
    }

    public void getClassifyMaterial() {
        // mSubscriptions is cleared before each request and the new subscription is added
        // afterwards, so it holds only the latest request from either method.
        mSubscriptions.clear();
        Subscription subscription = mModel.getClassifyMaterial()
            .subscribe(new BaseObserver<RespListBase<RespClassifyList>>(this) {
                @Override public void onNext(RespListBase<RespClassifyList> respListBase) {
                    mView.setMaterial(respListBase);
                }

                @Override public void onError(ServerException e) {
                    vMissLoad();
                    vOnFail(e.getErrCode(), e.getMessage(), 0);
                    e.printStackTrace();
                }
            });
        mSubscriptions.add(subscription);
    }


    public void getClassifyArticle() {
        mSubscriptions.clear();
        Subscription subscription = mModel.getClassifyArticle()
            .subscribe(new BaseObserver<RespListBase<RespClassifyList>>(this) {
                @Override public void onNext(RespListBase<RespClassifyList> respListBase) {
                    mView.setArticle(respListBase);
                }

                @Override public void onError(ServerException e) {
                    vMissLoad();
                    vOnFail(e.getErrCode(), e.getMessage(), 0);
                    e.printStackTrace();
                }
            });
        mSubscriptions.add(subscription);
    }
}
