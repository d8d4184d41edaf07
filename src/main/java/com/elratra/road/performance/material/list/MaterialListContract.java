/*
 * Links the material list screen to its data source in MVP form. The Model returns Rx observables
 * for a paged category list and a recommendation list, and the View receives each result.
 */
package com.elratra.road.performance.material.list;

import com.elratra.road.mvp.IBaseView;
import com.elratra.road.network.response.RespMaterial;
import com.elratra.road.network.response.RespMore;

import rx.Observable;

public interface MaterialListContract {

    interface View extends IBaseView {

        void setMaterialList(RespMaterial respMaterial);

        void setRecommend(RespMore more);

    }

    interface Model {
        //素材列表
        Observable<RespMaterial> getMaterial(String cate, String isHot, String pageNo);
        //更多热门
        Observable<RespMore> getRecommendMore(String recommendId);

    }
}
