/*
 * Holds one material's detail: identity, directory, book title, publisher, publish year, tags,
 * price, content count, body text and reading flags. Every value is a read-only String, including
 * year, count and price, so callers parse them before doing any arithmetic. A value the reply
 * omits reads as null.
 */
package com.elratra.road.network.response;

public class RespMaterialDetail {
    private String id;
    private String directory;
    private String bookTitle;
    private String publisher;
    private String publishYear;
    private String tags;
    private String price;
    private String contentCount;
    /**
     * content and readContent are kept apart; neither is built from the other here.
     */
    private String content;
    private String readContent;
    private String readFlag;
    private String buyFlag;

    public String getId() {
        return id;
    }

    public String getDirectory() {
        return directory;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getPublishYear() {
        return publishYear;
    }

    public String getTags() {
        return tags;
    }

    public String getPrice() {
        return price;
    }

    public String getContentCount() {
        return contentCount;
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
}
