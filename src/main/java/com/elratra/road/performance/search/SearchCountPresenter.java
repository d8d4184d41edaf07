/*
 * Loads per-category result counts for a keyword and passes them to the count view. Each call
 * clears the subscriptions tracked by the base presenter before subscribing to the model's
 * Observable, so only the newest request stays registered. Success goes to setSearchCount. A
 * ServerException stops the loading state and reports its code and message through the base
 * class's failure hook.
 */
package com.elratra.road.performance.search;

import com.elratra.road.mvp.BaseMvpPresenter;
import com.elratra.road.mvp.BaseObserver;
import com.elratra.road.network.ServerException;
import com.elratra.road.network.response.RespSearchCount;

import rx.Subscription;

public class SearchCountPresenter extends BaseMvpPresenter<SearchContract.ICountView> {

    private SearchContract.ICountView mView;
    private SearchContract.Model mModel;

    public SearchCountPresenter(SearchContract.ICountView view, SearchContract.Model model) {
        this.mView = view;
        this.mModel = model;
    }

    public void getSearchCount(String keyword) {
        // Clearing before the new subscribe means a quick second search replaces the earlier
        // request instead of adding to it.
        mSubscriptions.clear();
        vLoading("", 0L);
        Subscription s = mModel.getSearchCount(keyword)
                .subscribe(new BaseObserver<RespSearchCount>(this) {
                    @Override
                    public void onNext(RespSearchCount respSearchCount) {
                        mView.setSearchCount(respSearchCount);
                    }

                    @Override
                    public void onError(ServerException e) {
                        vMissLoad();
                        vOnFail(e.getErrCode(), e.getMessage(), 0L);
                        e.printStackTrace();
                    }
                });
        mSubscriptions.add(s);
    }
}
