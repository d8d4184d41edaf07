/*
 * Implements the search model by passing the name, page and page size through to the shared
 * ApiService instance and returning its observable for the presenter to subscribe to.
 */
package com.elratra.road.performance.editor.search;

import com.elratra.road.network.ApiService;
import com.elratra.road.network.response.RespEditor;
import com.elratra.road.network.response.RespListBase;

import rx.Observable;

public class EditorSearchModel implements EditorSearchContract.Model {

    @Override
    public Observable<RespListBase<RespEditor>> getSearchEditor(String name, String page, String pageSize) {
        return ApiService.getInstance().getSearchEditor(name, page, pageSize);
    }
}
