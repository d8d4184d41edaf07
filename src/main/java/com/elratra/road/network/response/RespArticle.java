/*
 * A bean whose only state is a list of RespSourceList entries named items, which the getter hands
 * back and the setter replaces whole.
 */
package com.elratra.road.network.response;

import java.util.List;

public class RespArticle {

    private List<RespSourceList> items;

    public List<RespSourceList> getItems() {
        return items;
    }

    public void setItems(List<RespSourceList> items) {
        this.items = items;
    }
}
