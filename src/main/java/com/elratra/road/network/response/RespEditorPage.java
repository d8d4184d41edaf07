/*
 * Wraps a page of RespEditor entries in items, returning and replacing the list as-is without
 * copying.
 */
package com.elratra.road.network.response;

import java.util.List;

public class RespEditorPage {
    private List<RespEditor> items;

    public List<RespEditor> getItems() {
        return items;
    }

    public void setItems(List<RespEditor> items) {
        this.items = items;
    }
}
