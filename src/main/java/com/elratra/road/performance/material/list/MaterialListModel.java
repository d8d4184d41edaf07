/*
 * Fetches material data through the shared ApiService. One call returns a category list page,
 * always asking for 10 items, a size the fragment's short-page check relies on. The other returns
 * the recommendation list for an id.
 */
package com.elratra.road.performance.material.list;

import com.elratra.road.network.ApiService;
import com.elratra.road.network.response.RespMaterial;
import com.elratra.road.network.response.RespMore;

import rx.Observable;

public class MaterialListModel implements MaterialListContract.Model {
    @Override
    public Observable<RespMaterial> getMaterial(String cate, String isHot, String pageNo) {
        return ApiService.getInstance().getMaterial(cate, isHot, pageNo, "10");
    }

    /**
     * 更多推荐
     */
    @Override
    public Observable<RespMore> getRecommendMore(String recommendId) {
        return ApiService.getInstance().getMoreRecommend(recommendId);
    }


}
