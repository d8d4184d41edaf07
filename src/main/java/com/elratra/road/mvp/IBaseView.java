/*
 * Callbacks a presenter uses to report failures and toggle loading.
 */
package com.elratra.road.mvp;

public interface IBaseView {
    void vOnFail(int code, String msg, long time);
    void loading(String msg, long time);
    void missLoad();
}
