/*
 * Holds one news item's title and content text, both read-only.
 */
package com.elratra.road.network.response;

public class RespNewsList {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
