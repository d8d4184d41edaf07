/*
 * Runs paged searches for a result view. Each call clears the subscriptions tracked by the base
 * presenter, requests one page with a fixed size, and sends the response to setSearchResult. A
 * ServerException is reported through searchFailed with only its message, after the loading state
 * is dismissed.
 */
package com.elratra.road.performance.search;

import com.elratra.road.mvp.BaseMvpPresenter;
import com.elratra.road.mvp.BaseObserver;
import com.elratra.road.network.ServerException;
import com.elratra.road.network.response.RespListBase;
import com.elratra.road.network.response.RespSourceList;

import rx.Subscription;

public class SearchPresenter extends BaseMvpPresenter<SearchContract.ISearchView> {

    private SearchContract.ISearchView mView;
    private SearchContract.Model mModel;

    SearchPresenter(SearchContract.ISearchView view, SearchContract.Model model) {
        this.mView = view;
        this.mModel = model;
    }

    public void getSearch(String keyword, String type, String page) {
        mSubscriptions.clear();
        vLoading("", 0L);
        // The page size "10" here must match the "fewer than 10" checks in SearchNewsFragment,
        // which decide when the last page has been reached.
        Subscription s = mModel.search(keyword, type, page, "10")
                .subscribe(new BaseObserver<RespListBase<RespSourceList>>(this) {
                    @Override
                    public void onNext(RespListBase<RespSourceList> respListBase) {
                        mView.setSearchResult(respListBase);
                    }

                    @Override
                    public void onError(ServerException e) {
                        vMissLoad();
                        mView.searchFailed(e.getMessage());
                        e.printStackTrace();
                    }
                });
        mSubscriptions.add(s);
    }
}
