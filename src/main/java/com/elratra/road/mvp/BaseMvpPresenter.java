/*
 * Holds the attached view and an RxJava 1 subscription set. attachView stores the view, and
 * detachView unsubscribes everything in mSubscriptions and drops the view. The v-prefixed methods
 * forward to the view only while one is attached, so calls made after detachView are ignored.
 */
package com.elratra.road.mvp;

import rx.subscriptions.CompositeSubscription;

public class BaseMvpPresenter<V extends IBaseView> implements Presenter<V> {
    protected CompositeSubscription mSubscriptions;
    public V mvpView;

    public BaseMvpPresenter() { this.mSubscriptions = new CompositeSubscription();}
    @Override
    public void attachView(V mvpView) {
        this.mvpView = mvpView;
    }

    @Override
    public void detachView() {
        mSubscriptions.clear();
        mvpView = null;
    }

    public V getMvpView() {
        return mvpView;
    }

    public void vOnFail(int code, String msg, long time) {
        if (mvpView != null) {
            mvpView.vOnFail(code, msg, time);
        }
    }

    public void vLoading(String msg, long time) {
        if (mvpView != null) {
            mvpView.loading(msg, time);
        }
    }

    public void vMissLoad() {
        if (mvpView != null) {
            mvpView.missLoad();
        }
    }
}
