package com.elratra.road.network.rxjava;

import com.elratra.road.network.ApiResponse;
import com.elratra.road.network.ServerException;

import rx.Observable;

public class RxResultHelper {

    /**
     * Unwraps the envelope: the success code passes data on (null included), any other code
     * ends the stream with ServerException(code, msg).
     */
    public static <T> Observable.Transformer<ApiResponse<T>, T> handleResult() {
        return observable -> observable.flatMap(response -> {
            if (response.getCode() == ApiResponse.CODE_SUCCESS) {
                return Observable.just(response.getData());
            }
            return Observable.error(new ServerException(response.getCode(), response.getMsg()));
        });
    }
}
