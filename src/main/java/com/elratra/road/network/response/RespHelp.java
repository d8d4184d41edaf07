/*
 * Wraps a list of RespHelpList entries in items, returning and replacing the list as-is without
 * copying.
 */
package com.elratra.road.network.response;

import java.util.List;

public class RespHelp {

    private List<RespHelpList> items;

    public List<RespHelpList> getItems() {
        return items;
    }

    public void setItems(List<RespHelpList> items) {
        this.items = items;
    }
}
