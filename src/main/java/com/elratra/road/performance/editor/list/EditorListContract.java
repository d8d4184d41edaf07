/*
 * Declares the model and view sides of the editor list screen. The model returns observables for
 * the recommended list and for one page of the full list, and the view takes each result. The page
 * and count are passed as strings.
 */
package com.elratra.road.performance.editor.list;

import com.elratra.road.mvp.IBaseView;
import com.elratra.road.network.response.RespEditor;
import com.elratra.road.network.response.RespEditorPage;
import com.elratra.road.network.response.RespListBase;

import rx.Observable;

/**
 *
 * 全部编客列表
 *
 */

public interface EditorListContract {
    interface Model {
        /**
         * 推荐列表
         */
        Observable<RespListBase<RespEditor>> getRecommendEditorList();

        /**
         * 全部编客
         */
        Observable<RespEditorPage> getAllEditorList(String page, String count);
    }

    interface View extends IBaseView {

        void setRecommendList(RespListBase<RespEditor> list);

        void setAllList(RespEditorPage list);
    }
}
