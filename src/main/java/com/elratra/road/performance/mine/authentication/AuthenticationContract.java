/*
 * Defines both sides of the authentication screen's data flow. Each Model method returns an rx
 * Observable for one server request: the trade list, an image upload, submitting authentication
 * info, or fetching writer info. The View methods are the callbacks that receive each successful
 * result. The presenter subscribes to the Model and forwards results into the View.
 */
package com.elratra.road.performance.mine.authentication;

import com.elratra.road.mvp.IBaseView;
import com.elratra.road.network.request.ReqAuthentication;
import com.elratra.road.network.response.RespClassifyContent;
import com.elratra.road.network.response.RespListBase;
import com.elratra.road.network.response.RespUploadImageFile;
import com.elratra.road.network.response.RespUserInfo;
import com.elratra.road.network.response.RespWriter;

import rx.Observable;

public interface AuthenticationContract {
  interface Model {
    Observable<RespListBase<RespClassifyContent>> getTrades();

    Observable<RespUploadImageFile> uploadImage(String filePath);

    Observable<RespUserInfo> uploadAuthInfo(String token, ReqAuthentication reqInfo);

    Observable<RespWriter> getMyWriterInfo(String token);
  }

  interface View extends IBaseView {
    void setTrades(RespListBase<RespClassifyContent> trades);

    /**
     * There are two image callbacks because both uploads use the same uploadImage request; which
     * slot gets filled depends on which presenter method started the upload.
     */
    void setFirstImage(RespUploadImageFile image);

    void setSecondImage(RespUploadImageFile image);

    void uploadInfoSuc(RespUserInfo userInfo);

    void setWriterInfo(RespWriter writerInfo);
  }
}
