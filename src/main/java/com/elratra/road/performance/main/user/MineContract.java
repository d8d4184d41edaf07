/*
 * Defines the contract for the user profile screen. The Model returns Observables for writer info,
 * head image change, image upload, message state update and author messages. The View extends
 * IBaseView and gets one callback for each of those results.
 */
package com.elratra.road.performance.main.user;

import com.elratra.road.mvp.IBaseView;
import com.elratra.road.network.response.RespAuthorMsg;
import com.elratra.road.network.response.RespListBase;
import com.elratra.road.network.response.RespUploadImageFile;
import com.elratra.road.network.response.RespWriter;

import rx.Observable;

public interface MineContract {

    interface Model {
        Observable<RespWriter> getMyWriterInfo(String accessToken);
        /**
         * This call is keyed by user id and head URL, while the writer info, message state and
         * author message calls are keyed by access token.
         */
        Observable<String> changeHeadImage(String userId, String headUrl);
        Observable<RespUploadImageFile> uploadImage(String imagePath);
        Observable<Object> updateMessageState(String accessToken);
        Observable<RespListBase<RespAuthorMsg>> getAuthorMessage(String accessToken);
    }

    interface View extends IBaseView {

        void setWriterInfo(RespWriter authorItem);

        void changeHeadSuc();

        void setImage(RespUploadImageFile image);

        void updateSuc();

        void setAuthorMessage(RespListBase<RespAuthorMsg> msgBaseResp);
    }
}
