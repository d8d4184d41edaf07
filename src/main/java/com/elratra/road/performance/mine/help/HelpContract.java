/*
 * Declares what the help screens need: the model returns Rx observables for the help list and one
 * entry's detail, and the presenter passes each result to a matching view setter.
 */
package com.elratra.road.performance.mine.help;

import com.elratra.road.mvp.IBaseView;
import com.elratra.road.network.response.RespHelp;
import com.elratra.road.network.response.RespHelpList;

import rx.Observable;

class HelpContract {
    interface View extends IBaseView {
        void setHelpList(RespHelp mRespHelp);

        void setHelpDetail(RespHelpList mRespHelpList);
    }

    interface Model {
        Observable<RespHelp> getHelpList();

        Observable<RespHelpList> getHelpDetail(String id);
    }
}
