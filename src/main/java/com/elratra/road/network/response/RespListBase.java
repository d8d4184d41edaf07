package com.elratra.road.network.response;

import java.util.List;

/**
 * List payload: paged replies fill items and curPage, unpaged ones fill list.
 */
public class RespListBase<T> {
    private String curPage;
    private List<T> items;
    private List<T> list;

    public String getCurPage() {
        return curPage;
    }

    public List<T> getItems() {
        return items;
    }

    public List<T> getList() {
        return list;
    }
}
