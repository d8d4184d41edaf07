/*
 * Implements the editor detail model by passing each call straight to the ApiService singleton,
 * with no caching or changes to the result. The observables it returns are subscribed to by
 * EditorDetailPresenter.
 */
package com.elratra.road.performance.editor.detail;

import com.elratra.road.network.ApiService;
import com.elratra.road.network.response.RespEditor;
import com.elratra.road.network.response.RespEditorWorks;
import com.elratra.road.network.response.RespListBase;

import rx.Observable;

public class EditorDetailModel implements EditorDetailContract.Model {

    @Override
    public Observable<RespEditor> getEditor(String id) {
        return ApiService.getInstance().getEditor(id);
    }

    @Override
    public Observable<RespListBase<RespEditorWorks>> getWriterWorks(String authorId, String page, String pageSize) {
        return ApiService.getInstance().getWriterWorksList(authorId,page,pageSize);
    }
}
