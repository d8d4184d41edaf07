/*
 * Holds one help entry: a title and its app content text.
 */
package com.elratra.road.network.response;

public class RespHelpList {
    private String title;
    private String appContent;

    public String getTitle() {
        return title;
    }

    public String getAppContent() {
        return appContent;
    }
}
