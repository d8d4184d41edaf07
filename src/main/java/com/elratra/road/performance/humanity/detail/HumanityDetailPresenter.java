/*
 * Subscribes to the model's observables and forwards results to the view. A success calls the
 * matching setter, and a ServerException calls the matching failure method with its code and
 * message. Both requests share the inherited mSubscriptions holder.
 */
package com.elratra.road.performance.humanity.detail;

import com.elratra.road.mvp.BaseMvpPresenter;
import com.elratra.road.mvp.BaseObserver;
import com.elratra.road.network.ServerException;
import com.elratra.road.network.response.RespHumanityDetail;
import com.elratra.road.network.response.RespListBase;
import com.elratra.road.network.response.RespSourceList;

import rx.Subscription;

class HumanityDetailPresenter extends BaseMvpPresenter<HumanityDetailContract.View> {

	private HumanityDetailContract.View mView;
	private HumanityDetailContract.Model mModel;

	HumanityDetailPresenter(HumanityDetailContract.View view, HumanityDetailContract.Model model) {
		this.mView = view;
		this.mModel = model;
	}

	public void getHumanityDetail(String id) {
		// Clearing first drops whatever was held before, including a list request, so only this
		// newest subscription is tracked.
		mSubscriptions.clear();
		Subscription subscription = mModel.getHumanityDetail(id)
				.subscribe(new BaseObserver<RespHumanityDetail>(this) {
					@Override
					public void onNext(RespHumanityDetail respHumanityDetail) {
						mView.setHumanityDetail(respHumanityDetail);
					}

					@Override
					public void onError(ServerException e) {
						// The code and message reach getDetailFailed, which picks the empty or
						// network-error state.
						mView.getDetailFailed(e.getErrCode(), e.getMessage());
						e.printStackTrace();
					}

					@Override
					public void onCompleted() {

					}
				});
		mSubscriptions.add(subscription);
	}

	public void getHumanityDetailList(String id, String type, String pageNo) {
		// This shares the holder with getHumanityDetail, so starting either request clears what
		// the other added.
		mSubscriptions.clear();
		// Page size is fixed at "10"; only the page number comes from the caller.
		Subscription subscription = mModel.getHumanityDetailList(id, type, pageNo, "10")
				.subscribe(new BaseObserver<RespListBase<RespSourceList>>(this) {
					@Override
					public void onNext(RespListBase<RespSourceList> sourceList) {
						mView.setHumanityDetailList(sourceList);
					}

					@Override
					public void onError(ServerException e) {
						mView.getDetailListFailed(e.getErrCode(), e.getMessage());
						e.printStackTrace();
					}

					@Override
					public void onCompleted() {

					}
				});
		mSubscriptions.add(subscription);
	}
}
