/*
 * Drives the authentication screen. Each public method subscribes to one Model request and passes
 * a successful result to the matching View callback, while errors go to the base presenter's
 * vOnFail. Every request follows the same pattern: it may show loading, subscribes with a
 * BaseObserver bound to this presenter, and adds the subscription to the shared mSubscriptions.
 * Four of the methods empty mSubscriptions first, so only the newest of them stays tracked there.
 * A getMyWriterInfo subscription added earlier is also cleared out at that point.
 */
package com.elratra.road.performance.mine.authentication;

import com.elratra.road.mvp.BaseMvpPresenter;
import com.elratra.road.mvp.BaseObserver;
import com.elratra.road.network.ServerException;
import com.elratra.road.network.request.ReqAuthentication;
import com.elratra.road.network.response.RespClassifyContent;
import com.elratra.road.network.response.RespListBase;
import com.elratra.road.network.response.RespUploadImageFile;
import com.elratra.road.network.response.RespUserInfo;
import com.elratra.road.network.response.RespWriter;

import rx.Subscription;

public class AuthenticationPresenter extends BaseMvpPresenter<AuthenticationContract.View> {
  private AuthenticationContract.Model mModel;

  private AuthenticationContract.View mView;

  AuthenticationPresenter(AuthenticationContract.View view, AuthenticationContract.Model model) {
    mView = view;
    mModel = model;
  }

  public void getTrades() {
    mSubscriptions.clear();
    Subscription s = mModel
      .getTrades()
      .subscribe(new BaseObserver<RespListBase<RespClassifyContent>>(this) {
        @Override
        public void onNext(RespListBase<RespClassifyContent> respTrades) {
          mView.setTrades(respTrades);
        }

        @Override
        public void onError(ServerException ex) {
          vMissLoad();
          vOnFail(ex.getErrCode(), ex.getMessage(), 0L);
          ex.printStackTrace();
        }
      });
    mSubscriptions.add(s);
  }

  public void uploadFirstImage(String filePath) {
    mSubscriptions.clear();
    // Loading is shown before subscribing. The error path hides it again with vMissLoad, but
    // onNext in this method does not.
    vLoading("", 0L);
    Subscription s = mModel
      .uploadImage(filePath)
      .subscribe(new BaseObserver<RespUploadImageFile>(this) {
        @Override
        public void onNext(RespUploadImageFile respUploadImageFile) {
          mView.setFirstImage(respUploadImageFile);
        }

        @Override
        public void onError(ServerException ex) {
          vMissLoad();
          vOnFail(ex.getErrCode(), ex.getMessage(), 0L);
          ex.printStackTrace();
        }
      });
    mSubscriptions.add(s);
  }

  /**
   * Uses the same request as uploadFirstImage, with only the callback changed. Because both
   * methods clear mSubscriptions, starting the second upload stops tracking the first.
   */
  public void uploadSecondImage(String filePath) {
    mSubscriptions.clear();
    vLoading("", 0L);
    Subscription s = mModel
      .uploadImage(filePath)
      .subscribe(new BaseObserver<RespUploadImageFile>(this) {
        @Override
        public void onNext(RespUploadImageFile respUploadImageFile) {
          mView.setSecondImage(respUploadImageFile);
        }

        @Override
        public void onError(ServerException ex) {
          vMissLoad();
          vOnFail(ex.getErrCode(), ex.getMessage(), 0L);
          ex.printStackTrace();
        }
      });
    mSubscriptions.add(s);
  }

  public void uploadAuthInfo(String token, ReqAuthentication reqInfo) {
    mSubscriptions.clear();
    vLoading("", 0L);
    Subscription s = mModel
      .uploadAuthInfo(token, reqInfo)
      .subscribe(new BaseObserver<RespUserInfo>(this) {
        @Override
        public void onNext(RespUserInfo respUserInfo) {
          mView.uploadInfoSuc(respUserInfo);
        }

        @Override
        public void onError(ServerException ex) {
          vMissLoad();
          vOnFail(ex.getErrCode(), ex.getMessage(), 0L);
          ex.printStackTrace();
        }
      });
    mSubscriptions.add(s);
  }

  /**
   * Unlike the other methods, this one neither clears mSubscriptions nor shows loading, so it can
   * run alongside another request. Its error path does not call vMissLoad.
   */
  public void getMyWriterInfo(String token) {
    Subscription s = mModel
      .getMyWriterInfo(token)
      .subscribe(new BaseObserver<RespWriter>(this) {
        @Override
        public void onNext(RespWriter respWriter) {
          mView.setWriterInfo(respWriter);
        }

        @Override
        public void onError(ServerException ex) {
          vOnFail(ex.getErrCode(), ex.getMessage(), 0L);
          ex.printStackTrace();
        }
      });
    mSubscriptions.add(s);
  }
}
