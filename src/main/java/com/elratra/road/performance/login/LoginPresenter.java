/*
 * Runs login and SMS-code requests for LoginActivity. Each method clears the shared subscription
 * set, signals loading, subscribes to the model's Observable with a BaseObserver and keeps the
 * subscription in mSubscriptions. Success goes to the view's loginResult or requestSmsCodeResult.
 * A ServerException hides the loading state and passes its code and message to vOnFail.
 */
package com.elratra.road.performance.login;

import com.elratra.road.mvp.BaseMvpPresenter;
import com.elratra.road.mvp.BaseObserver;
import com.elratra.road.network.ServerException;
import com.elratra.road.network.response.RespUserInfo;

import rx.Subscription;

public class LoginPresenter extends BaseMvpPresenter<LoginContract.View> {

    private LoginContract.Model model;
    /**
     * Held apart from any view kept by the base class; the success callbacks call this reference
     * directly.
     */
    private LoginContract.View view;

    LoginPresenter(LoginContract.Model model, LoginContract.View view) {
        this.model = model;
        this.view = view;
    }

    public void login(String openId, String unionId, String phone, String code) {
        // Both requests share mSubscriptions, so starting either one clears whatever the other, or
        // an earlier call, had added.
        mSubscriptions.clear();
        vLoading("", 0);

        // The login type is fixed to "0" here, while getSmsCode passes its type argument through
        // from the caller.
        Subscription subscription = model.login(openId, unionId, phone, code, "0")
                .subscribe(new BaseObserver<RespUserInfo>(this) {
                    @Override
                    public void onNext(RespUserInfo userInfo) {
                        view.loginResult(userInfo);
                    }

                    @Override
                    public void onError(ServerException e) {
                        vMissLoad();
                        // The time argument is always 0; LoginActivity.vOnFail turns the message
                        // into a toast.
                        vOnFail(e.getErrCode(), e.getMessage(), 0);
                        e.printStackTrace();
                    }
                });
        mSubscriptions.add(subscription);
    }

    public void getSmsCode(String openId, String unionId, String phone, String type) {
        mSubscriptions.clear();
        vLoading("", 0);

        Subscription subscription = model.requestSmsCode(openId, unionId, phone, type)
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    public void onNext(String result) {
                        // The response string is ignored; only the fact of success reaches the
                        // view.
                        view.requestSmsCodeResult();
                    }

                    @Override
                    public void onError(ServerException e) {
                        vMissLoad();
                        vOnFail(e.getErrCode(), e.getMessage(), 0);
                        e.printStackTrace();
                    }
                });
        mSubscriptions.add(subscription);
    }
}
