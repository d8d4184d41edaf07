/*
 * A single shared Observable for login state; the private constructor makes getInstance the only
 * way to reach it.
 */
package com.elratra.road.utils;

import java.util.Observable;

/**
 * 登录状态的被观察者，BaseMvpFragment 在 onCreate 至 onDestroy 期间观察它
 */
public class LoginManner extends Observable {
    private static final LoginManner INSTANCE = new LoginManner();

    private LoginManner() {
    }

    public static LoginManner getInstance() {
        return INSTANCE;
    }
}
