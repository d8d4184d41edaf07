/*
 * Implements the search model by passing each call unchanged to the ApiService singleton and
 * returning its Observable; the presenters subscribe to it.
 */
package com.elratra.road.performance.search;

import com.elratra.road.network.ApiService;
import com.elratra.road.network.response.RespListBase;
import com.elratra.road.network.response.RespSearchCount;
import com.elratra.road.network.response.RespSourceList;

import rx.Observable;

public class SearchModel implements SearchContract.Model {
    @Override
    public Observable<RespSearchCount> getSearchCount(String keyword) {
        return ApiService.getInstance().getSearchCount(keyword);
    }

    @Override
    public Observable<RespListBase<RespSourceList>> search(String keyword, String type, String page, String pageSize) {
        return ApiService.getInstance().getSearch(keyword, type, page, pageSize);
    }
}
