/*
 * Implements the screen's model contract by passing each request straight to the shared ApiService
 * instance and returning that observable unchanged. No caching, mapping or thread switching
 * happens here, so the presenter receives exactly what the service emits, and arguments reach the
 * service as given.
 */
package com.elratra.road.performance.main.user;

import com.elratra.road.network.ApiService;
import com.elratra.road.network.response.RespAuthorMsg;
import com.elratra.road.network.response.RespListBase;
import com.elratra.road.network.response.RespUploadImageFile;
import com.elratra.road.network.response.RespWriter;

import rx.Observable;

public class MineModel implements MineContract.Model {

    @Override
    public Observable<RespUploadImageFile> uploadImage(String filePath) {
        return ApiService.getInstance().uploadImage(filePath);
    }

    @Override
    public Observable<String> changeHeadImage(String userId, String headUrl) {
        return ApiService.getInstance().changeHeadImage(userId,headUrl);
    }

    @Override
    public Observable<RespListBase<RespAuthorMsg>> getAuthorMessage(String userId) {
        return ApiService.getInstance().getAuthorMessage(userId);
    }

    @Override
    public Observable<RespWriter> getMyWriterInfo(String accountCode) {
        return ApiService.getInstance().getMyWriterInfo(accountCode);
    }

    @Override
    public Observable<Object> updateMessageState(String userId) {
        return ApiService.getInstance().updateMessageState(userId);
    }
}
