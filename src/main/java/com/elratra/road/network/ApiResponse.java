package com.elratra.road.network;

/**
 * Envelope of every reply: code 200 carries the payload in data, any other code is an error
 * whose text is msg (see RxResultHelper and BaseObserver).
 */
public class ApiResponse<T> {
    public static final int CODE_SUCCESS = 200;

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
