/*
 * Contract for presenters that bind to a view and later release it.
 */
package com.elratra.road.mvp;

public interface Presenter<V> {
    void attachView(V mvpView);
    void detachView();
}
