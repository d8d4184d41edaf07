/*
 * Holds one video's detail for display, each value as a string, price and read count included; it
 * has only getters, so callers parse any number themselves.
 */
package com.elratra.road.network.response;

public class RespVideoDetail {
    private String id;
    private String videoTitle;
    private String videoFileUrl;
    private String coverFileUrl;
    private String content;
    /**
     * Text, not a number: StringUtils.formatPrice can show it with two decimals, e.g. "9.9" as
     * "9.90".
     */
    private String price;
    private String readCount;
    private String buyFlag;

    public String getId() {
        return id;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoFileUrl() {
        return videoFileUrl;
    }

    public String getCoverFileUrl() {
        return coverFileUrl;
    }

    public String getContent() {
        return content;
    }

    public String getPrice() {
        return price;
    }

    public String getReadCount() {
        return readCount;
    }

    public String getBuyFlag() {
        return buyFlag;
    }
}
