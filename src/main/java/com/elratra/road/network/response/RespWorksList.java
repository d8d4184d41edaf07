/*
 * One entry of a works list: id, title, summary, cover URL, status, sale flag and sale count, each
 * kept as a string and read through a getter; there are no setters.
 */
package com.elratra.road.network.response;

public class RespWorksList {
    private String id;
    private String title;
    private String summary;
    private String coverFileUrl;
    private String status;
    private String saleFlag;
    private String saleCount;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getCoverFileUrl() {
        return coverFileUrl;
    }

    public String getStatus() {
        return status;
    }

    public String getSaleFlag() {
        return saleFlag;
    }

    public String getSaleCount() {
        return saleCount;
    }
}
