/*
 * Presenter that loads an editor's profile and paged works from the model and passes the results
 * to the view. getEditor adds its subscription to the inherited mSubscriptions without cancelling
 * anything. getWriterWroks also keeps its latest subscription in mWorksSubscription, so the next
 * page request can unsubscribe it first. Works errors call the view's getWorksFailed before
 * vOnFail, which lets the activity roll back its page number and stop the refresh spinners.
 * Profile errors call vMissLoad and vOnFail instead.
 */
package com.elratra.road.performance.editor.detail;

import com.elratra.road.mvp.BaseMvpPresenter;
import com.elratra.road.mvp.BaseObserver;
import com.elratra.road.network.ServerException;
import com.elratra.road.network.response.RespEditor;
import com.elratra.road.network.response.RespEditorWorks;
import com.elratra.road.network.response.RespListBase;

import rx.Subscription;

public class EditorDetailPresenter extends BaseMvpPresenter<EditorDetailContract.View> {

    private EditorDetailContract.View mView;
    private EditorDetailContract.Model mModel;
    private Subscription mWorksSubscription;



    EditorDetailPresenter(EditorDetailContract.View mView, EditorDetailContract.Model mModel) {
        this.mView = mView;
        this.mModel = mModel;
    }

    /**
     * 获取作者空间详情
     * @param id 作者id
     */
    public void getEditor(String id){
        Subscription subscribe =
                mModel.getEditor(id)
                        .subscribe(new BaseObserver<RespEditor>(this) {
                            @Override
                            public void onNext(RespEditor response) {
                                mView.setEditor(response);
                            }

                            @Override
                            public void onError(ServerException e) {
                                vMissLoad();
                                vOnFail(e.getErrCode(), e.getMessage(),0);
                                e.printStackTrace();
                            }
                        });
        mSubscriptions.add(subscribe);
    }
    /**
     * 获取作者文章列表
     * @param page 页码
     */
    void getWriterWroks(String authorId, String page){
        // Cancels any pending works page; a still-pending editor request keeps running.
        if (mWorksSubscription != null) {
            mWorksSubscription.unsubscribe();
        }
        // The page size is fixed at "10", which matches the activity's check that fewer than 10
        // items means no more pages.
        Subscription subscribe =
                mModel.getWriterWorks(authorId,page, "10")
                        .subscribe(new BaseObserver<RespListBase<RespEditorWorks>>(this) {
                            @Override
                            public void onNext(RespListBase<RespEditorWorks> response) {
                                mView.setWriterWorks(response);
                            }

                            @Override
                            public void onError(ServerException e) {
                                // The view is told first, so it can undo its page increment and
                                // stop refreshing before the error is reported.
                                mView.getWorksFailed();
                                vOnFail(e.getErrCode(), e.getMessage(),0);
                                e.printStackTrace();
                            }
                        });
        // The subscription is kept both here, for the cancel on the next call, and in
        // mSubscriptions with the presenter's other requests.
        mWorksSubscription = subscribe;
        mSubscriptions.add(subscribe);
    }


}
