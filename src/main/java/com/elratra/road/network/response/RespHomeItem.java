/*
 * Holds one home entry with fields for several kinds of content. These are a general title, a
 * person's name and head picture, a cover URL, separate video, audio and book titles, a directory
 * and content text. All are read-only Strings, and any field the reply omits reads as null.
 */
package com.elratra.road.network.response;

public class RespHomeItem {
    private String id;
    private String title;
    private String realName;
    private String headPic;
    private String coverFileUrl;
    private String videoTitle;
    private String audioTitle;
    private String directory;
    private String bookTitle;
    private String content;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getRealName() {
        return realName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getCoverFileUrl() {
        return coverFileUrl;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getAudioTitle() {
        return audioTitle;
    }

    public String getDirectory() {
        return directory;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public String getContent() {
        return content;
    }
}
