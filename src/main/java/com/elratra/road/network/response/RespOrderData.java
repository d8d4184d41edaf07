/*
 * Pairs an order body, held as a RespPayOrder, with a separate applySn string; both are stored and
 * returned as-is, with no checks.
 */
package com.elratra.road.network.response;

public class RespOrderData {

    private RespPayOrder body;
    private String applySn;

    public RespPayOrder getBody() {
        return body;
    }

    public void setBody(RespPayOrder body) {
        this.body = body;
    }

    public String getApplySn() {
        return applySn;
    }

    public void setApplySn(String applySn) {
        this.applySn = applySn;
    }

}
