/*
 * Declares the search model and view. The model returns an observable for one page of results,
 * given a name, page and page size as strings, and the view takes the result.
 */
package com.elratra.road.performance.editor.search;

import com.elratra.road.mvp.IBaseView;
import com.elratra.road.network.response.RespEditor;
import com.elratra.road.network.response.RespListBase;

import rx.Observable;

/**
 *
 * 搜索编客
 *
 */

public interface EditorSearchContract {
    interface Model {
        /**
         * 搜索编客
         */
        Observable<RespListBase<RespEditor>> getSearchEditor(String name, String page, String pageSize);
    }

    interface View extends IBaseView {

        void setSearchResult(RespListBase<RespEditor> list);
    }
}
