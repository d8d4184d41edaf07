/*
 * Holds one cash record: amount, poundage, status and add time, each an unparsed String exposed
 * only through a getter.
 */
package com.elratra.road.network.response;

public class RespCash {
    private String amount;
    private String poundage;
    private String status;
    private String addTime;

    public String getAmount() {
        return amount;
    }

    public String getPoundage() {
        return poundage;
    }

    public String getStatus() {
        return status;
    }

    public String getAddTime() {
        return addTime;
    }
}
