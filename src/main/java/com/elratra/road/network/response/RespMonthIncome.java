/*
 * Holds one monthly income line: title, time and price, each a read-only String kept unparsed.
 */
package com.elratra.road.network.response;

public class RespMonthIncome {
    private String title;
    private String time;
    private String price;

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getPrice() {
        return price;
    }
}
