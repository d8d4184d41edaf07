/*
 * Declares both sides of the login screen: View callbacks that the presenter calls with results,
 * and a Model whose two requests return RxJava Observables that the presenter subscribes to.
 */
package com.elratra.road.performance.login;

import com.elratra.road.mvp.IBaseView;
import com.elratra.road.network.response.RespUserInfo;

import rx.Observable;

public interface LoginContract {
    interface View extends IBaseView {
        void loginResult(RespUserInfo userInfo);
        void requestSmsCodeResult();
    }

    interface Model {
        Observable<RespUserInfo> login(String openId, String unionId, String phone, String code, String typeLogin);
        Observable<String> requestSmsCode(String openId, String unionId, String phone, String type);
    }
}
