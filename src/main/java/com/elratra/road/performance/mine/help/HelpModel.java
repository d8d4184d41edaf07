/*
 * Implements the help model by passing both requests to the shared ApiService instance and
 * returning its observables unchanged. The detail id string is passed through exactly as received.
 */
package com.elratra.road.performance.mine.help;

import com.elratra.road.network.ApiService;
import com.elratra.road.network.response.RespHelp;
import com.elratra.road.network.response.RespHelpList;

import rx.Observable;

public class HelpModel implements HelpContract.Model {

    @Override
    public Observable<RespHelp> getHelpList() {
        return ApiService.getInstance().getHelpList();
    }

    @Override
    public Observable<RespHelpList> getHelpDetail(String helpId) {
        return ApiService.getInstance().getHelpDetail(helpId);
    }
}
