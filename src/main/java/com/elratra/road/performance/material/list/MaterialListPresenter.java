/*
 * Runs the view's two fetches. Each call clears earlier subscriptions, shows loading, subscribes
 * to the model's observable, and passes the result to the view. On a server error it hides loading
 * and reports the failure instead. Because every call clears the set before adding its own,
 * mSubscriptions holds only the latest request.
 */
package com.elratra.road.performance.material.list;

import com.elratra.road.mvp.BaseMvpPresenter;
import com.elratra.road.mvp.BaseObserver;
import com.elratra.road.network.ServerException;
import com.elratra.road.network.response.RespMaterial;
import com.elratra.road.network.response.RespMore;

import rx.Subscription;

/**
 * materialPresenter
 *
 */

public class MaterialListPresenter extends BaseMvpPresenter<MaterialListContract.View> {

    private MaterialListContract.View mView;

    private MaterialListContract.Model mModel;

    MaterialListPresenter(MaterialListContract.View view, MaterialListContract.Model model) {
        mView = view;
        mModel = model;
    }

    /**
     * 获取素材列表
     */
    public void getMaterialList(String cate, String isHot, String pageNo) {
        // After a quick refresh followed by a load-more, only the load-more subscription remains
        // in mSubscriptions.
        mSubscriptions.clear();
        vLoading("", 0L);
        Subscription subscribe = mModel
                .getMaterial(cate, isHot, pageNo)
                .subscribe(new BaseObserver<RespMaterial>(this) {
            @Override
            public void onNext(RespMaterial respMaterial) {
                MaterialListPresenter.this.mView.setMaterialList(respMaterial);
            }

            @Override
            public void onError(ServerException e) {
                MaterialListPresenter.this.vMissLoad();
                // Code and message come from the ServerException; the time argument is always 0
                // here.
                MaterialListPresenter.this.vOnFail(e.getErrCode(), e.getMessage(), 0L);
                e.printStackTrace();
            }
        });
        mSubscriptions.add(subscribe);
    }

    /**
     * 更多推荐
     */
    public void getRecommend(String recommendId) {
        mSubscriptions.clear();
        vLoading("", 0L);
        // Same flow as getMaterialList, except that results go to setRecommend.
        Subscription subscribe = mModel.getRecommendMore(recommendId).subscribe(new BaseObserver<RespMore>(this) {
            @Override
            public void onNext(RespMore respMore) {
                MaterialListPresenter.this.mView.setRecommend(respMore);
            }

            @Override
            public void onError(ServerException e) {
                MaterialListPresenter.this.vMissLoad();
                MaterialListPresenter.this.vOnFail(e.getErrCode(), e.getMessage(), 0L);
                e.printStackTrace();
            }
        });
        mSubscriptions.add(subscribe);
    }
}
