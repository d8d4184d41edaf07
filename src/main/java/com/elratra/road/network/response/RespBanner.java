/*
 * Describes one banner with a link id and URL, a name, a related type, a type code and a cover
 * URL, built from JSON with Gson. The public string constants are for callers to compare against;
 * no method in this class reads them.
 */
package com.elratra.road.network.response;

import com.google.gson.Gson;

public class RespBanner {

    public static final String BANNER_OUT = "BANNER-OUT";
    public static final String BANNER_IN = "BANNER-IN";

    /**
     * The four RELATED-TYPE values differ only in their final digit, 0 to 3, so any check against
     * them must match the whole string exactly, case included.
     */
    public static final String TYPE_MATERIAL = "RELATED-TYPE-0";
    public static final String TYPE_ARTICLE = "RELATED-TYPE-1";
    public static final String TYPE_AUDIO = "RELATED-TYPE-2";
    public static final String TYPE_VIDEO = "RELATED-TYPE-3";

    private String linkId;
    private String linkUrl;
    private String bannerName;
    private String relatedType;
    private String typeCode;
    private String coverFileUrl;

    /**
     * Parses a JSON object with a new Gson on each call; keys with no matching field are ignored,
     * and fields without a key stay null.
     */
    public static RespBanner objectFromData(String str) {

        return new Gson().fromJson(str, RespBanner.class);
    }

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getBannerName() {
        return bannerName;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    public String getRelatedType() {
        return relatedType;
    }

    public void setRelatedType(String relatedType) {
        this.relatedType = relatedType;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getCoverFileUrl() {
        return coverFileUrl;
    }

    public void setCoverFileUrl(String coverFileUrl) {
        this.coverFileUrl = coverFileUrl;
    }
}
