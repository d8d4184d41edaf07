/*
 * Holds one entry of a source list, the element type shared by the audio, material, news and video
 * wrappers. It carries a title, author, category, cover URL, separate audio, video and book
 * titles, a directory, content, a link type with its URL, and a publish time. All are read-only
 * Strings, and fields the reply omits read as null.
 */
package com.elratra.road.network.response;

public class RespSourceList {
    private String id;
    private String title;
    private String author;
    private String cateName;
    private String coverFileUrl;
    private String audioTitle;
    private String videoTitle;
    private String bookTitle;
    private String directory;
    private String content;
    /**
     * Kept as text; nothing here checks linkUrl against it.
     */
    private String linkType;
    private String linkUrl;
    private String publishTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getCateName() {
        return cateName;
    }

    public String getCoverFileUrl() {
        return coverFileUrl;
    }

    public String getAudioTitle() {
        return audioTitle;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public String getDirectory() {
        return directory;
    }

    public String getContent() {
        return content;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getPublishTime() {
        return publishTime;
    }
}
