/*
 * Holds one article's detail: identity, author, summary, keywords, body text, reading and buying
 * flags, price and cover URL. Every value is a String with a getter only, so price and the flags
 * stay text that callers compare or parse themselves. A value the reply leaves out reads as null.
 */
package com.elratra.road.network.response;

public class RespArticleDetail {
    private String id;
    private String title;
    private String author;
    private String authorId;
    private String headPic;
    private String workUnit;
    private String summary;
    private String keywords;
    /**
     * content and readContent are separate fields; neither is derived from the other here.
     */
    private String content;
    private String readContent;
    private String readFlag;
    private String buyFlag;
    private String price;
    private String coverFileUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getWorkUnit() {
        return workUnit;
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

    public String getReadContent() {
        return readContent;
    }

    public String getReadFlag() {
        return readFlag;
    }

    public String getBuyFlag() {
        return buyFlag;
    }

    public String getPrice() {
        return price;
    }

    public String getCoverFileUrl() {
        return coverFileUrl;
    }
}
