package com.elratra.road.performance.editor.detail;

import com.elratra.road.mvp.IBaseView;
import com.elratra.road.network.response.RespEditor;
import com.elratra.road.network.response.RespEditorWorks;
import com.elratra.road.network.response.RespListBase;

import rx.Observable;

/**
 * Contract between the editor detail screen and its data source. Page numbers and sizes travel as
 * strings.
 */
public interface EditorDetailContract {

    interface Model {

        /**
         * 获取作者空间数据
         * @param id 作者ID
         * @return Observable
         */
        Observable<RespEditor> getEditor(String id);

        /**
         * 获取作者文章列表
         * @param authorId 作者id
         * @param page 页码
         * @return Observable
         */
        Observable<RespListBase<RespEditorWorks>> getWriterWorks(String authorId,String page,String pageSize);


    }

    interface View extends IBaseView {
        /**
         * 获取作者空间数据
         * @param respEditor
         */
        void setEditor(RespEditor respEditor);

        /**
         * 获取作者文章列表
         * @param items list
         */
        void setWriterWorks(RespListBase<RespEditorWorks> items);

        /**
         * Called when the works request fails, so the view can stop its refresh and load-more
         * indicators.
         */
        void getWorksFailed();
    }


}
