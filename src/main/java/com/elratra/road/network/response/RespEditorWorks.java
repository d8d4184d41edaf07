/*
 * Holds one work's id, title and cover image URL, each a String with a getter only.
 */
package com.elratra.road.network.response;

public class RespEditorWorks {
    private String id;
    private String title;
    private String coverFileUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverFileUrl() {
        return coverFileUrl;
    }
}
