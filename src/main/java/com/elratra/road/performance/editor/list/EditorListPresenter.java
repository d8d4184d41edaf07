/*
 * Connects the list view to the model. Each method subscribes to one model request and passes the
 * result to a view setter. On a server error it calls vMissLoad and then vOnFail with the error's
 * code and message. Subscriptions are kept in the inherited mSubscriptions. The full list is
 * always requested with a page size of 10, which the activity's end-of-list check relies on.
 */
package com.elratra.road.performance.editor.list;

import com.elratra.road.mvp.BaseMvpPresenter;
import com.elratra.road.mvp.BaseObserver;
import com.elratra.road.network.ServerException;
import com.elratra.road.network.response.RespEditor;
import com.elratra.road.network.response.RespEditorPage;
import com.elratra.road.network.response.RespListBase;

import rx.Subscription;

public class EditorListPresenter extends BaseMvpPresenter<EditorListContract.View> {

    /**
     * The view and model are given at construction, and the view receives every result.
     */
    private EditorListContract.View mView;
    private EditorListContract.Model mModel;

    EditorListPresenter(EditorListContract.View view, EditorListContract.Model model) {
        mView = view;
        mModel = model;
    }

    public void getAllEditorList(String page) {
        // mSubscriptions is cleared before each full-list request and the new subscription is
        // added after, so a page request starts from an empty set.
        mSubscriptions.clear();
        // The count "10" must match the limit of 10 that the activity uses to detect the last
        // page.
        Subscription subscription = mModel.getAllEditorList(page, "10")
                .subscribe(new BaseObserver<RespEditorPage>(this) {
                    @Override
                    public void onNext(RespEditorPage respListBase) {
                        EditorListPresenter.this.mView.setAllList(respListBase);
                    }

                    @Override
                    public void onError(ServerException e) {
                        EditorListPresenter.this.vMissLoad();
                        EditorListPresenter.this.vOnFail(e.getErrCode(), e.getMessage(), 0L);
                        e.printStackTrace();
                    }
                });
        mSubscriptions.add(subscription);
    }

    public void getRecommendEditorList() {
        Subscription subscription = mModel.getRecommendEditorList()
                .subscribe(new BaseObserver<RespListBase<RespEditor>>(this) {
                    @Override
                    public void onNext(RespListBase<RespEditor> respListBase) {
                        EditorListPresenter.this.mView.setRecommendList(respListBase);
                    }

                    @Override
                    public void onError(ServerException e) {
                        EditorListPresenter.this.vMissLoad();
                        EditorListPresenter.this.vOnFail(e.getErrCode(), e.getMessage(), 0L);
                        e.printStackTrace();
                    }

                    // Overridden with an empty body, so completion of the recommend request does
                    // nothing further here.
                    @Override
                    public void onCompleted() {
                    }
                });
        mSubscriptions.add(subscription);
    }
}
