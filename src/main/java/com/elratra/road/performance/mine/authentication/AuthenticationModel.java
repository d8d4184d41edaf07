/*
 * Implements the authentication Model by passing each call straight to the ApiService singleton
 * and returning its Observable unchanged. No caching, mapping or scheduler is added here, and the
 * token string is forwarded exactly as it was received.
 */
package com.elratra.road.performance.mine.authentication;

import com.elratra.road.network.ApiService;
import com.elratra.road.network.request.ReqAuthentication;
import com.elratra.road.network.response.RespClassifyContent;
import com.elratra.road.network.response.RespListBase;
import com.elratra.road.network.response.RespUploadImageFile;
import com.elratra.road.network.response.RespUserInfo;
import com.elratra.road.network.response.RespWriter;

import rx.Observable;

public class AuthenticationModel implements AuthenticationContract.Model {
  @Override
  public Observable<RespListBase<RespClassifyContent>> getTrades() {
    // The instance is fetched again on every call, so this class keeps no state of its own.
    return ApiService.getInstance().getTrades();
  }

  @Override
  public Observable<RespUploadImageFile> uploadImage(String filePath) {
    return ApiService.getInstance().uploadImage(filePath);
  }

  @Override
  public Observable<RespUserInfo> uploadAuthInfo(String token, ReqAuthentication reqInfo) {
    return ApiService.getInstance().uploadAuthInfo(token, reqInfo);
  }

  @Override
  public Observable<RespWriter> getMyWriterInfo(String token) {
    return ApiService.getInstance().getMyWriterInfo(token);
  }
}
