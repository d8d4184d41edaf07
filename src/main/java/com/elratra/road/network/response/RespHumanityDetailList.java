/*
 * Bundles four lists for one entry: articles as RespArticleList, materials as RespMaterialList,
 * videos as RespVideoList and audio as RespAudioList. Each list is set on its own and may be null
 * when unset, and each getter returns the stored list itself.
 */
package com.elratra.road.network.response;

import java.util.List;

public class RespHumanityDetailList {


    /**
     * The elements are RespArticleList, which is Parcelable, so single entries from this list can
     * be passed to other Android components.
     */
    private List<RespArticleList> articleInfoList;
    private List<RespMaterialList> materialInfoList;
    private List<RespVideoList> videoList;
    private List<RespAudioList> audioList;

    public List<RespArticleList> getArticleInfoList() {
        return articleInfoList;
    }

    public void setArticleInfoList(List<RespArticleList> articleInfoList) {
        this.articleInfoList = articleInfoList;
    }

    public List<RespMaterialList> getMaterialInfoList() {
        return materialInfoList;
    }

    public void setMaterialInfoList(List<RespMaterialList> materialInfoList) {
        this.materialInfoList = materialInfoList;
    }

    public List<RespVideoList> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<RespVideoList> videoList) {
        this.videoList = videoList;
    }

    public List<RespAudioList> getAudioList() {
        return audioList;
    }

    public void setAudioList(List<RespAudioList> audioList) {
        this.audioList = audioList;
    }
}
