package com.elratra.road.network.response;

import java.util.List;

/**
 * The classify trees come from the server as cateName + list; the humanity groups are built on
 * the device as name + data.
 */
public class RespClassifyList {
    private String cateName;
    private List<RespClassifyContent> list;
    private String name;
    private List<RespClassifyContent> data;

    public String getCateName() {
        return cateName;
    }

    public List<RespClassifyContent> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<RespClassifyContent> getData() {
        return data;
    }

    public void setData(List<RespClassifyContent> data) {
        this.data = data;
    }
}
