/*
 * Names one category by id, display name and icon URL, each a read-only String.
 */
package com.elratra.road.network.response;

public class RespCategory {
    private String id;
    private String cateName;
    private String iconUrl;

    public String getId() {
        return id;
    }

    public String getCateName() {
        return cateName;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
