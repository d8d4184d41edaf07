/*
 * Declares the contract between the search screen's presenters, model and views: the model returns
 * Observables for a paged search and for per-category counts. ISearchView receives paged results
 * or a failure message, and ICountView receives the count response.
 */
package com.elratra.road.performance.search;

import com.elratra.road.mvp.IBaseView;
import com.elratra.road.network.response.RespListBase;
import com.elratra.road.network.response.RespSearchCount;
import com.elratra.road.network.response.RespSourceList;

import rx.Observable;

public interface SearchContract {

    interface Model {
        Observable<RespListBase<RespSourceList>> search(String keyword, String type, String page, String pageSize);

        Observable<RespSearchCount> getSearchCount(String keyword);
    }

    interface ISearchView extends IBaseView {
        void setSearchResult(RespListBase<RespSourceList> list);

        void searchFailed(String msg);
    }

    interface ICountView extends IBaseView {
        void setSearchCount(RespSearchCount result);
    }
}
