/*
 * Implements the model by handing each request straight to the ApiService singleton and returning
 * its observable unchanged, so any threading or mapping comes from that service.
 */
package com.elratra.road.performance.humanity.detail;

import com.elratra.road.network.ApiService;
import com.elratra.road.network.response.RespHumanityDetail;
import com.elratra.road.network.response.RespListBase;
import com.elratra.road.network.response.RespSourceList;

import rx.Observable;

public class HumanityDetailModel implements HumanityDetailContract.Model{
	@Override
	public Observable<RespHumanityDetail> getHumanityDetail(String id) {
		return ApiService.getInstance().getHumanityDetail(id);
	}

	@Override
	public Observable<RespListBase<RespSourceList>> getHumanityDetailList(String id, String type, String pageNo, String pageSize) {
		return ApiService.getInstance().getHumanityDetailList(id, type, pageNo, pageSize);
	}
}
