/*
 * Pairs the view and model roles of the category screen. The model returns RxJava Observables of
 * material or article category lists, and the view receives each loaded list through its matching
 * setter.
 */
package com.elratra.road.performance.main.classify;

import com.elratra.road.mvp.IBaseView;
import com.elratra.road.network.response.RespClassifyList;
import com.elratra.road.network.response.RespListBase;

import rx.Observable;

public interface ClassifyContract {
    interface View extends IBaseView {
        void setMaterial(RespListBase<RespClassifyList> material);

        void setArticle(RespListBase<RespClassifyList> article);
    }

    interface Model {
        Observable<RespListBase<RespClassifyList>> getClassifyMaterial();

        Observable<RespListBase<RespClassifyList>> getClassifyArticle();
    }
}
