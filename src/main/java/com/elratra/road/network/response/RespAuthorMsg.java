/*
 * Pairs a message id with its text content, both read-only Strings.
 */
package com.elratra.road.network.response;

public class RespAuthorMsg {
    private String id;
    private String content;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
