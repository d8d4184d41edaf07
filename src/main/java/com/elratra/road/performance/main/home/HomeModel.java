/*
 * Implements the home Model by passing each call straight to the shared ApiService instance, so
 * the presenter gets back lazy Observables for the banner, categories, editor picks and
 * recommendations, and each one runs its request only when subscribed.
 */
package com.elratra.road.performance.main.home;

import com.elratra.road.network.ApiService;
import com.elratra.road.network.response.RespBanner;
import com.elratra.road.network.response.RespCategory;
import com.elratra.road.network.response.RespHome;
import com.elratra.road.network.response.RespHomeItem;
import com.elratra.road.network.response.RespListBase;

import rx.Observable;

public class HomeModel implements HomeContract.Model {

    @Override
    public Observable<RespListBase<RespBanner>> getBanner() {
        // No caching or mapping is done here, so every call to any of these four methods starts a
        // fresh request once its result is subscribed.
        return ApiService.getInstance().getBanner();
    }

    @Override
    public Observable<RespListBase<RespCategory>> getCategory() {
        return ApiService.getInstance().getCategory();
    }

    @Override
    public Observable<RespListBase<RespHomeItem>> getHomeEditors() {
        return ApiService.getInstance().getHomeEditors();
    }

    @Override
    public Observable<RespHome> getHomeRecommend() {
        return ApiService.getInstance().getHomeRecommend();
    }
}
