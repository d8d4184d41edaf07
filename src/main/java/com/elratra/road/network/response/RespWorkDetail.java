/*
 * Holds one work's text (title, summary, keywords, content) with its status and two reason
 * strings, all as plain strings with getters only; nothing here checks or converts them.
 */
package com.elratra.road.network.response;

public class RespWorkDetail {
    private String title;
    private String summary;
    private String keywords;
    private String content;
    private String status;
    private String firstReason;
    private String finalReason;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getContent() {
        return content;
    }

    public String getStatus() {
        return status;
    }

    public String getFirstReason() {
        return firstReason;
    }

    public String getFinalReason() {
        return finalReason;
    }
}
