/*
 * Holds a list of RespHomeCategoryItem in the field list, with a plain getter and setter and no
 * other logic.
 */
package com.elratra.road.network.response;

import java.util.List;

public class RespHome {

    private List<RespHomeCategoryItem> list;

    public List<RespHomeCategoryItem> getList() {
        return list;
    }

    public void setList(List<RespHomeCategoryItem> list) {
        this.list = list;
    }



}
