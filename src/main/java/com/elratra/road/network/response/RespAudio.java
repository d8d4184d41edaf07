/*
 * Wraps one list of source items; getItems returns null until the field is filled.
 */
package com.elratra.road.network.response;

import java.util.List;

public class RespAudio {
    private List<RespSourceList> items;

    public List<RespSourceList> getItems() {
        return items;
    }
}
