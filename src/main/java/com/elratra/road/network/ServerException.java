/*
 * A checked exception that carries a server message and an integer code. The code stays 0 unless
 * it is given to the two-argument constructor or set later through setErrCode.
 */
package com.elratra.road.network;

public class ServerException extends Exception {

    private int errCode;

    public ServerException() {
    }

    public ServerException(String message) {
        super(message);
    }

    public ServerException(int code, String message) {
        super(message);
        errCode = code;
    }

    @Override
    public String toString() {
        // The text shows only errCode and leaves out the message.
        return "ServerException{" +
                "errCode=" + errCode +
                '}';
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }
}
