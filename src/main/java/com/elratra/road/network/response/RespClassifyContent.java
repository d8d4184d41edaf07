/*
 * Holds one classify entry as sent by the server, plus a selection flag kept on the device. Only
 * countryName and select can change after the object is built, and select starts false.
 */
package com.elratra.road.network.response;

public class RespClassifyContent {
    private String id;
    private String cateName;
    private String countryName;
    /**
     * Selection on screen; the server does not send it.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public String getCateName() {
        return cateName;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Stores the flag only; redrawing the list is left to the caller.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
