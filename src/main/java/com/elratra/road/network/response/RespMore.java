/*
 * Wraps a list of RespSourceList in childList with a plain getter and setter; the list is null
 * until it is set.
 */
package com.elratra.road.network.response;

import java.util.List;

public class RespMore {


    private List<RespSourceList> childList;

    public List<RespSourceList> getChildList() {
        return childList;
    }

    public void setChildList(List<RespSourceList> childList) {
        this.childList = childList;
    }

}
