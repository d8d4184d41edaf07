/*
 * Holds five result counts, for audios, videos, news, materials and articles, as strings. An
 * instance is built from JSON with Gson through objectFromData, and the values are read back
 * through plain getters.
 */
package com.elratra.road.network.response;

import com.google.gson.Gson;

public class RespSearchCount {

    /**
     * The counts are Strings, so Gson reads a JSON number such as 3 as "3"; totals need each value
     * parsed first.
     */
    private String audiosCount;
    private String videosCount;
    private String newsCount;
    private String materialsCount;
    private String articlesCount;

    /**
     * Creates a new Gson on each call; a null input makes fromJson return null rather than an
     * object, so callers must check before reading counts.
     */
    public static RespSearchCount objectFromData(String str) {

        return new Gson().fromJson(str, RespSearchCount.class);
    }


    public String getAudiosCount() {
        return audiosCount;
    }

    public void setAudiosCount(String audiosCount) {
        this.audiosCount = audiosCount;
    }

    public String getVideosCount() {
        return videosCount;
    }

    public void setVideosCount(String videosCount) {
        this.videosCount = videosCount;
    }

    public String getNewsCount() {
        return newsCount;
    }

    public void setNewsCount(String newsCount) {
        this.newsCount = newsCount;
    }

    public String getMaterialsCount() {
        return materialsCount;
    }

    public void setMaterialsCount(String materialsCount) {
        this.materialsCount = materialsCount;
    }

    public String getArticlesCount() {
        return articlesCount;
    }

    public void setArticlesCount(String articlesCount) {
        this.articlesCount = articlesCount;
    }

}
