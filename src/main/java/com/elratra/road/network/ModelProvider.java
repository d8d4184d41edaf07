/*
 * Returns a new LoginModel on every call; nothing is cached.
 */
package com.elratra.road.network;

import com.elratra.road.performance.login.LoginModel;

public class ModelProvider {
    public static LoginModel provideLoginModel() {
        return new LoginModel();
    }
}
