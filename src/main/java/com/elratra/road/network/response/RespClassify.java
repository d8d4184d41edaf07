/*
 * Wraps a list of RespClassifyList in the field data, passed in and out through the getter and
 * setter without copying or null checks.
 */
package com.elratra.road.network.response;

import java.util.List;

public class RespClassify {


    private List<RespClassifyList> data;

    public List<RespClassifyList> getData() {
        return data;
    }

    public void setData(List<RespClassifyList> data) {
        this.data = data;
    }

}
