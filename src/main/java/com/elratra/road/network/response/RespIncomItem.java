/*
 * Holds one income record as sent: goods name, money paid, writer divide and add time. It also
 * holds three display values set on the device. The sent fields are read-only; the device fields
 * have setters and start as null or false until a caller fills them.
 */
package com.elratra.road.network.response;

public class RespIncomItem {
    private String goodsName;
    private String moneyPaid;
    private String writerDivide;
    private String addTime;
    /**
     * Set on the device: the month header, the formatted time and the empty-month marker.
     */
    private String monthTime;
    private String detailTime;
    /**
     * Starts false, so an item shows no empty marker unless a caller sets it.
     */
    private boolean showEmpty;

    public String getGoodsName() {
        return goodsName;
    }

    public String getMoneyPaid() {
        return moneyPaid;
    }

    public String getWriterDivide() {
        return writerDivide;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getMonthTime() {
        return monthTime;
    }

    public void setMonthTime(String monthTime) {
        this.monthTime = monthTime;
    }

    public String getDetailTime() {
        return detailTime;
    }

    public void setDetailTime(String detailTime) {
        this.detailTime = detailTime;
    }

    public boolean isShowEmpty() {
        return showEmpty;
    }

    public void setShowEmpty(boolean showEmpty) {
        this.showEmpty = showEmpty;
    }
}
