/*
 * Declares the home screen's model and view. The model returns Observables for recommend, banner,
 * category and editors data, and the view receives each result through its own setter.
 */
package com.elratra.road.performance.main.home;

import com.elratra.road.mvp.IBaseView;
import com.elratra.road.network.response.RespBanner;
import com.elratra.road.network.response.RespCategory;
import com.elratra.road.network.response.RespHome;
import com.elratra.road.network.response.RespHomeItem;
import com.elratra.road.network.response.RespListBase;

import rx.Observable;

public interface HomeContract {
    interface Model {
        Observable<RespHome> getHomeRecommend();

        Observable<RespListBase<RespBanner>> getBanner();

        Observable<RespListBase<RespCategory>> getCategory();

        Observable<RespListBase<RespHomeItem>> getHomeEditors();
    }

    interface View extends IBaseView {
        void setBanner(RespListBase<RespBanner> banners);

        void setCategory(RespListBase<RespCategory> respCategories);

        void setEditors(RespListBase<RespHomeItem> respListBase);

        /**
         * Only the editors and recommend loads have a failure callback; banner and category
         * declare none.
         */
        void getEditorFailed();

        void setRecommend(RespHome respHomeItem);

        void getRecommendFailed();
    }
}
