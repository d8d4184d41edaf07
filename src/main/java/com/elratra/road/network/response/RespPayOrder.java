/*
 * Carries the values returned for one payment order: a pay info string plus partner id, prepay id,
 * nonce string, timestamp, package value and sign. All are read-only Strings handed on unchanged,
 * and the timestamp stays text.
 */
package com.elratra.road.network.response;

public class RespPayOrder {
    private String payInfo;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String packageValue;
    private String sign;

    public String getPayInfo() {
        return payInfo;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }
}
