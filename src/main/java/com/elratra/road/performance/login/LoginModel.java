/*
 * Implements the login model by handing both requests straight to the shared ApiService instance.
 * Every argument passes through unchanged, and ApiService's Observable is returned without being
 * subscribed. Subscribing, and so handling results and errors, is left to LoginPresenter.
 */
package com.elratra.road.performance.login;

import com.elratra.road.network.ApiService;
import com.elratra.road.network.response.RespUserInfo;

import rx.Observable;

public class LoginModel implements LoginContract.Model {
    @Override
    public Observable<RespUserInfo> login(String openId, String unionId, String phone, String code, String typeLogin) {
        return ApiService.getInstance().mobileLogin(openId, unionId, phone, code, typeLogin);
    }

    @Override
    public Observable<String> requestSmsCode(String openId, String unionId, String phone, String type) {
        return ApiService.getInstance().getSmsCode(openId, unionId, phone, type);
    }
}
