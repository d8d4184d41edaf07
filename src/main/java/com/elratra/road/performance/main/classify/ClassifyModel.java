/*
 * Supplies the classify lists by returning the shared ApiService instance's observables for
 * material and article unchanged; it keeps no state of its own.
 */
package com.elratra.road.performance.main.classify;

import com.elratra.road.network.ApiService;
import com.elratra.road.network.response.RespClassifyList;
import com.elratra.road.network.response.RespListBase;

import rx.Observable;

public class ClassifyModel implements ClassifyContract.Model{


    @Override public Observable<RespListBase<RespClassifyList>> getClassifyMaterial() {
        return ApiService.getInstance().getClassifyMaterial();
    }

    @Override public Observable<RespListBase<RespClassifyList>> getClassifyArticle() {
        return ApiService.getInstance().getClassifyArticle();
    }
}
