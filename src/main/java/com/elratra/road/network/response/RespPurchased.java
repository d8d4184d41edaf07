/*
 * Groups four lists, for articles, materials, videos and audio, all typed as RespSourceList. This
 * differs from RespHumanityDetailList, which uses a separate element type for each list. Each
 * getter returns the stored list itself, and any list may be null when unset.
 */
package com.elratra.road.network.response;

import java.util.List;

public class RespPurchased {


    private List<RespSourceList> articleInfoList;
    /**
     * This field is named materialList, not materialInfoList as in RespHumanityDetailList, so any
     * key mapping must use this spelling.
     */
    private List<RespSourceList> materialList;
    private List<RespSourceList> videoList;
    private List<RespSourceList> audioList;

    public List<RespSourceList> getArticleInfoList() {
        return articleInfoList;
    }

    public void setArticleInfoList(List<RespSourceList> articleInfoList) {
        this.articleInfoList = articleInfoList;
    }

    public List<RespSourceList> getMaterialList() {
        return materialList;
    }

    public void setMaterialList(List<RespSourceList> materialList) {
        this.materialList = materialList;
    }

    public List<RespSourceList> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<RespSourceList> videoList) {
        this.videoList = videoList;
    }

    public List<RespSourceList> getAudioList() {
        return audioList;
    }

    public void setAudioList(List<RespSourceList> audioList) {
        this.audioList = audioList;
    }

}
