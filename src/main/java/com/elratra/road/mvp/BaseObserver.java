/*
 * RxJava 1 observer that ties a request to a presenter. Completion dismisses the loading dialog,
 * and every error is turned into a ServerException and passed to the onError(ServerException)
 * hook, which subclasses override along with onNext.
 */
package com.elratra.road.mvp;

import android.text.TextUtils;

import com.elratra.road.network.ApiResponse;
import com.elratra.road.network.ServerException;
import com.google.gson.Gson;

import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observer;

public class BaseObserver<T> implements Observer<T> {
    private BaseMvpPresenter mPresenter;

    protected BaseObserver(BaseMvpPresenter presenter){
        mPresenter = presenter;
    }

    @Override
    public void onCompleted() {
        mPresenter.vMissLoad();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // The cast selects the ServerException overload. HTTP errors take their code and message
        // from the JSON error body, and fall back to the HTTP status and the exception message if
        // reading or parsing fails.
        if (e instanceof ServerException) {
            this.onError((ServerException) e);
        } else if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            ResponseBody responseBody = httpException.response().errorBody();
            try {
                ApiResponse response = new Gson().fromJson(responseBody.string(), ApiResponse.class);
                int code = response.getCode();
                String msg = response.getMsg();
                this.onError(new ServerException(code, msg));
            } catch (Exception e1) {
                e1.printStackTrace();
                this.onError(new ServerException(httpException.code(), e.getMessage()));
            }
        } else {
            ServerException exception;
            String msg = e.getMessage();
            // a message of the form "code,text" carries its own error code
            if(!TextUtils.isEmpty(msg) && msg.split(",").length>1){
                String[] msgs = msg.split(",");
                try {
                    // Only the first two parts are used: "401,expired" gives code 401 and text
                    // "expired", and "500,a,b" gives 500 and "a". A non-numeric prefix such as
                    // "x,y" keeps the whole message under code 400.
                    int code = Integer.valueOf(msgs[0]);
                    exception = new ServerException(code, msgs[1]);
                } catch (NumberFormatException e1) {
                    exception = new ServerException(400, msg);
                }
            }else {
                exception = new ServerException(400, msg);
            }
            this.onError(exception);
        }
    }

    @Override
    public void onNext(T t) {

    }

    public void onError(ServerException e) {

    }
}
