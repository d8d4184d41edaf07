/*
 * Runs the screen's three server requests. The detail goes to setMaterialDetail and the order to
 * setOrder; read-count results are dropped. Each request first clears mSubscriptions and then
 * stores its own subscription there. Detail and order requests show a loading state. On a
 * ServerException they hide it and pass the error code and message to vOnFail.
 */
package com.elratra.road.performance.material.detail;

import com.elratra.road.mvp.BaseMvpPresenter;
import com.elratra.road.mvp.BaseObserver;
import com.elratra.road.network.ServerException;
import com.elratra.road.network.response.RespMaterialDetail;
import com.elratra.road.network.response.RespOrderData;

import rx.Subscription;

class MaterialDetailPresenter extends BaseMvpPresenter<MaterialDetailContract.View> {
    private MaterialDetailContract.View mView;

    private MaterialDetailContract.Model mModel;

    MaterialDetailPresenter(MaterialDetailContract.View view, MaterialDetailContract.Model model) {
        mView = view;
        mModel = model;
    }

    public void getMaterialDetail(String materialId, String userId) {
        mSubscriptions.clear();
        vLoading("" , 0);
        Subscription subscription = mModel.getMaterialDetail(materialId, userId)
                .subscribe(new BaseObserver<RespMaterialDetail>(this) {
                    @Override
                    public void onNext(RespMaterialDetail detail) {
                        mView.setMaterialDetail(detail);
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

    void getOrder(String userId, String taId, String payType) {
        mSubscriptions.clear();
        vLoading("", 0);
        // orderSrc and subject are always sent as "0" and "1"; only payType varies.
        Subscription s = mModel.getOrder(userId, taId, "0", "1", payType).subscribe(new BaseObserver<RespOrderData>(this) {
            @Override
            public void onNext(RespOrderData order) {
                mView.setOrder(order);
            }

            @Override
            public void onError(ServerException e) {
                vMissLoad();
                vOnFail(e.getErrCode(), e.getMessage(), 0);
                e.printStackTrace();
            }
        });
        mSubscriptions.add(s);
    }

    void updateCount(String id) {
        mSubscriptions.clear();
        // The user id is always sent as "0", and the error handler does nothing, so a failed count
        // update stays silent.
        Subscription s = mModel.updateCount(id, "0").subscribe(new BaseObserver<Object>(this) {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
            }

            @Override
            public void onError(ServerException e) {

            }
        });
        mSubscriptions.add(s);
    }
}
