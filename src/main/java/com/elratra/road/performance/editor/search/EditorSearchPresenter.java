/*
 * Runs editor searches for the search screen. Each call subscribes to one page request with a page
 * size of 10 and sends the result to setSearchResult. On a server error it calls vMissLoad and
 * then vOnFail with the error's code and message.
 */
package com.elratra.road.performance.editor.search;

import com.elratra.road.mvp.BaseMvpPresenter;
import com.elratra.road.mvp.BaseObserver;
import com.elratra.road.network.ServerException;
import com.elratra.road.network.response.RespEditor;
import com.elratra.road.network.response.RespListBase;

import rx.Subscription;

public class EditorSearchPresenter extends BaseMvpPresenter<EditorSearchContract.View> {

    private EditorSearchContract.View mView;
    private EditorSearchContract.Model mModel;

    EditorSearchPresenter(EditorSearchContract.View view, EditorSearchContract.Model model) {
        mView = view;
        mModel = model;
    }

    public void getSearchEditor(String name, String page) {
        // Cleared before each search so the subscription set starts empty for the new request. The
        // "10" sent below must match the activity's limit of 10.
        mSubscriptions.clear();
        Subscription subscription = mModel.getSearchEditor(name, page, "10")
                .subscribe(new BaseObserver<RespListBase<RespEditor>>(this) {
                    @Override
                    public void onNext(RespListBase<RespEditor> respListBase) {
                        EditorSearchPresenter.this.mView.setSearchResult(respListBase);
                    }

                    @Override
                    public void onError(ServerException e) {
                        EditorSearchPresenter.this.vMissLoad();
                        EditorSearchPresenter.this.vOnFail(e.getErrCode(), e.getMessage(), 0L);
                        e.printStackTrace();
                    }
                });
        mSubscriptions.add(subscription);
    }
}
