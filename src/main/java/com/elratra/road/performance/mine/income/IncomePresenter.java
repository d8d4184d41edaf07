/*
 * Drives the income screen: each public method asks the Model for one page of income records,
 * gives a result to the View's matching setter and reports a failure through the matching failure
 * callback. Both methods share the inherited mSubscriptions. Each clears it before subscribing and
 * adds the new subscription afterwards, so it tracks only the latest request of either kind.
 */
package com.elratra.road.performance.mine.income;

import com.elratra.road.mvp.BaseMvpPresenter;
import com.elratra.road.mvp.BaseObserver;
import com.elratra.road.network.ServerException;
import com.elratra.road.network.response.RespIncomItem;
import com.elratra.road.network.response.RespListBase;

import rx.Subscription;

public class IncomePresenter extends BaseMvpPresenter<IncomeContract.View> {
    private IncomeContract.View mView;
    private IncomeContract.Model mModel;

    IncomePresenter(IncomeContract.View view, IncomeContract.Model model) {
        this.mView = view;
        this.mModel = model;
    }

    public void getIncome(String userId, String lastId) {
        mSubscriptions.clear();
        vLoading("", 0);
        // The page size is fixed at "10", passed as a string; lastId is handed on unchanged.
        Subscription s = mModel.getIncome(userId, lastId, "10")
                .subscribe(new BaseObserver<RespListBase<RespIncomItem>>(this) {
                    @Override
                    public void onNext(RespListBase<RespIncomItem> base) {
                        mView.setIncome(base);
                    }

                    @Override
                    public void onError(ServerException e) {
                        vMissLoad();
                        mView.getIncomeFailed(e.getMessage());
                        e.printStackTrace();
                    }
                });
        mSubscriptions.add(s);
    }

    public void getIncomeByMonth(String userId, String month, String year) {
        mSubscriptions.clear();
        vLoading("", 0);
        // The Model takes month, size, then year, an order that differs from this method's own
        // parameters.
        Subscription s = mModel.getIncomeByMonth(userId, month, "10", year)
                .subscribe(new BaseObserver<RespListBase<RespIncomItem>>(this) {
                    @Override
                    public void onNext(RespListBase<RespIncomItem> base) {
                        mView.setMonthIncome(base);
                    }

                    @Override
                    public void onError(ServerException e) {
                        vMissLoad();
                        mView.getMonthIncomeFailed(e.getMessage());
                        e.printStackTrace();
                    }
                });
        mSubscriptions.add(s);
    }
}
