/*
 * Implements the list model by handing both requests to the shared ApiService instance and
 * returning its observables unchanged. The presenter subscribes to them, and the page and count
 * strings pass through as given.
 */
package com.elratra.road.performance.editor.list;

import com.elratra.road.network.ApiService;
import com.elratra.road.network.response.RespEditor;
import com.elratra.road.network.response.RespEditorPage;
import com.elratra.road.network.response.RespListBase;

import rx.Observable;

public class EditorListModel implements EditorListContract.Model {

    @Override
    public Observable<RespListBase<RespEditor>> getRecommendEditorList() {
        return ApiService.getInstance().getRecommendEditorList();
    }

    @Override
    public Observable<RespEditorPage> getAllEditorList(String page, String count) {
        return ApiService.getInstance().getAllEditorList(page, count);
    }
}
